/*
 * Receives payment results for the recharge screen and turns them into toasts and a screen exit.
 * Message what 1 carries the raw result string in obj, which PayResult parses for a status code;
 * the status picks success, pending or failure.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import payment.PayResult;

class RechargeResultHandler extends Handler {
    final SpecialLineWalletRechargeActivity activity;

    RechargeResultHandler(SpecialLineWalletRechargeActivity driverWalletRechargeActivity) {
        this.activity = driverWalletRechargeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 支付结果
            case 1: {
                // obj must be a String here, or the cast throws ClassCastException.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.showToast("充值成功");
                    // Result code 10001 reaches the launching screen only on this success path,
                    // before this screen closes.
                    activity.setResult(10001);
                    activity.finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果还在等待确认
                    activity.showToast("充值结果确认中");
                } else {
                    // 其他值就可以判断为支付失败
                    activity.showToast("充值失败： " + payResult.getMemo());
                }
                break;
            }
            // Any other message code is ignored.
            default:
                break;
        }
    }
}

/*
 * Runnable that calls PayHelper.pay with the order number and amount, then sends the returned
 * result string to the activity's handler as message what 1.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Message;

import payment.PayHelper;

class WalletRechargePayTask implements Runnable {
    final DriverWalletRechargeActivity activity;

    private final String payNo;
    private final double amount;

    WalletRechargePayTask(DriverWalletRechargeActivity activity, String payNo, double amount) {
        this.activity = activity;
        this.payNo = payNo;
        this.amount = amount;
    }

    @Override
    public void run() {
        // 构造PayHelper 对象
        PayHelper alipay = new PayHelper();
        // 调用支付接口，获取支付结果
        String result = alipay.pay(activity, payNo, "速达物流充值", "速达物流充值", amount, "http://api.freight.example:86/alipay/payForTopup/callback.htmls");

        // Sending through the handler delivers the result on that handler's own thread; what 1
        // matches the case WalletRechargeResultHandler handles.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}

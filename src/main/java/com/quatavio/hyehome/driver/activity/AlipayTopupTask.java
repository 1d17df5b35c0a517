/*
 * Builds the payment order string for a wallet top-up off the UI thread, then hands it to the
 * recharge screen through its handler as a message.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Message;

import payment.PayHelper;

class AlipayTopupTask implements Runnable {
    final SpecialLineWalletRechargeActivity activity;
    private final String userId;
    private final double amount;

    AlipayTopupTask(SpecialLineWalletRechargeActivity activity, String userId, double amount) {
        this.activity = activity;
        this.userId = userId;
        this.amount = amount;
    }

    @Override
    public void run() {
        // 生成订单信息
        String orderInfo = new PayHelper().pay(activity, userId, "速达通充值", "速达通充值",
                amount, "http://pay.example:86/alipay/payForTopup/callback.htmls");

        // Code 1 and obj carry the order string; posting through the handler moves the result onto
        // the handler's thread.
        Message message = new Message();
        message.what = 1;
        message.obj = orderInfo;
        activity.handler.sendMessage(message);
    }
}

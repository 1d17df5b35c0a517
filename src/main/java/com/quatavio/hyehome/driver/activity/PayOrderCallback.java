/*
 * Handles the server's reply to a pay-order request. It stores the payno field in the activity's
 * payType and then starts the payment for the activity's amount. JSON errors are only logged, and
 * non-10000 codes show a retry toast.
 */
package com.quatavio.hyehome.driver.activity;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiCallback;
import network.ApiResponse;

class PayOrderCallback extends ApiCallback {
    final SpecialLineWalletRechargeActivity activity;

    PayOrderCallback(SpecialLineWalletRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // 获取payOrderId成功
        if (10000 == apiResponse.getCode()) {
            try {
                JSONObject json = new JSONObject(apiResponse.getData());
                // getString throws when payno is absent; that lands in the catch below and skips
                // the payment.
                activity.payType = json.getString("payno");

                if (activity.payType != null) {
                    activity.requestPay(activity.amount);
                } else {
                    activity.showToast("网络异常，请重试");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("getPayOrderId", "json解析失败");
            }
        } else {
            activity.showToast("充值失败，请重试");
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast(message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
    
}

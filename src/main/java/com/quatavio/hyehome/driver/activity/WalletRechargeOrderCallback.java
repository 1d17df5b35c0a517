/*
 * Handles the recharge order reply: on code 10000 it reads payno from the data into the activity's
 * payType and starts payment for the activity's amount, otherwise it shows a retry toast; onFinish
 * closes the loading dialog.
 */
package com.quatavio.hyehome.driver.activity;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiCallback;
import network.ApiResponse;

class WalletRechargeOrderCallback extends ApiCallback {
    final DriverWalletRechargeActivity activity;

    WalletRechargeOrderCallback(DriverWalletRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            try {
                JSONObject object = new JSONObject(response.getData());
                // getString throws JSONException when payno is missing, so that case lands in the
                // catch, which only logs and shows no toast.
                activity.payType = object.getString("payno");

                if (activity.payType != null) {
                    activity.requestPayment(activity.amount);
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
    public void onFailure(String errorNo, String strMsg) {
        activity.showToast(strMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}

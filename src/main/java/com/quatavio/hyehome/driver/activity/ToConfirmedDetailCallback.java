/*
 * Loads the order shown on the to-be-confirmed detail screen: on code 10000 the response is parsed
 * into orderEntity and passed to fillOrderDetails; other codes show the server's message and
 * transport failures a fixed one.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

import com.google.gson.Gson;
import com.quatavio.hyehome.driver.model.bean.MyOrderDetailsEntity;

class ToConfirmedDetailCallback extends ApiCallback {

    final SpecialLineToConfirmedDetailActivity activity;

    ToConfirmedDetailCallback(SpecialLineToConfirmedDetailActivity specialLineToConfirmedDetailActivity) {
        activity = specialLineToConfirmedDetailActivity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            activity.orderEntity = new Gson().fromJson(response.getData(), MyOrderDetailsEntity.class);
            // A null parse leaves the screen unfilled without any message.
            if (activity.orderEntity != null) {
                activity.fillOrderDetails(activity.orderEntity);
            }
        } else {
            activity.showToast(response.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast("网络出错");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The loading dialog is closed here, after the base onFinish, not in either branch above.
        activity.loadingDialog.dismiss();
    }
}

/*
 * Handles the order-detail response for the underway special-line screen. A success code stores
 * the parsed order on the activity and displays it. Other codes and network failures show a toast,
 * and the loading dialog is closed when the request finishes.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

import com.google.gson.Gson;
import com.quatavio.hyehome.driver.model.bean.MyOrderDetailsEntity;

class SpecialLineUnderwayDetailCallback extends ApiCallback {

    final SpecialLineUnderwayDetailActivity activity;

    SpecialLineUnderwayDetailCallback(SpecialLineUnderwayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Only code 10000 is parsed; any other code shows the server's message instead.
        if (10000 == response.getCode()) {
            Gson gson = new Gson();
            // The field keeps the parsed order. A null parse result, as Gson gives for empty data,
            // skips the display step.
            activity.orderData = gson.fromJson(response.getData(), MyOrderDetailsEntity.class);
            if (activity.orderData != null) {
                activity.showOrderDetail(activity.orderData);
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
        // Runs after the base finish handling and closes the loading dialog the activity showed
        // for this request.
        activity.loadingDialog.dismiss();
    }
}

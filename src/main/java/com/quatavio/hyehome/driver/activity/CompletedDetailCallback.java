/*
 * Turns the order-detail response for the completed-order screen into a MyOrderDetailsEntity kept
 * on the activity's order field, binds it to the views, decides whether appraisal is allowed, then
 * asks the activity to load driver info. Only response code 10000 counts as success; any other
 * code is only logged.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

import android.util.Log;

import com.google.gson.Gson;
import com.quatavio.hyehome.driver.model.bean.MyOrderDetailsEntity;

class CompletedDetailCallback extends ApiCallback {

    final DriverCompletedDetailActivity activity;

    CompletedDetailCallback(DriverCompletedDetailActivity driverCompletedDetailActivity) {
        activity = driverCompletedDetailActivity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            Gson gson = new Gson();
            activity.order = gson.fromJson(response.getData(), MyOrderDetailsEntity.class);
            if (activity.order != null) {
                activity.bindOrder(activity.order);
                // The null check must come first because getIsCredit is compared as an object, and
                // unboxing a null for the == 0 test would throw. canAppraise is only ever set true
                // here, never reset.
                if (activity.order.getIsCredit() != null && activity.order.getIsCredit() == 0) {
                    activity.canAppraise = true;
                }

                activity.loadDriverInfo();
            }
        } else {
            Log.i("获取失败", "获取订单详情数据失败");
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast(message);
    }

    @Override
    public void onFinish() {
        // The loading dialog is closed here, after the base class's onFinish, rather than in
        // onSuccess or onFailure.
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}

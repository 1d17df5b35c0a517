/*
 * Handles the pick-up confirmation response on the in-transit detail screen. On code 10000 it
 * reveals the logistics layout, hides the take-goods view and shows the arrive view, moving the
 * screen to the delivery step.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

import network.ApiCallback;
import network.ApiResponse;

class UnderwayConfirmCallback extends ApiCallback {
    final SpecialLineUnderwayDetailActivity activity;

    UnderwayConfirmCallback(SpecialLineUnderwayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            activity.showToast("已确认提货");
            activity.layoutLogistics.setVisibility(View.VISIBLE);
            activity.tvTakeGoods.setVisibility(View.GONE);
            activity.tvArrive.setVisibility(View.VISIBLE);
        } else {
            activity.showToast(apiResponse.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // The failure message is replaced by a fixed network error text.
        activity.showToast("网络出错,请检查你的网络 重试");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The loading dialog is dismissed here, after the base class's own onFinish.
        activity.loadingDialog.dismiss();
    }
}

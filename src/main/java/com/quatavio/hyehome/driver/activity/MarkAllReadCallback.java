/*
 * Handles the reply to marking every message read. On code 10000 it reloads the list from scratch;
 * otherwise it toasts the error. The loading dialog is closed in onFinish.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class MarkAllReadCallback extends ApiCallback {
    final DriverMessageCenterActivity activity;

    MarkAllReadCallback(DriverMessageCenterActivity driverMessageCenterActivity) {
        this.activity = driverMessageCenterActivity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            activity.showToast("已全部设成已读");
            // 成功之后要刷新列表
            activity.page = 1;
            activity.messages.clear();
            activity.loadMessages();
        } else {
            activity.showToast(apiResponse.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast("网络出错 ");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}

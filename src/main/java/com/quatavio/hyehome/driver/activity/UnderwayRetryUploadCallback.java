/*
 * Handles a repeated receipt upload on the underway screen: code 10000 stores the returned URL in
 * receiptUrl and, for an order in state 7, calls submitReceipt straight away.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class UnderwayRetryUploadCallback extends ApiCallback {

    final SpecialLineUnderwayDetailActivity activity;

    UnderwayRetryUploadCallback(SpecialLineUnderwayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            activity.showToast("上传成功");
            activity.receiptUrl = response.getUrl();
            // In any other state the URL is only kept in receiptUrl; orderData must already be set
            // when this reply arrives.
            if (activity.orderData.getOrdersState() == 7) {
                activity.submitReceipt();
            }
        } else {
            activity.showToast("上传失败");
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast("上传失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}

/*
 * Handles a repeated waybill upload on the to-be-confirmed screen: on code 10000 it records the
 * returned URL in waybillPath, sets waybillUploaded and changes the upload label; any other code
 * clears waybillUploaded.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class ToConfirmedRetryUploadCallback extends ApiCallback {

    final SpecialLineToConfirmedDetailActivity activity;

    ToConfirmedRetryUploadCallback(SpecialLineToConfirmedDetailActivity specialLineToConfirmedDetailActivity) {
        activity = specialLineToConfirmedDetailActivity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            activity.showToast("上传成功");
            activity.uploadReceiptView.setText("已上传托运单");
            activity.waybillPath = response.getUrl();
            activity.waybillUploaded = true;
        } else {
            activity.showToast("上传失败");
            activity.waybillUploaded = false;
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // A transport failure only shows a toast and leaves waybillUploaded and waybillPath as
        // they were.
        activity.showToast("上传失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}

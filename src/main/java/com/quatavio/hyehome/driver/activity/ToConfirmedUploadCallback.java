/*
 * Handles a waybill upload on the to-be-confirmed screen: code 10000 stores the returned URL in
 * waybillPath, sets waybillUploaded and updates the label; other codes clear waybillUploaded.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class ToConfirmedUploadCallback extends ApiCallback {

    final SpecialLineToConfirmedDetailActivity activity;

    ToConfirmedUploadCallback(SpecialLineToConfirmedDetailActivity specialLineToConfirmedDetailActivity) {
        activity = specialLineToConfirmedDetailActivity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            activity.showToast("上传成功");
            activity.waybillUploaded = true;
            activity.uploadReceiptView.setText("已上传托运单");
            activity.waybillPath = response.getUrl();
        } else {
            activity.waybillUploaded = false;
            activity.showToast("上传失败");
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // A transport failure only shows a toast; waybillUploaded keeps its previous value.
        activity.showToast("网络出错，上传失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}

package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class UploadPhotoCallback extends ApiCallback {

    final DriverUnderwayDetailActivity activity;

    UploadPhotoCallback(DriverUnderwayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            activity.showToast("上传成功");
            activity.receiptPath = apiResponse.getUrl();
            // Requires activity.order to be loaded first; receiptPath is already set when
            // confirmReceipt is called.
            if (activity.order.getOrdersState().intValue() == 7){
                activity.confirmReceipt();
            }
        } else {
            activity.showToast("上传失败");
        }
    }

    @Override
    public void onFailure(String errCode, String errMessage) {
        activity.showToast("网络出错，上传失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Closes the progress dialog after success or failure.
        activity.progressDialog.dismiss();
    }
}

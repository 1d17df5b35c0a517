package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class UploadFileCallback extends ApiCallback {

    final DriverUnderwayDetailActivity activity;

    UploadFileCallback(DriverUnderwayDetailActivity activity) {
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
    public void onFailure(String code, String message) {
        activity.showToast("上传失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Closes the progress dialog after success or failure.
        activity.progressDialog.dismiss();
    }
}

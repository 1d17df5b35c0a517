/*
 * Handles the withdrawal submission response. Code 10000 shows a pending-review toast and closes
 * the screen; any other code shows the server's message, as a failure does.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class PresentSubmitCallback extends ApiCallback {
    final SpecialLineWalletPresentActivity activity;

    PresentSubmitCallback(SpecialLineWalletPresentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            activity.showToast("提交成功，请等待审核");
            activity.finish();
        } else {
            activity.showToast(apiResponse.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast(message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The progress dialog is dismissed here, after the base class's own onFinish.
        activity.progressDialog.dismiss();
    }
}

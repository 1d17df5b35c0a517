/*
 * Handles the wallet present submit reply: code 10000 shows a pending-review toast and finishes
 * the screen, other codes and failures show their message, and onFinish closes the loading dialog
 * either way.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class WalletPresentSubmitCallback extends ApiCallback {
    final DriverWalletPresentActivity activity;

    WalletPresentSubmitCallback(DriverWalletPresentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            activity.showToast("提交成功，请等待审核");
            activity.finish();
        } else {
            activity.showToast(response.getMessage());
        }
    }

    @Override
    public void onFailure(String errorNo, String strMsg) {
        activity.showToast(strMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}

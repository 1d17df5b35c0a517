/*
 * Reports the outcome of a request to send a withdrawal verification code: a toast on code 10000,
 * nothing on other codes, and the server's message on failure.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class PresentSendCodeCallback extends ApiCallback {
    final SpecialLineWalletPresentActivity activity;

    PresentSendCodeCallback(SpecialLineWalletPresentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            activity.showToast("验证码已发送");
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast(message);
    }
}

/*
 * Reply handler for the password retrieval code request: code 10000 shows the sent toast, other
 * codes show nothing, and transport failures show a fixed failure toast.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class RetrievePasswordCodeCallback extends ApiCallback {
    final RetrievePasswordActivity activity;

    RetrievePasswordCodeCallback(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            activity.showToast("验证码已发送");
        }
    }

    @Override
    public void onFailure(String errorNo, String strMsg) {
        activity.showToast("获取验证码失败");
    }
}

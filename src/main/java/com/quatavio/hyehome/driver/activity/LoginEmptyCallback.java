/*
 * API callback for LoginActivity that ignores both success and failure, so a request sent with it
 * has no visible effect on the login screen when its reply arrives.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class LoginEmptyCallback extends ApiCallback {
    final LoginActivity activity;

    LoginEmptyCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // 无处理
    }

    @Override
    public void onFailure(String errorNo, String strMsg) {
        // 无处理
    }
}

/*
 * Callback for requests whose result is not needed: success and failure are both ignored, and the
 * activity reference it holds is not read here.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class EmptyCallback extends ApiCallback {

    final BaseActivity activity;

    EmptyCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // do nothing
    }

    @Override
    public void onFailure(String code, String message) {
        // do nothing
    }

}

/*
 * Result handler for DriverMainActivity's location upload; only a failure reaches the user, as a
 * toast of its message.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class MainLocationUploadCallback extends ApiCallback {
    final DriverMainActivity activity;

    MainLocationUploadCallback(DriverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        apiResponse.getCode();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast(message);
    }
}

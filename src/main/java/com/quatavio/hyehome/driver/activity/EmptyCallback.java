package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class EmptyCallback extends ApiCallback {

    final BaseActivity activity;

    EmptyCallback(BaseActivity driverMessageCenterActivity) {
        this.activity = driverMessageCenterActivity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // do nothing
    }

    @Override
    public void onFailure(String s, String s2) {
        // do nothing
    }

}

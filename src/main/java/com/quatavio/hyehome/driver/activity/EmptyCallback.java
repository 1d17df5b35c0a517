package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class EmptyCallback extends ApiCallback {

    final DriverMessageCenterActivity activity;

    EmptyCallback(DriverMessageCenterActivity driverMessageCenterActivity) {
        this.activity = driverMessageCenterActivity;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        // do nothing
    }

    @Override
    public void onError(String s, String s2) {
        // do nothing
    }

}

/*
 * Reports the outcome of a car-source delete request with a toast only; it changes no list data
 * itself.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class DeleteCarSourceCallback extends ApiCallback {

    final DriverMyCarSourceActivity activity;

    DeleteCarSourceCallback(DriverMyCarSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            activity.showToast("删除数据成功");
        } else {
            activity.showToast(apiResponse.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast(message);
    }

}

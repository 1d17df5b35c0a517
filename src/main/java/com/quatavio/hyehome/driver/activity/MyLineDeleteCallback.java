/*
 * Reacts to the reply of a line deletion: code 10000 shows a success toast, other codes show
 * nothing, and a transport failure shows the message passed in.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class MyLineDeleteCallback extends ApiCallback {

    final SpecialLineMyLineActivity activity;

    MyLineDeleteCallback(SpecialLineMyLineActivity specialLineMyLineActivity) {
        activity = specialLineMyLineActivity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            activity.showToast("删除数据成功");
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast(message);
    }
}

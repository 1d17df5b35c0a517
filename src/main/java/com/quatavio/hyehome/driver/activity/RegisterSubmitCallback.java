/*
 * Handles the registration submit reply: on code 10000 it returns RESULT_OK with the registered
 * phone under user_phone and finishes, otherwise it shows the server message; onFinish always
 * closes the loading dialog.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.content.Intent;

import network.ApiCallback;
import network.ApiResponse;

class RegisterSubmitCallback extends ApiCallback {
    final RegisterActivity activity;

    private final String phone;

    RegisterSubmitCallback(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            activity.showToast("注册成功");

            Intent intent = new Intent();
            intent.putExtra("user_phone", phone);
            activity.setResult(Activity.RESULT_OK, intent);

            activity.finish();
        } else {
            String errorMsg = response.getMessage();
            activity.showToast("注册失败  " + errorMsg);
        }
    }

    /**
     * Transport failures show nothing; only the dialog dismissal in onFinish marks the end.
     */
    @Override
    public void onFailure(String errorNo, String strMsg) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}

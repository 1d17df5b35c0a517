/*
 * Handles the reply to saving the driver's profile: on code 10000 it replaces the application-wide
 * User with the one returned, rebuilds the voice dialog and broadcasts "updateUserInfo" so
 * receivers can refresh.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

import android.content.Intent;

import com.google.gson.Gson;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.model.bean.User;

class MyInfoSaveCallback extends ApiCallback {

    final SpecialLineMyInfoActivity activity;

    MyInfoSaveCallback(SpecialLineMyInfoActivity specialLineMyInfoActivity) {
        activity = specialLineMyInfoActivity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            activity.showToast("上传成功");
            User user = new Gson().fromJson(response.getData(), User.class);
            if (user != null) {
                // A null parse result keeps the previous user rather than clearing it.
                DriverApplication.getInstance().setUser(user);
            }
            activity.initYuYinDialog();
            activity.sendBroadcast(new Intent("updateUserInfo"));
        } else {
            activity.showToast("上传失败，请重试");
        }
        // With no onFinish override, the progress dialog is dismissed in both onSuccess and
        // onFailure.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast(message);
        activity.progressDialog.dismiss();
    }
}

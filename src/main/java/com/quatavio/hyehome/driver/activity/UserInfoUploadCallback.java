/*
 * Handles the reply to uploading the driver's profile info. On success it stores the returned
 * user, rebuilds the voice dialog and broadcasts updateUserInfo; every outcome closes the progress
 * dialog.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.model.bean.User;
import network.ApiCallback;
import network.ApiResponse;

class UserInfoUploadCallback extends ApiCallback {

    final DriverMyInfoActivity activity;

    UserInfoUploadCallback(DriverMyInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {

        int code = apiResponse.getCode();
        if (10000 == code) {
            activity.showToast("上传成功");
            User user = new Gson().fromJson(apiResponse.getData(), User.class);
            // If parsing yields null, the previously stored user is kept, but the toast, the
            // dialog rebuild and the broadcast still happen.
            if (null != user) {
                DriverApplication.getInstance().setUser(user);
            }

            activity.initVoiceDialog();

            // Receivers registered for the action "updateUserInfo" are notified.
            Intent updateUserInfoBroadcast = new Intent("updateUserInfo");
            activity.sendBroadcast(updateUserInfoBroadcast);

        } else {

            activity.showToast("上传失败，请重试");
        }

        // The dialog is dismissed after both the success code and any other code.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFailure(String code, String msg) {

        activity.showToast(msg);
        activity.progressDialog.dismiss();
    }
}

/*
 * Handles the refreshed user info after membership authentication. On code 10000 it parses the
 * data as a User, stores a non-null user in DriverApplication, shows the success dialog and
 * schedules message 11 so VipHandler closes the screen 1500 ms later.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.model.bean.User;

import network.ApiCallback;
import network.ApiResponse;

class VipUserInfoCallback extends ApiCallback {
    final SpecialLineVipActivity activity;

    VipUserInfoCallback(SpecialLineVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            Gson gson = new Gson();
            User user = null;
            try {
                user = gson.fromJson(apiResponse.getData(), User.class);
            } catch (JsonSyntaxException e) {
                // A parse failure closes the loading dialog and returns without showing success.
                Log.d("onSuccess ---> userlocal", "json解析出错");
                activity.loadingDialog.dismiss();
                return;
            }

            if (user != null) {
                DriverApplication.getInstance().setUser(user);
            }
            // Shown even when parsing gives null; only storing the user is skipped.
            activity.successDialog.show();
            // Outside touches cannot cancel it, so it stays until the delayed message closes it.
            activity.successDialog.setCanceledOnTouchOutside(false);

            Message message = new Message();
            message.what = 11;
            activity.handler.sendMessageDelayed(message, 1500);
        }
        // Reached for every code, so non-10000 codes close the loading dialog without any message.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast(message);
        activity.loadingDialog.dismiss();
    }
}

/*
 * Handles the current-user response: on code 10000 it parses the data into a User, stores it in
 * DriverApplication when it is non-null, and then asks the activity to redraw; failures are
 * ignored.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

import com.google.gson.Gson;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.model.bean.User;

class SpecialLinePersonCenterUserCallback extends ApiCallback {

    final SpecialLinePersonCenterActivity activity;

    SpecialLinePersonCenterUserCallback(SpecialLinePersonCenterActivity personCenterActivity) {
        activity = personCenterActivity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            User user = new Gson().fromJson(response.getData(), User.class);
            if (user != null) {
                DriverApplication.getInstance().setUser(user);
            }
            // refreshUserInfo runs even when parsing yields null, in which case the stored user is
            // left as it was.
            activity.refreshUserInfo();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // empty
    }
}

/*
 * Refreshes the person-center screen after the current user is fetched: the reply data is parsed
 * into a User, stored on the DriverApplication instance, and the screen then redraws its user
 * info.
 */
package com.quatavio.hyehome.driver.activity;

import com.google.gson.Gson;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.model.bean.User;
import network.ApiCallback;
import network.ApiResponse;

class PersonCenterUserCallback extends ApiCallback {

    final DriverPersonCenterActivity activity;

    PersonCenterUserCallback(DriverPersonCenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {

        int code = apiResponse.getCode();
        if (10000 == code) {
            User user = new Gson().fromJson(apiResponse.getData(), User.class);
            if (null != user) {
                DriverApplication.getInstance().setUser(user);
            }
            // refreshUserInfo runs even when parsing yields null, and in that case setUser is
            // skipped, so the previously stored user stays in place.
            activity.refreshUserInfo();
        }
    }

    @Override
    public void onFailure(String code, String msg) {
    }
}

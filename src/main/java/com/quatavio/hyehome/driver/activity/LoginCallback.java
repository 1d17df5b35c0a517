/*
 * Handles the login request's reply. On code 10000 it stores the token and phone in preferences,
 * sets the parsed User on the application, opens the main screen for the user's role, then
 * finishes the login activity and starts the message-checking service. Other codes and transport
 * failures show a toast, and onFinish always closes the loading dialog.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.User;
import com.quatavio.hyehome.driver.service.CheckMessageService;

import network.ApiCallback;
import network.ApiResponse;

class LoginCallback extends ApiCallback {
    final LoginActivity activity;

    private final String phone;

    LoginCallback(LoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            String token = response.getToken();
            PreferenceUtils.put(activity.context, "login_token", token);

            Gson gson = new Gson();
            User user = gson.fromJson(response.getData(), User.class);
            // The old saved phone is removed first, so a null phone leaves none stored rather than
            // a stale one.
            PreferenceUtils.remove(activity.context, "user_phone");

            if(phone != null) {
                PreferenceUtils.put(activity.context, "user_phone", phone);
            }

            activity.showToast("登录成功");
            DriverApplication.getInstance().setUser(user);

            // Role 1 opens DriverMainActivity and role 2 SpecialLineMainActivity; any other role
            // opens neither, though the login activity still finishes.
            if(user.getRole() == 1) {
                activity.startActivity(new Intent(activity.context, DriverMainActivity.class));
            }else if(user.getRole() == 2) {
                activity.startActivity(new Intent(activity.context, SpecialLineMainActivity.class));
            }

            activity.autoLogin();
            activity.finish();

            // 注册消息监听
            activity.startService(new Intent(activity.context, CheckMessageService.class));
        } else {
            activity.showToast(response.getMessage());
        }
    }

    @Override
    public void onFailure(String errorNo, String strMsg) {
        activity.showToast(strMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}

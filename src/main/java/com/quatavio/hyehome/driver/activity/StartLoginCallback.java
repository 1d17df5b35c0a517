/*
 * Handles the automatic login attempt made from the start screen. On success it stores the parsed
 * User in DriverApplication, opens the main screen chosen by the user's role and starts
 * CheckMessageService. Two error codes send the user back to the login screen. A network failure
 * shows a dialog whose listeners receive this callback.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.User;
import com.quatavio.hyehome.driver.service.CheckMessageService;

import network.ApiCallback;
import network.ApiResponse;

class StartLoginCallback extends ApiCallback {

    final StartActivity activity;

    StartLoginCallback(StartActivity startActivity, int requestCodeLogin) {
        this.activity = startActivity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        int code = response.getCode();
        // Only 10000 counts as success. Codes other than 10000, 11007 and 11015 fall through with
        // no action, leaving the start screen open.
        if (10000 == code) {
            String json = response.getData();
            Gson gson = new Gson();
            User user = gson.fromJson(json, User.class);
            DriverApplication.getInstance().setUser(user);
            // Role 1 opens DriverMainActivity and role 2 SpecialLineMainActivity. Any other role
            // opens nothing and keeps the start screen, though the service below still starts.
            if (user.getRole() == 1) {
                activity.startActivity(new Intent(activity.context, DriverMainActivity.class));
                activity.finish();
            } else if (user.getRole() == 2) {
                activity.startActivity(new Intent(activity.context, SpecialLineMainActivity.class));
                activity.finish();
            }
            activity.startService(new Intent(activity.context, CheckMessageService.class));
        } else if (11007 == code) {
            activity.showToast("登录已失效，请重新登录");
            PreferenceUtils.remove(activity.context, "login_token");
            Intent intent = new Intent(activity.context, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (11015 == code) {
            activity.showToast(response.getMessage());
            Intent intent = new Intent(activity.context, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // The dialog listeners are given this callback rather than the activity, so the OK and
        // cancel behaviour lives in NetworkErrorOkListener and NetworkErrorCancelListener.
        new AlertDialog.Builder(activity.context)
                .setTitle("提醒")
                .setMessage("当前网络异常，请检查你的网络")
                .setPositiveButton("好", new NetworkErrorOkListener(this))
                .setOnCancelListener(new NetworkErrorCancelListener(this))
                .create().show();
    }
}

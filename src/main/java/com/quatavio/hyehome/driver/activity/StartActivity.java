/*
 * Launch screen: one second after creation it runs StartActivityTask. checkLoginAndNavigate sets
 * the shared HTTP retry count and timeout, then sends the user to login when no token is stored,
 * or asks the server for user info through StartLoginCallback when one is.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import api.ApiClient;
import network.HttpUtil;

/**
 * 启动Activity
 */
public class StartActivity extends Activity {

    Context context;

    /**
     * 检查缓存中登录信息，如果有登录信息则获取用户信息，如果没有，去登录页
     */
    final void checkLoginAndNavigate() {

        // A retry count of 0 and a 20,000 ms timeout are set on the shared HttpUtil instance, so
        // later requests made through that instance use them too.
        HttpUtil.getInstance().setRetryPolicy(0, 20 * 1000);
        HttpUtil.getInstance().setTimeout(20 * 1000);

        String loginToken = (String) PreferenceUtils.get(context, "login_token", "");
        // Only an empty token leads to login, and this screen then finishes so that going back
        // does not return to it.
        if ("".equals(loginToken)) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        } else {
            ApiClient apiClient = new ApiClient();
            apiClient.getUserInfo(loginToken, new StartLoginCallback(this,1));
        }
    }


    final void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        context = this;

        new Handler().postDelayed(new StartActivityTask(this),1000);

    }
}

package com.quatavio.hyehome.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;

import api.ApiClient;
import network.ApiCallback;
import network.ApiResponse;

/**
 * 登录后每 60 秒查询未读消息数，广播 updateMsgCount
 */
public class CheckMessageService extends Service {

    private static final long INTERVAL = 60 * 1000;

    private final Handler handler = new Handler();

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            String token = (String) PreferenceUtils.get(CheckMessageService.this, "login_token", "");
            new ApiClient().getUnreadMessageCount(token, new ApiCallback() {
                @Override
                public void onSuccess(ApiResponse response) {
                    if (response.getCode() == 10000) {
                        DriverApplication.unreadMessageCount = response.getUnreadCount();
                        sendBroadcast(new Intent("updateMsgCount").putExtra("count", response.getUnreadCount()));
                    }
                }
            });
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(poll);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(poll);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

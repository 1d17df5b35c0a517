/*
 * Handler callback that logs the user out when message 11007 arrives while the application has at
 * least one open activity. It drops the saved token, unbinds the push alias, shows the message
 * text, clears the image caches, stops the message service, closes every activity and opens
 * LoginActivity flagged as a logout.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.igexin.sdk.PushManager;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.User;
import com.quatavio.hyehome.driver.service.CheckMessageService;

import com.nostra13.universalimageloader.core.ImageLoader;

class LogoutMessageHandler implements Handler.Callback {
    final BaseActivity activity;

    LogoutMessageHandler(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // With a null or empty activity stack the message is ignored.
        if (msg.what == 11007 && DriverApplication.getInstance().activityStack != null && DriverApplication.getInstance().activityStack.size() != 0) {
            PreferenceUtils.remove(activity.context, "login_token");
            User user = DriverApplication.getInstance().getUser();

            if (user != null) {
                // The alias is D plus the driver phone, e.g. phone 123 gives alias D123.
                String alias = "D" + user.getDriverPhone();

                PushManager.getInstance().unBindAlias(activity.context.getApplicationContext(), alias, true);
            }

            // msg.obj must be a String, since it is cast for the toast.
            activity.showToast((String) msg.obj);

            // 清除内存缓存和磁盘缓存
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();

            // 停止消息监听
            activity.stopService(new Intent(activity.context, CheckMessageService.class));

            DriverApplication.getInstance().finishAllActivities();

            Intent intent = new Intent(activity.context, LoginActivity.class);
            intent.putExtra("isLogout", true);
            activity.startActivity(intent);
        }

        // Returns true for every message, so the Handler's own handleMessage never runs for
        // messages routed here.
        return true;
    }
}

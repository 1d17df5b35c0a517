package com.quatavio.hyehome.driver.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * 版本号与版本更新
 */
public class UpdateManager {

    private static UpdateManager instance;

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 检查更新：服务器没有版本接口，手动检查时提示已是最新版本
     */
    public void checkUpdate(Context context, boolean manual) {
        if (manual) {
            Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}

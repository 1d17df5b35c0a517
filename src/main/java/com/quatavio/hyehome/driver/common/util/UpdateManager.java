/*
 * Reports the installed version name and checks the server for a newer release. checkUpdate
 * fetches the latest version through ApiClient and compares it segment by segment with the
 * installed one. When the server version is newer, it offers a download dialog. Otherwise a silent
 * check shows nothing, while a manual check reports being up to date or shows the error message.
 */
package com.quatavio.hyehome.driver.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import api.ApiClient;
import network.ApiCallback;
import network.ApiResponse;

/**
 * 版本号与版本更新
 */
public class UpdateManager {

    private static UpdateManager instance;

    public static UpdateManager getInstance() {
        // Created on the first request; later calls return the same instance.
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string.
            return "";
        }
    }

    /**
     * 检查更新：向服务器取最新版本，比当前版本新则提示下载，否则手动检查时提示已是最新版本
     */
    public void checkUpdate(final Context context, final boolean manual) {
        new ApiClient().getAppVersion(new ApiCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.getCode() != 10000) {
                    // Non-success codes are routed through onFailure, so manual checks show the
                    // server message in a toast.
                    onFailure(String.valueOf(response.getCode()), response.getMessage());
                    return;
                }
                JsonObject latest = new Gson().fromJson(response.getData(), JsonObject.class);
                // Expects a JSON object holding versionName and downloadUrl as strings.
                String versionName = latest.get("versionName").getAsString();
                final String downloadUrl = latest.get("downloadUrl").getAsString();
                if (isNewer(versionName, getVersionName(context))) {
                    new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("最新版本：v" + versionName)
                            .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the download link in whichever app handles ACTION_VIEW
                                    // for that URL.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                                }
                            })
                            .setNegativeButton("取消", null).show();
                } else if (manual) {
                    Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (manual) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** 逐段比较点分的版本号 */
    private static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\.");
        String[] b = current.split("\\.");
        // Missing segments count as zero, and the first differing segment decides. For 1.10.0
        // against 1.9, 1 equals 1 and then 10 > 9, so it is newer. 2.0 against 2.0.0 is equal, so
        // it is not newer.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A non-numeric segment throws NumberFormatException.
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}

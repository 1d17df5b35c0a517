/*
 * Base for the app's screens. It stores itself as context and sets up the shared image loader once
 * per process, with an unlimited disk cache in ImageOptions.imageDir. It offers a short toast
 * helper, and on every resume it makes its own logoutHandler the one ApiCallback reports to.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import config.ImageOptions;
import network.ApiCallback;

/**
 * 页面基类：上下文、提示、登录失效处理、图片加载初始化
 */
public class BaseActivity extends Activity {

    Context context;

    final Handler logoutHandler = new Handler(new LogoutMessageHandler(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The isInited check keeps later activities from reconfiguring the singleton loader.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .diskCache(new UnlimitedDiskCache(new File(ImageOptions.imageDir)))
                    .build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is set on resume rather than on create, so the handler belongs to the screen that
        // is currently in front, including after returning from another screen.
        ApiCallback.tokenHandler = logoutHandler;
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Loads the banner list from the server into the main screen. On code 10000 it parses the payload
 * into bannerList and copies its entries into banners. The shared image loader then fills each
 * banner image view with an image variant chosen from the screen density. Failures are ignored, so
 * the banners keep whatever they showed before.
 */
package com.quatavio.hyehome.driver.activity;

import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.BannerList;

import com.nostra13.universalimageloader.core.ImageLoader;
import network.ApiCallback;
import network.ApiResponse;

class BannerCallback extends ApiCallback {
    final DriverMainActivity activity;
    private final DisplayMetrics metrics;

    BannerCallback(DriverMainActivity activity, DisplayMetrics metrics) {
        this.activity = activity;
        this.metrics = metrics;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            Gson gson = new Gson();
            activity.bannerList = gson.fromJson(apiResponse.getData(), BannerList.class);
            if (activity.bannerList != null) {
                activity.banners = activity.bannerList.getDataList();
                // Image views are indexed by banner position, so bannerViews must hold at least as
                // many views as the server returns banners.
                if (activity.banners != null && activity.banners.size() != 0) {
                    final ImageLoader imageLoader = ImageLoader.getInstance();
                    // 图片的个数是未知的，用循环
                    for (int i = 0; i < activity.banners.size(); i++) {
                        String url = activity.banners.get(i).getBannerImg();
                        // 根据分辨率选择图片
                        if (metrics.density == 3) {
                            imageLoader.displayImage(StringUtils.appendSuffix(url, "m"), activity.bannerViews.get(i), activity.displayOptions);
                        } else {
                            imageLoader.displayImage(StringUtils.appendSuffix(url, "s"), activity.bannerViews.get(i), activity.displayOptions);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // do nothing
    }

}

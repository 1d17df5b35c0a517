/*
 * Shows the server's unread-message count on the main screen's badge and stores it app-wide in
 * DriverApplication. Failures leave the badge unchanged.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

import com.quatavio.hyehome.driver.DriverApplication;

import network.ApiCallback;
import network.ApiResponse;

class UnreadCountCallback extends ApiCallback {
    final DriverMainActivity activity;

    UnreadCountCallback(DriverMainActivity driverMainActivity) {
        this.activity = driverMainActivity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            int unreadCount = apiResponse.getUnreadCount();
            if (unreadCount > 0) {

                activity.unreadView.setText(String.valueOf(unreadCount));
                activity.unreadView.setVisibility(View.VISIBLE);
                // The activity field is updated only for positive counts, while the app-wide value
                // also takes 0, so the two can differ after the count drops to zero.
                activity.unreadCount = unreadCount;
            } else {
                activity.unreadView.setVisibility(View.GONE);
            }

            DriverApplication.unreadMessageCount = unreadCount;
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // do nothing
    }

}

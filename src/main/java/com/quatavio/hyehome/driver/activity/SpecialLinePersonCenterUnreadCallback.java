/*
 * Shows the unread message count on the person-center badge and stores it in
 * DriverApplication.unreadMessageCount; only responses with code 10000 change anything, and
 * failures are ignored.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

import android.view.View;

import com.quatavio.hyehome.driver.DriverApplication;

class SpecialLinePersonCenterUnreadCallback extends ApiCallback {

    final SpecialLinePersonCenterActivity activity;

    SpecialLinePersonCenterUnreadCallback(SpecialLinePersonCenterActivity personCenterActivity) {
        activity = personCenterActivity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            int unreadCount = response.getUnreadCount();
            // A count of zero or below hides the badge instead of showing 0.
            if (unreadCount > 0) {
                activity.msgNumView.setText(String.valueOf(unreadCount));
                activity.msgNumView.setVisibility(View.VISIBLE);
            } else {
                activity.msgNumView.setVisibility(View.GONE);
            }
            // The static count is written for zero as well, so other screens see a cleared value.
            DriverApplication.unreadMessageCount = unreadCount;
        }
    }

    @Override
    public void onFailure(String code, String message) {
        //empty
    }
}

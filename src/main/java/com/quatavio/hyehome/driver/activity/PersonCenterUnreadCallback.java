/*
 * Updates the person-center unread message badge from the server's unread count and copies the
 * count into a static field of DriverApplication.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

import com.quatavio.hyehome.driver.DriverApplication;
import network.ApiCallback;
import network.ApiResponse;

class PersonCenterUnreadCallback extends ApiCallback {

    final DriverPersonCenterActivity activity;

    PersonCenterUnreadCallback(DriverPersonCenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {

        // Replies with any other code leave the badge and the stored count as they were, and so do
        // network failures.
        if (10000 == apiResponse.getCode()) {
            int count = apiResponse.getUnreadCount();
            // A count above zero shows the number on the badge, so 3 shows "3"; zero or a negative
            // count hides the badge.
            if (count > 0) {
                activity.msgNumView.setText(String.valueOf(count));
                activity.msgNumView.setVisibility(View.VISIBLE);
            } else {
                activity.msgNumView.setVisibility(View.GONE);
            }
            DriverApplication.unreadMessageCount = count;
        }
    }

    @Override
    public void onFailure(String code, String msg) {
    }
}

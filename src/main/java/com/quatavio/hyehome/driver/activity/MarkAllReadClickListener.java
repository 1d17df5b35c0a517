/*
 * Click listener that forwards any tap to DriverMessageCenterActivity.markAllRead, whichever view
 * was clicked.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class MarkAllReadClickListener implements View.OnClickListener {
    final DriverMessageCenterActivity activity;

    MarkAllReadClickListener(DriverMessageCenterActivity driverMessageCenterActivity) {
        this.activity = driverMessageCenterActivity;
    }

    @Override
    public void onClick(View view) {
        activity.markAllRead();
    }
}

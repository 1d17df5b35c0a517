package com.quatavio.hyehome.driver.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final DriverMessageCenterActivity activity;

    RefreshClickListener(DriverMessageCenterActivity driverMessageCenterActivity) {
        this.activity = driverMessageCenterActivity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshMessages();
    }
}

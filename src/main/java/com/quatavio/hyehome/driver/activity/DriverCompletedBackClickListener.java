/*
 * Click handler that finishes the completed-order detail activity it was built with, acting as its
 * back button.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class DriverCompletedBackClickListener implements View.OnClickListener {

    final DriverCompletedDetailActivity activity;

    DriverCompletedBackClickListener(DriverCompletedDetailActivity driverCompletedDetailActivity) {
        activity = driverCompletedDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

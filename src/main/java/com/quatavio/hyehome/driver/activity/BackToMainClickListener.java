/*
 * Click handler that closes the message center and opens the driver main screen, using the
 * activity's stored context for the intent.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;
import android.view.View;

class BackToMainClickListener implements View.OnClickListener {
    final DriverMessageCenterActivity activity;

    BackToMainClickListener(DriverMessageCenterActivity driverMessageCenterActivity) {
        this.activity = driverMessageCenterActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.startActivity(new Intent(activity.context, DriverMainActivity.class));
    }
}

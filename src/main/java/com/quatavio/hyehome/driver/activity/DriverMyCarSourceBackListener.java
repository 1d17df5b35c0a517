/*
 * Back-button handler for DriverMyCarSourceActivity: a click finishes that activity and returns to
 * the previous screen.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class DriverMyCarSourceBackListener implements View.OnClickListener {

    final DriverMyCarSourceActivity activity;

    DriverMyCarSourceBackListener(DriverMyCarSourceActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

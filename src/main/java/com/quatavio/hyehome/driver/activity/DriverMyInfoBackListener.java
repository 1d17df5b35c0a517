/*
 * Back-button handler for DriverMyInfoActivity: a click finishes that activity and returns to the
 * previous screen.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class DriverMyInfoBackListener implements View.OnClickListener {

    final DriverMyInfoActivity activity;

    DriverMyInfoBackListener(DriverMyInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}

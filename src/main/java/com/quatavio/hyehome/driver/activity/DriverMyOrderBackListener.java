/*
 * Back-button handler for DriverMyOrderActivity: a click finishes that activity and returns to the
 * previous screen.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class DriverMyOrderBackListener implements View.OnClickListener {

    final DriverMyOrderActivity activity;

    DriverMyOrderBackListener(DriverMyOrderActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}

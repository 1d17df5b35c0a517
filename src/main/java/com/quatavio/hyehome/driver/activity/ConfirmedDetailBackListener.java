/*
 * Back-button handler for DriverToConfirmedDetailActivity: a click finishes that activity and
 * returns to the previous screen.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class ConfirmedDetailBackListener implements View.OnClickListener {

    final DriverToConfirmedDetailActivity activity;

    ConfirmedDetailBackListener(DriverToConfirmedDetailActivity activity) {

        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

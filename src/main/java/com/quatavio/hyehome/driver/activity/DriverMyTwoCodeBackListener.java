/*
 * Back-button handler for DriverMyTwoCodeActivity: a click finishes that activity and returns to
 * the previous screen.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class DriverMyTwoCodeBackListener implements View.OnClickListener {

    final DriverMyTwoCodeActivity activity;

    DriverMyTwoCodeBackListener(DriverMyTwoCodeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}

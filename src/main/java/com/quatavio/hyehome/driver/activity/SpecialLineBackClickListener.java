/*
 * Generic back-button listener that finishes whichever activity it was built with, returning to
 * the previous screen on the back stack.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class SpecialLineBackClickListener implements View.OnClickListener {

    final android.app.Activity activity;

    SpecialLineBackClickListener(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Generic back-button handler that accepts any Activity and finishes it when the attached view is
 * clicked.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.view.View;

class PersonCenterBackListener implements View.OnClickListener {

    final Activity activity;

    PersonCenterBackListener(Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}

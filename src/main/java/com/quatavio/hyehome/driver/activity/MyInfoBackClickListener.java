/*
 * Click handler that finishes the profile activity it wraps, acting as that screen's back button.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class MyInfoBackClickListener implements View.OnClickListener {

    final SpecialLineMyInfoActivity activity;

    MyInfoBackClickListener(SpecialLineMyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

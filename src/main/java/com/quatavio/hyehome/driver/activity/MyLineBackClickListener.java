/*
 * Click handler that finishes the my-lines activity it was given, serving as that screen's back
 * button.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class MyLineBackClickListener implements View.OnClickListener {

    final SpecialLineMyLineActivity activity;

    MyLineBackClickListener(SpecialLineMyLineActivity specialLineMyLineActivity) {
        activity = specialLineMyLineActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click handler that finishes the add line activity, closing the screen without any result or
 * navigation.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class SpecialLineAddCloseListener implements View.OnClickListener {
    final SpecialLineAddLineActivity activity;

    SpecialLineAddCloseListener(SpecialLineAddLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click handler that finishes the SpecialLineMyTwoCodeActivity it wraps, acting as that screen's
 * back button.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class MyTwoCodeBackClickListener implements View.OnClickListener {

    final SpecialLineMyTwoCodeActivity activity;

    MyTwoCodeBackClickListener(SpecialLineMyTwoCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

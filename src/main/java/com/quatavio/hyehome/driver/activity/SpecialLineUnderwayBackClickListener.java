/*
 * Click handler for the back control of the underway special-line order screen. A click finishes
 * the activity that was passed in.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class SpecialLineUnderwayBackClickListener implements View.OnClickListener {

    final SpecialLineUnderwayDetailActivity activity;

    SpecialLineUnderwayBackClickListener(SpecialLineUnderwayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

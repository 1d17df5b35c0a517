/*
 * Closes the membership screen when its close view is clicked.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class VipCloseClickListener implements View.OnClickListener {
    final SpecialLineVipActivity activity;

    VipCloseClickListener(SpecialLineVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

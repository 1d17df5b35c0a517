/*
 * Finishes the in-progress detail activity as soon as its back view is clicked, with no
 * confirmation dialog in between.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class UnderwayBackClickListener implements View.OnClickListener {

    final DriverUnderwayDetailActivity activity;

    UnderwayBackClickListener(DriverUnderwayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

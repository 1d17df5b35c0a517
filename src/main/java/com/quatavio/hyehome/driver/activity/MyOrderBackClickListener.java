/*
 * Click handler that finishes the my-orders activity it was built with, acting as its back button.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class MyOrderBackClickListener implements View.OnClickListener {

    final SpecialLineMyOrderActivity activity;

    MyOrderBackClickListener(SpecialLineMyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

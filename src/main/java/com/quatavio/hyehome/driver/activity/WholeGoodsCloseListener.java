/*
 * Click handler that finishes the whole goods source activity, closing that screen without setting
 * a result.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class WholeGoodsCloseListener implements View.OnClickListener {
    final DriverWholeGoodsSourceActivity activity;

    WholeGoodsCloseListener(DriverWholeGoodsSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

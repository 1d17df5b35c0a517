/*
 * Closes the recharge screen when its close view is clicked.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class RechargeCloseListener implements View.OnClickListener {
    final SpecialLineWalletRechargeActivity activity;

    RechargeCloseListener(SpecialLineWalletRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Click handler that finishes the recharge activity, closing that screen without setting any
 * result.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class WalletRechargeCloseListener implements View.OnClickListener {
    final DriverWalletRechargeActivity activity;

    WalletRechargeCloseListener(DriverWalletRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

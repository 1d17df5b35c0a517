package com.quatavio.hyehome.driver.activity;

import android.view.View;

class RechargeCloseListener implements View.OnClickListener {
    final SpecialLineWalletRechargeActivity activity;

    RechargeCloseListener(SpecialLineWalletRechargeActivity driverWalletRechargeActivity) {
        this.activity = driverWalletRechargeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

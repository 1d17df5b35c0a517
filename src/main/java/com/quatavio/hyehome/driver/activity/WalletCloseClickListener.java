package com.quatavio.hyehome.driver.activity;

import android.view.View;

class WalletCloseClickListener implements View.OnClickListener {
    final SpecialLineWalletActivity activity;

    WalletCloseClickListener(SpecialLineWalletActivity driverWalletActivity) {
        this.activity = driverWalletActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

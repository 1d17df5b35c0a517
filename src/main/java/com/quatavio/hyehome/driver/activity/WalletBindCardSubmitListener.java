package com.quatavio.hyehome.driver.activity;

import android.view.View;

class WalletBindCardSubmitListener implements View.OnClickListener {
    final SpecialLineWalletBindBankCardActivity activity;

    WalletBindCardSubmitListener(SpecialLineWalletBindBankCardActivity driverWalletBindBankCardActivity) {
        this.activity = driverWalletBindBankCardActivity;
    }

    @Override
    public void onClick(View view) {
        activity.submitBindForm();
    }
}

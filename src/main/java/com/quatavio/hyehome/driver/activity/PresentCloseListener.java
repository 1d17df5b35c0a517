package com.quatavio.hyehome.driver.activity;

import android.view.View;

class PresentCloseListener implements View.OnClickListener {
    final SpecialLineWalletPresentActivity activity;

    PresentCloseListener(SpecialLineWalletPresentActivity driverWalletPresentActivity) {
        this.activity = driverWalletPresentActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

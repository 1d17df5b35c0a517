package com.quatavio.hyehome.driver.activity;

import android.view.View;

class PresentRecordCloseListener implements View.OnClickListener {
    final SpecialLineWalletPresentRecordActivity activity;

    PresentRecordCloseListener(SpecialLineWalletPresentRecordActivity driverWalletPresentRecordActivity) {
        this.activity = driverWalletPresentRecordActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

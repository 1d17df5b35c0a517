/*
 * Click handler that finishes the present record activity, closing that record list screen without
 * setting a result.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class WalletPresentRecordCloseListener implements View.OnClickListener {
    final DriverWalletPresentRecordActivity activity;

    WalletPresentRecordCloseListener(DriverWalletPresentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

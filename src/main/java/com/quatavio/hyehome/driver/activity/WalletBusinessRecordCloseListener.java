/*
 * Closes the wallet business record screen when its close view is clicked.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class WalletBusinessRecordCloseListener implements View.OnClickListener {
    final SpecialLineWalletBusinessRecordActivity activity;

    WalletBusinessRecordCloseListener(SpecialLineWalletBusinessRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Closes the wallet screen when its close view is clicked.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class WalletCloseClickListener implements View.OnClickListener {
    final SpecialLineWalletActivity activity;

    WalletCloseClickListener(SpecialLineWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

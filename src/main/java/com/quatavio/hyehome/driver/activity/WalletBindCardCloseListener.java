/*
 * Closes the bank-card binding screen when its close view is clicked, without submitting the form.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class WalletBindCardCloseListener implements View.OnClickListener {

    final SpecialLineWalletBindBankCardActivity activity;

    WalletBindCardCloseListener(SpecialLineWalletBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

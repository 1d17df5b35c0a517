/*
 * Click handler that hands the bank-card binding form to the activity's submitBindForm.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class WalletBindCardSubmitListener implements View.OnClickListener {
    final SpecialLineWalletBindBankCardActivity activity;

    WalletBindCardSubmitListener(SpecialLineWalletBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitBindForm();
    }
}

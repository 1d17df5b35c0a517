/*
 * Cancel button handler for the bank-card delete dialog: it only dismisses the dialog, so no card
 * is deleted and the card list stays as it was.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class BankCardDeleteCancelListener implements DialogInterface.OnClickListener {

    final SpecialLineBankCardLongClickListener listener;

    BankCardDeleteCancelListener(SpecialLineBankCardLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

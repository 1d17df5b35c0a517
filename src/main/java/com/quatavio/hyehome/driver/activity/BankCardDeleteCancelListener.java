package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class BankCardDeleteCancelListener implements DialogInterface.OnClickListener {

    final BankCardLongClickListener2 listener;

    BankCardDeleteCancelListener(BankCardLongClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

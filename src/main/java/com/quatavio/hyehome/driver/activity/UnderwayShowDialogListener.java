/*
 * Dialog button handler that opens the activity's photo dialog; it does not dismiss the dialog
 * that was clicked.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class UnderwayShowDialogListener implements DialogInterface.OnClickListener {

    final SpecialLineUnderwayDetailActivity activity;

    UnderwayShowDialogListener(SpecialLineUnderwayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.photoDialog.show();
    }
}

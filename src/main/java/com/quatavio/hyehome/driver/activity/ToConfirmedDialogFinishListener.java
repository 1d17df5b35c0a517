/*
 * Dialog button handler that finishes the to-be-confirmed detail activity when pressed, closing
 * that whole screen from the dialog.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class ToConfirmedDialogFinishListener implements
        DialogInterface.OnClickListener {

    final SpecialLineToConfirmedDetailActivity activity;

    ToConfirmedDialogFinishListener(SpecialLineToConfirmedDetailActivity specialLineToConfirmedDetailActivity) {
        activity = specialLineToConfirmedDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

/*
 * Dialog button handler that finishes the underway detail activity when pressed, closing that
 * screen.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class UnderwayDialogFinishListener implements DialogInterface.OnClickListener {

    final SpecialLineUnderwayDetailActivity activity;

    UnderwayDialogFinishListener(SpecialLineUnderwayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

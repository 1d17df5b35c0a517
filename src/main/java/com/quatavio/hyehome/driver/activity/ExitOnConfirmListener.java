/*
 * Dialog button handler that finishes the in-progress detail activity on any button press; the
 * value of which is ignored, and the dialog is not dismissed here.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class ExitOnConfirmListener implements DialogInterface.OnClickListener {

    final DriverUnderwayDetailActivity activity;

    ExitOnConfirmListener(DriverUnderwayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

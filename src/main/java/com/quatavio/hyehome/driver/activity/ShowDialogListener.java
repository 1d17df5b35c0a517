/*
 * Dialog button handler that shows the detail activity's action sheet for any button pressed; the
 * sheet must already exist on the activity before the press.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class ShowDialogListener implements DialogInterface.OnClickListener {

    final DriverUnderwayDetailActivity activity;

    ShowDialogListener(DriverUnderwayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.actionSheet.show();
    }
}

/*
 * Dialog button handler that shows the activity's photoDialog, so pressing this button moves
 * straight on to that second dialog.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class ToConfirmedDialogShowListener implements DialogInterface.OnClickListener {

    final SpecialLineToConfirmedDetailActivity activity;

    ToConfirmedDialogShowListener(SpecialLineToConfirmedDetailActivity specialLineToConfirmedDetailActivity) {
        activity = specialLineToConfirmedDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.photoDialog.show();
    }
}

/*
 * Confirm button handler that closes the dialog and then submits the authentication request.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class VipConfirmDialogListener implements DialogInterface.OnClickListener {
    final SpecialLineVipActivity activity;

    VipConfirmDialogListener(SpecialLineVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first so the dialog is gone before submitAuth starts.
        dialog.dismiss();
        activity.submitAuth();
    }
}

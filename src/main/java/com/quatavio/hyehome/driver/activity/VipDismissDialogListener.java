/*
 * Dialog button handler that only dismisses the dialog, leaving the membership screen unchanged
 * and sending no request.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class VipDismissDialogListener implements DialogInterface.OnClickListener {
    final SpecialLineVipActivity activity;

    VipDismissDialogListener(SpecialLineVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Closes the ChangePwdDialog when the success alert's confirm button is tapped, reaching it
 * through the callback's owner field.
 */
package com.quatavio.hyehome.driver.common.view;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
    final ChangePwdCallback owner;

    ConfirmDismissListener(ChangePwdCallback owner){
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.dismiss();
    }
}

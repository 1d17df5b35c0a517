/*
 * Pressing the network-error dialog's button closes the activity held by the login callback, the
 * same outcome as cancelling the dialog.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class NetworkErrorOkListener implements DialogInterface.OnClickListener {

    final StartLoginCallback loginCallback;

    NetworkErrorOkListener(StartLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        loginCallback.activity.finish();
    }
}

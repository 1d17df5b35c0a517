/*
 * Cancelling the network-error dialog, for example with the back key, closes the activity that the
 * login callback belongs to.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class NetworkErrorCancelListener implements DialogInterface.OnCancelListener {
    final StartLoginCallback loginCallback;

    NetworkErrorCancelListener(StartLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        loginCallback.activity.finish();
    }
}

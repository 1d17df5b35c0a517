package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class NetworkErrorCancelListener implements DialogInterface.OnCancelListener {
    final LoginCallback2 loginCallback;

    NetworkErrorCancelListener(LoginCallback2 loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        loginCallback.activity.finish();
    }
}

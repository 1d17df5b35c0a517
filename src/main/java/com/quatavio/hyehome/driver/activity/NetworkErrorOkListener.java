package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class NetworkErrorOkListener implements DialogInterface.OnClickListener {

    final LoginCallback2 loginCallback;

    NetworkErrorOkListener(LoginCallback2 loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        loginCallback.activity.finish();
    }
}

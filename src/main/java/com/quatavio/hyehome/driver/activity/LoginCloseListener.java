/*
 * Click handler that finishes the login activity, closing the screen when its close view is
 * tapped.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCloseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

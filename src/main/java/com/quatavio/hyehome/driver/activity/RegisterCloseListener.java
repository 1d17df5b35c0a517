/*
 * Click handler that finishes the register activity, closing the registration screen without
 * setting a result.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class RegisterCloseListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterCloseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

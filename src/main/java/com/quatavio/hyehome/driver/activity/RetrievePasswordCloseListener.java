/*
 * Click handler that finishes the password retrieval activity, leaving that screen without setting
 * a result.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class RetrievePasswordCloseListener implements View.OnClickListener {
    final RetrievePasswordActivity activity;

    RetrievePasswordCloseListener(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Closes the withdrawal screen when its close view is clicked.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class PresentCloseListener implements View.OnClickListener {
    final SpecialLineWalletPresentActivity activity;

    PresentCloseListener(SpecialLineWalletPresentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Closes the withdrawal record screen when its close view is clicked, returning to the screen
 * beneath it.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class PresentRecordCloseListener implements View.OnClickListener {
    final SpecialLineWalletPresentRecordActivity activity;

    PresentRecordCloseListener(SpecialLineWalletPresentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

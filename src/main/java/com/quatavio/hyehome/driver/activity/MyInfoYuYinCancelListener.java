/*
 * Resets the pending voice choice to -1 when the voice dialog is cancelled, so a later confirm
 * without a new pick saves nothing.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class MyInfoYuYinCancelListener implements DialogInterface.OnCancelListener {

    final SpecialLineMyInfoActivity activity;

    MyInfoYuYinCancelListener(SpecialLineMyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.selectedYuYinIndex = -1;
    }
}

/*
 * Clears the pending voice choice when the voice dialog is cancelled by setting selectedVoiceIndex
 * back to -1, so nothing is saved.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class VoiceDialogCancelListener implements DialogInterface.OnCancelListener {

    final DriverMyInfoActivity activity;

    VoiceDialogCancelListener(DriverMyInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.selectedVoiceIndex = -1;
    }
}

/*
 * Resets selectedVoiceIndex to -1 when the dialog button it is attached to is clicked, which
 * discards any option tapped so far.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class VoiceOptionCancelListener implements DialogInterface.OnClickListener {

    final DriverMyInfoActivity activity;

    VoiceOptionCancelListener(DriverMyInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedVoiceIndex = -1;
    }
}

/*
 * Plays a preview of each voice option as it is tapped and remembers that option as the pending
 * choice.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.SpeechHelper;

class VoiceOptionClickListener implements DialogInterface.OnClickListener {

    final DriverMyInfoActivity activity;

    VoiceOptionClickListener(DriverMyInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Speaks a greeting with the option's name using the matching code, and passes the
        // openYuYin preference, which defaults to true, as the last argument.
        SpeechHelper.speak(activity.context,"您好我是"+activity.voiceNames[which],activity.voiceCodes[which],
                (Boolean)PreferenceUtils.get(activity.context,"openYuYin",true));
        // which indexes voiceNames and voiceCodes alike and is saved only when
        // VoiceConfirmListener runs.
        activity.selectedVoiceIndex = which;
    }
}

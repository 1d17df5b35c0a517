/*
 * Commits the voice picked in the voice dialog. The selected index picks a code and a name from
 * the parallel voiceCodes and voiceNames arrays; both are saved to preferences and the name is
 * shown.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

import com.quatavio.hyehome.driver.common.util.PreferenceUtils;

class VoiceConfirmListener implements DialogInterface.OnClickListener {

    final DriverMyInfoActivity activity;

    VoiceConfirmListener(DriverMyInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //确定语音选择
        if(activity.selectedVoiceIndex!=-1) {
            // An index of -1 means no option was tapped, so confirming without a tap saves
            // nothing.
            PreferenceUtils.put(activity.context,"openYuYinPeople",activity.voiceCodes[activity.selectedVoiceIndex]);
            PreferenceUtils.put(activity.context,"YuYinPeople",activity.voiceNames[activity.selectedVoiceIndex]);
            activity.yuYinPeopleView.setText(activity.voiceNames[activity.selectedVoiceIndex]);
            // Resetting the index means a later confirm without a new tap saves nothing.
            activity.selectedVoiceIndex = -1;
        }
    }
}

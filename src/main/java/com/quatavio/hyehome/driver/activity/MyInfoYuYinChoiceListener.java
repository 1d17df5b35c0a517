/*
 * Plays a sample greeting when a voice is tapped in the voice dialog and remembers the tapped
 * index as the pending choice.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.SpeechHelper;

class MyInfoYuYinChoiceListener implements DialogInterface.OnClickListener {

    final SpecialLineMyInfoActivity activity;

    MyInfoYuYinChoiceListener(SpecialLineMyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// which indexes the parallel arrays yuYinNames and yuYinCodes; the stored "openYuYin"
    	// flag, true when unset, is passed to SpeechHelper.
    	SpeechHelper.speak(activity.context, "您好我是"+activity.yuYinNames[which], activity.yuYinCodes[which], (Boolean) PreferenceUtils.get(activity.context, "openYuYin", true));
        activity.selectedYuYinIndex = which;
    }
}

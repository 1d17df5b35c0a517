/*
 * Saves the pending voice choice when the dialog's confirm button is pressed: the code goes under
 * "openYuYinPeople", the name under "YuYinPeople", and the on-screen label shows the name.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

import com.quatavio.hyehome.driver.common.util.PreferenceUtils;

class MyInfoYuYinConfirmListener implements DialogInterface.OnClickListener {

    final SpecialLineMyInfoActivity activity;

    MyInfoYuYinConfirmListener(SpecialLineMyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 means nothing was picked since the last reset, so confirming without a pick keeps the
        // stored voice; after saving, the index returns to -1.
        if (activity.selectedYuYinIndex != -1) {
            PreferenceUtils.put(activity.context, "openYuYinPeople", activity.yuYinCodes[activity.selectedYuYinIndex]);
            PreferenceUtils.put(activity.context, "YuYinPeople", activity.yuYinNames[activity.selectedYuYinIndex]);
            activity.yuYinPeople.setText(activity.yuYinNames[activity.selectedYuYinIndex]);
            activity.selectedYuYinIndex = -1;
        }
    }
}

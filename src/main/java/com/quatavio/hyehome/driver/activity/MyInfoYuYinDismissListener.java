/*
 * Button handler that drops the pending voice choice by setting it to -1, so closing the dialog
 * this way saves nothing.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class MyInfoYuYinDismissListener implements DialogInterface.OnClickListener {

    final SpecialLineMyInfoActivity activity;

    MyInfoYuYinDismissListener(SpecialLineMyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedYuYinIndex = -1;
    }
}

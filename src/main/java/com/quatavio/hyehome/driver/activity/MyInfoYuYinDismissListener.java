package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class MyInfoYuYinDismissListener implements DialogInterface.OnClickListener {

    final SpecialLineMyInfoActivity activity;

    MyInfoYuYinDismissListener(SpecialLineMyInfoActivity specialLineMyLineActivity) {
        activity = specialLineMyLineActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedYuYinIndex = -1;
    }
}

package com.quatavio.hyehome.driver.activity;

import android.view.View;

class MyInfoBackClickListener implements View.OnClickListener {

    final SpecialLineMyInfoActivity activity;

    MyInfoBackClickListener(SpecialLineMyInfoActivity specialLineMyLineActivity) {
        activity = specialLineMyLineActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

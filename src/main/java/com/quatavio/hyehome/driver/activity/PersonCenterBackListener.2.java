package com.quatavio.hyehome.driver.activity;

import android.view.View;

class PersonCenterBackListener implements View.OnClickListener {
    final SpecialLinePersonCenterActivity activity;

    PersonCenterBackListener(SpecialLinePersonCenterActivity personCenterActivity) {
        activity = personCenterActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

package com.quatavio.hyehome.driver.activity;

import android.view.View;

class PersonCenterBackListener implements View.OnClickListener {

    final DriverPersonCenterActivity activity;

    PersonCenterBackListener(DriverPersonCenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}

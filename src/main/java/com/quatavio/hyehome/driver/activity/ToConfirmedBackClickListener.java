package com.quatavio.hyehome.driver.activity;

import android.view.View;

class ToConfirmedBackClickListener implements View.OnClickListener {

    final android.app.Activity activity;

    ToConfirmedBackClickListener(android.app.Activity specialLineToConfirmedDetailActivity) {
        activity = specialLineToConfirmedDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

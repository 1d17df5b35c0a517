package com.quatavio.hyehome.driver.activity;

import android.view.View;

class ToConfirmedBackClickListener implements View.OnClickListener {

    final SpecialLineToConfirmedDetailActivity activity;

    ToConfirmedBackClickListener(SpecialLineToConfirmedDetailActivity specialLineToConfirmedDetailActivity) {
        activity = specialLineToConfirmedDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

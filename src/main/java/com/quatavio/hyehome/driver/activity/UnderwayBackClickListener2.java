package com.quatavio.hyehome.driver.activity;

import android.view.View;

class UnderwayBackClickListener2 implements View.OnClickListener {

    final SpecialLineUnderwayDetailActivity activity;

    UnderwayBackClickListener2(SpecialLineUnderwayDetailActivity specialDriverUnderwayDetailActivity) {
        activity = specialDriverUnderwayDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

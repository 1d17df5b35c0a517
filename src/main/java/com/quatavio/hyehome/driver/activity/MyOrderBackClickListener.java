package com.quatavio.hyehome.driver.activity;

import android.view.View;

class MyOrderBackClickListener implements View.OnClickListener {

    final SpecialLineMyOrderActivity activity;

    MyOrderBackClickListener(SpecialLineMyOrderActivity specialLineMyLineActivity) {
        activity = specialLineMyLineActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

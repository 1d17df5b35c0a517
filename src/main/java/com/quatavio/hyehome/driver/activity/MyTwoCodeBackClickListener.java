package com.quatavio.hyehome.driver.activity;

import android.view.View;

class MyTwoCodeBackClickListener implements View.OnClickListener {

    final SpecialLineMyTwoCodeActivity activity;

    MyTwoCodeBackClickListener(SpecialLineMyTwoCodeActivity specialLineMyLineActivity) {
        activity = specialLineMyLineActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

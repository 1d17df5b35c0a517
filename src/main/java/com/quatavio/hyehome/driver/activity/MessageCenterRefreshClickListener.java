package com.quatavio.hyehome.driver.activity;

import android.view.View;

class MessageCenterRefreshClickListener implements View.OnClickListener {
    final SpecialLineMessageCenterActivity activity;

    MessageCenterRefreshClickListener(SpecialLineMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.markAllRead();
    }
}

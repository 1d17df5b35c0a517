/*
 * Back-button handler for the message center that finishes it and explicitly starts
 * SpecialLineMainActivity, so going back always lands on the special-line home screen.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;
import android.view.View;

class MessageCenterBackListener implements View.OnClickListener {
    final SpecialLineMessageCenterActivity activity;

    MessageCenterBackListener(SpecialLineMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.startActivity(new Intent(activity.context, SpecialLineMainActivity.class));
    }
}

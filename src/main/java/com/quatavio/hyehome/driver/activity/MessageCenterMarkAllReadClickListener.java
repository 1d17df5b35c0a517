/*
 * Click listener that calls markAllRead on SpecialLineMessageCenterActivity for any view it is
 * attached to.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class MessageCenterMarkAllReadClickListener implements View.OnClickListener {
    final SpecialLineMessageCenterActivity activity;

    MessageCenterMarkAllReadClickListener(SpecialLineMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.markAllRead();
    }
}

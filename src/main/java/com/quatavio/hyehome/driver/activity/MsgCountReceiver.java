/*
 * Updates an unread-count badge from broadcasts that carry an int extra named count. The badge
 * shows the number when it is positive and is hidden for zero or below.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * 首页未读消息角标：接收 CheckMessageService 的 updateMsgCount 广播
 */
class MsgCountReceiver extends BroadcastReceiver {

    final TextView badge;

    MsgCountReceiver(TextView badge) {
        this.badge = badge;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without the extra are ignored, so a missing count never resets the badge to
        // the default 0.
        if (!intent.hasExtra("count")) {
            return;
        }
        int count = intent.getIntExtra("count", 0);
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}

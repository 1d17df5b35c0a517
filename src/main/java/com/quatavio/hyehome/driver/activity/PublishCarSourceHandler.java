/*
 * Runs the step that follows a successful publish: on message 11 it closes the success dialog,
 * then either returns a result to the screen that started it or opens the car source list itself.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class PublishCarSourceHandler extends Handler {

    final DriverPublishCarSource activity;

    PublishCarSourceHandler(DriverPublishCarSource activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 11:
                // The result branch is taken only when skipFlag is exactly "value"; null or any
                // other value goes to the else branch.
                activity.successDialog.dismiss();
                //判断是否从车源页面跳转
                if (activity.skipFlag != null && activity.skipFlag.equals("value")) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    // The activity's own intent is reused and retargeted to
                    // DriverMyCarSourceActivity, so its extras carry over into the new screen.
                    Intent outintent = activity.getIntent();
                    outintent.setClass(activity.context, DriverMyCarSourceActivity.class);
                    activity.startActivity(outintent);
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}

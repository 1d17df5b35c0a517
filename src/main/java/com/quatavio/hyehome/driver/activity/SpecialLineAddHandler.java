/*
 * Handler that, on message 11, closes the add line success dialog and then either returns
 * RESULT_OK to the caller or opens SpecialLineMyLineActivity, finishing the add screen in both
 * cases.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SpecialLineAddHandler extends Handler {
    final SpecialLineAddLineActivity activity;

    SpecialLineAddHandler(SpecialLineAddLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 11:
                activity.successDialog.dismiss();
                // Only a skipFlag equal to the string value returns a result; null or any other
                // value opens SpecialLineMyLineActivity instead.
                if (activity.skipFlag != null && activity.skipFlag.equals("value")) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    Intent intent = activity.getIntent();
                    intent.setClass(activity.context, SpecialLineMyLineActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}

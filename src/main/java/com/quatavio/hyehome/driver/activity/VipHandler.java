/*
 * Closes the success dialog and the membership screen when message 11 arrives; VipUserInfoCallback
 * sends it 1500 ms after showing that dialog.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Handler;
import android.os.Message;

class VipHandler extends Handler {
    final SpecialLineVipActivity activity;

    VipHandler(SpecialLineVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other message code is ignored.
        switch (msg.what) {
            case 11:
                activity.successDialog.dismiss();
                activity.finish();
                break;
        }
    }
}

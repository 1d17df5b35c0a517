/*
 * Message handler for the VIP screen: a message whose what is 11 dismisses the success dialog and
 * then finishes the activity, and any other message is ignored.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Handler;
import android.os.Message;

class VipCloseHandler extends Handler {

	final DriverVipActivity activity;

	VipCloseHandler(DriverVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 11:
			activity.successDialog.dismiss();
			activity.finish();
			break;
		default:
			break;
		}
	}
}

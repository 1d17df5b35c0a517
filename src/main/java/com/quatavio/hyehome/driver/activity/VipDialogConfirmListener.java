/*
 * Confirm handler for a VIP dialog that dismisses the dialog first and only then calls submitAuth
 * on the activity.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class VipDialogConfirmListener implements DialogInterface.OnClickListener {

	final DriverVipActivity activity;

	VipDialogConfirmListener(DriverVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.submitAuth();
	}
}

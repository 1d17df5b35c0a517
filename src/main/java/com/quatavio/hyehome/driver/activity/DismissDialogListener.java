/*
 * Dialog button handler for the VIP screen that closes the dialog and leaves the activity running.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final DriverVipActivity activity;

	DismissDialogListener(DriverVipActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

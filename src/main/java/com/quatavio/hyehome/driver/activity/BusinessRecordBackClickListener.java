/*
 * Finishes the business record activity when the attached view is clicked, which removes that
 * screen from the back stack.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class BusinessRecordBackClickListener implements View.OnClickListener {

	final DriverWalletBusinessRecordActivity activity;

	BusinessRecordBackClickListener(DriverWalletBusinessRecordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

/*
 * Closes the bank-card binding screen when its back view is clicked, by finishing the activity the
 * listener was built with.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class BindCardBackClickListener implements View.OnClickListener {

	final DriverWalletBindBankCardActivity activity;

	BindCardBackClickListener(DriverWalletBindBankCardActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

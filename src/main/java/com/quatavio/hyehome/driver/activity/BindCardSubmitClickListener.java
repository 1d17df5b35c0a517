/*
 * Passes a click on the bind-card submit view straight to the activity's addBankCard method; the
 * listener does no checking of its own.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class BindCardSubmitClickListener implements View.OnClickListener {

	final DriverWalletBindBankCardActivity activity;

	BindCardSubmitClickListener(DriverWalletBindBankCardActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.addBankCard();
	}
}

/*
 * Finishes the wallet present activity when the attached view is clicked, so that screen is
 * removed from the back stack.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class PresentBackClickListener implements View.OnClickListener {

	final DriverWalletPresentActivity activity;

	PresentBackClickListener(DriverWalletPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

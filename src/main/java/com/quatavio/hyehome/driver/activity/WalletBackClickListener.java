/*
 * Finishes the wallet activity when its back view is clicked, removing that screen from the back
 * stack.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class WalletBackClickListener implements View.OnClickListener {

	final DriverWalletActivity activity;

	WalletBackClickListener(DriverWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

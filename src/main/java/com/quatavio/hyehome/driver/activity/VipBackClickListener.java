/*
 * Back-view click handler for the VIP screen that simply finishes that activity.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class VipBackClickListener implements View.OnClickListener {

	final DriverVipActivity activity;

	VipBackClickListener(DriverVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

package com.quatavio.hyehome.driver.activity;

import com.quatavio.hyehome.driver.common.view.OutOfMoneyDialog;

import network.ApiCallback;
import network.ApiResponse;

class QuotePriceCallback extends ApiCallback {

	final DriverToConfirmedDetailActivity activity;

	QuotePriceCallback(DriverToConfirmedDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(ApiResponse apiResponse) {
		if (10000 == apiResponse.getCode()) {
			new OutOfMoneyDialog(activity.context, 1).show();
			activity.loadOrder();
		} else {
			activity.showToast("报价失败,请重试");
		}
	}

	@Override
	public void onFailure(String code, String message) {
		activity.showToast("网络出错,请重试");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Closes the loading dialog after either outcome.
		activity.loadingDialog.dismiss();
	}
}

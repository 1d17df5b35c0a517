package com.quatavio.hyehome.driver.activity;

import android.content.Intent;

import network.ApiCallback;
import network.ApiResponse;

class CancelOrderCallback extends ApiCallback {

	final DriverToConfirmedDetailActivity activity;

	CancelOrderCallback(DriverToConfirmedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse apiResponse) {
		if (10000 == apiResponse.getCode()) {
			activity.showToast("取消订单成功");
			activity.sendBroadcast(new Intent("ActionUpdateToConfirmed"));
			activity.finish();
		} else {
			// A rejected cancel still notifies the broadcast receivers and closes the screen, then
			// shows the server's message.
			activity.sendBroadcast(new Intent("ActionUpdateToConfirmed"));
			activity.finish();
			activity.showToast(apiResponse.getMessage());
		}
	}

	@Override
	public void onFailure(String code, String message) {
		// Network failures keep the screen open and show a generic retry toast.
		activity.showToast("网络出错,请重试");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.dismiss();
	}
}

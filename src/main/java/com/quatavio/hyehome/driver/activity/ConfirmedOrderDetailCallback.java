package com.quatavio.hyehome.driver.activity;

import com.google.gson.Gson;
import com.quatavio.hyehome.driver.model.bean.MyOrderDetailsEntity;

import network.ApiCallback;
import network.ApiResponse;

class ConfirmedOrderDetailCallback extends ApiCallback {

	final DriverToConfirmedDetailActivity activity;

	ConfirmedOrderDetailCallback(DriverToConfirmedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse apiResponse) {
		if (10000 == apiResponse.getCode()) {
			Gson gson = new Gson();
			activity.orderEntity = gson.fromJson(apiResponse.getData(), MyOrderDetailsEntity.class);
			// Gson returns null for null or empty JSON data, and in that case the views are left
			// unbound.
			if (activity.orderEntity != null) {
				activity.bindOrder(activity.orderEntity);
			}
		} else {
			activity.showToast(apiResponse.getMessage());
		}
	}

	@Override
	public void onFailure(String code, String message) {
		activity.showToast("网络出错");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Dismissed after success or failure.
		activity.loadingDialog.dismiss();
	}
}

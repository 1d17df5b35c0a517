/*
 * Handles the result of submitting transit info: on code 10000 it shows a toast and calls
 * loadLogistics so the list picks up the new entry, while other codes and failures show the
 * message as a toast.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class InputTransitInfoSubmitCallback extends ApiCallback {

	final SpecialLineInputTransitInfoActivity activity;

	InputTransitInfoSubmitCallback(SpecialLineInputTransitInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse apiResponse) {
		if (10000 == apiResponse.getCode()) {
			activity.showToast("添加成功");
			activity.loadLogistics();
		} else {
			activity.showToast(apiResponse.getMessage());
		}
	}

	@Override
	public void onFailure(String code, String message) {
		activity.showToast(message);
	}
}

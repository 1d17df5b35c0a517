/*
 * Receives the logistics list for SpecialLineInputTransitInfoActivity, replaces the activity's
 * logisticsItems with it, and closes the loading dialog in onFinish.
 */
package com.quatavio.hyehome.driver.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.hyehome.driver.model.bean.LogisticsInfoEntity;

import java.util.List;

import network.ApiCallback;
import network.ApiResponse;

class InputTransitInfoLoadCallback extends ApiCallback {

	final SpecialLineInputTransitInfoActivity activity;

	InputTransitInfoLoadCallback(SpecialLineInputTransitInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse apiResponse) {
		if (10000 == apiResponse.getCode()) {
			List<LogisticsInfoEntity> items = new Gson().fromJson(apiResponse.getData(),
					new TypeToken<List<LogisticsInfoEntity>>() {}.getType());
			// The list is cleared before the null check, so a null parse result leaves it empty
			// rather than stale; the adapter is notified in both cases.
			activity.logisticsItems.clear();
			if (items != null) {
				activity.logisticsItems.addAll(items);
			}
			activity.logisticsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFinish() {
		activity.loadingDialog.dismiss();
	}
}

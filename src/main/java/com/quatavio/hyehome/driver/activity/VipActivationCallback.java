package com.quatavio.hyehome.driver.activity;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.model.bean.User;

import network.ApiCallback;
import network.ApiResponse;

class VipActivationCallback extends ApiCallback{

	final DriverVipActivity activity;

	VipActivationCallback(DriverVipActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(ApiResponse apiResponse) {
		if (10000 == apiResponse.getCode()) {
			User userlocal = null;
			// A malformed body is reported and ends the handler early, so no success dialog is
			// shown and the loading dialog is closed here instead.
			try {
				userlocal = new Gson().fromJson(apiResponse.getData(), User.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				Log.d("onSuccess ---> userlocal", "json解析出错");
				activity.showToast("数据解析错误");
				activity.loadingDialog.dismiss();
				return;
			}
			// A null parse result keeps the current user but still shows success.
			if (userlocal != null) {
				DriverApplication.getInstance().setUser(userlocal);
			}
			activity.successDialog.show();
			activity.successDialog.setCanceledOnTouchOutside(false);
			Message msg = new Message();
			// What 11 is the code that VipCloseHandler handles by dismissing successDialog and
			// finishing the activity.
			msg.what = 11;
			activity.handler.sendMessageDelayed(msg, 1500L);
		}
		// Any code other than 10000 only closes the loading dialog, with no toast.
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(String code, String message) {
		activity.showToast(message);
		activity.loadingDialog.dismiss();
	}
}

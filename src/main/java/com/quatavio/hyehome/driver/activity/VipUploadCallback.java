package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class VipUploadCallback extends ApiCallback {

	final DriverVipActivity activity;

	VipUploadCallback(DriverVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse apiResponse) {
		if (10000 == apiResponse.getCode()) {
			String path = apiResponse.getUrl();
			// imageType must be set before the upload; values 1 to 4 pick the head, license,
			// permit and car head image fields, and any other value drops the URL but still shows
			// success.
			switch (activity.imageType) {
			case 1:
				activity.headImageUrl = path;
				break;
			case 2:
				activity.licenseImageUrl = path;
				break;
			case 3:
				activity.permitImageUrl = path;
				break;
			case 4:
				activity.carHeadImageUrl = path;
				break;
			default:
				break;
			}
			activity.showToast("上传成功");
		} else {
			activity.showToast("上传失败，请重试");
		}
		// Closed here for every response code because there is no onFinish override.
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(String code, String message) {
		activity.showToast("网络异常，请重试");
		activity.loadingDialog.dismiss();
	}
}

/*
 * Applies the result of a photo upload on the VIP special-line screen. On success the returned URL
 * goes into the activity field picked by its current photoType, and a toast reports success or
 * failure. The loading dialog is dismissed on both the success and the failure path.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class SpecialLineVipUploadCallback extends ApiCallback {

    final SpecialLineVipActivity activity;

    SpecialLineVipUploadCallback(SpecialLineVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            String url = apiResponse.getUrl();
            // photoType must be set before the upload starts: 1 fills visitingCardUrl, 2
            // licenceUrl, 3 doorPhotoUrl. Any other value stores nothing but still reports
            // success.
            switch (activity.photoType) {
                case 1:
                    activity.visitingCardUrl = url;
                    break;
                case 2:
                    activity.licenceUrl = url;
                    break;
                case 3:
                    activity.doorPhotoUrl = url;
                    break;
            }
            activity.showToast("上传成功");
        } else {
            activity.showToast("上传失败，请重试");
        }
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast("网络异常，请重试");
        activity.loadingDialog.dismiss();
    }
}

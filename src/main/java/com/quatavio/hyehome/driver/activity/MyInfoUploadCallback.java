/*
 * Handles the reply to uploading a profile image: on code 10000 the returned URL is stored as
 * uploadedImageUrl and handed to updateHeadImg.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class MyInfoUploadCallback extends ApiCallback {

    final SpecialLineMyInfoActivity activity;

    MyInfoUploadCallback(SpecialLineMyInfoActivity specialLineMyInfoActivity) {
        activity = specialLineMyInfoActivity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            String url = response.getUrl();
            activity.uploadedImageUrl = url;
            // The progress dialog is left open on success for the follow-up step; only the two
            // failure paths below dismiss it.
            activity.updateHeadImg(url);
        } else {
            activity.showToast("上传失败，请重试");
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast("网络异常，请重试");
        activity.progressDialog.dismiss();
    }
}

/*
 * Handles the server reply to an avatar image upload for DriverMyInfoActivity: on success it
 * stores the returned image URL and refreshes the header image, and on failure it shows a toast
 * and closes the progress dialog.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class AvatarUploadCallback extends ApiCallback {

    final DriverMyInfoActivity activity;

    AvatarUploadCallback(DriverMyInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {

        // Only code 10000 counts as success, and on that path the progress dialog is not dismissed
        // here, unlike on the two failure paths.
        if (10000 == apiResponse.getCode()) {
            activity.showToast("上传图片成功！");
            String imageUrl = apiResponse.getUrl();

            activity.uploadedImageUrl=imageUrl;

            activity.updateHeadImg(imageUrl);

        } else {
            activity.showToast("上传失败，请重试");
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(String code, String msg) {

        activity.showToast("网络异常，请重试" + code);
        activity.progressDialog.dismiss();
    }
}

/*
 * Reports a re-upload result on the in-transit screen with fixed toasts: success for code 10000,
 * failure for any other code, and a generic network error on failure, ignoring the server's
 * message.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class UnderwayReuploadCallback extends ApiCallback {
    final SpecialLineUnderwayDetailActivity activity;

    UnderwayReuploadCallback(SpecialLineUnderwayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            activity.showToast("重新上传成功");
        } else {
            activity.showToast("重新上传失败");
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast("网络出错");
    }
}

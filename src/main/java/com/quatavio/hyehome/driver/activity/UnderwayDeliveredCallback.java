/*
 * Handles the delivery confirmation response. Success shows a waiting-for-signature toast,
 * broadcasts "ActionUpdateUnderway" so receivers of that action can refresh, then closes the
 * screen.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;

import network.ApiCallback;
import network.ApiResponse;

class UnderwayDeliveredCallback extends ApiCallback {
    final SpecialLineUnderwayDetailActivity activity;

    UnderwayDeliveredCallback(SpecialLineUnderwayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            activity.showToast("已确认送达，请等待货主签收");
            // Sent before finish so the broadcast goes out while the activity is still alive.
            activity.sendBroadcast(new Intent("ActionUpdateUnderway"));
            activity.finish();
        } else {
            activity.showToast(apiResponse.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast(message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The loading dialog is dismissed here, after the base class's own onFinish.
        activity.loadingDialog.dismiss();
    }
}

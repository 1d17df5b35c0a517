/*
 * Handles the reply to the price-confirm submission: code 10000 and any other code both broadcast
 * "ActionUpdateSLToConfirmed" and finish the activity, differing only in the toast and the label
 * update.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

import android.content.Intent;

class ToConfirmedSubmitCallback extends ApiCallback {

    final SpecialLineToConfirmedDetailActivity activity;

    ToConfirmedSubmitCallback(SpecialLineToConfirmedDetailActivity specialLineToConfirmedDetailActivity) {
        activity = specialLineToConfirmedDetailActivity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            activity.showToast("已确认价格");
            activity.uploadReceiptView.setText("已上传托运单");
            activity.sendBroadcast(new Intent(
                    "ActionUpdateSLToConfirmed"));
            activity.finish();
        } else {
            activity.showToast(response.getMessage());
            activity.sendBroadcast(new Intent(
                    "ActionUpdateSLToConfirmed"));
            activity.finish();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // A transport failure only shows a toast and keeps the activity open, unlike both branches
        // above, which finish it.
        activity.showToast("网络出错");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}

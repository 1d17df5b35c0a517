/*
 * Handles the server reply to submitting a rating on a completed-order screen. On code 10000 it
 * parses the returned appraisal, rounds its score to one decimal and rebinds the view, or locks
 * the rating controls when no appraisal comes back. The loading dialog is closed in onFinish.
 */
package com.quatavio.hyehome.driver.activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.model.bean.AppraiseEntity;

import network.ApiCallback;
import network.ApiResponse;

class AppraiseCallback extends ApiCallback {

    final DriverCompletedDetailActivity activity;

    AppraiseCallback(DriverCompletedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            activity.showToast("成功评价");

            try {

                Gson gson = new Gson();
                // A malformed payload is only logged, and appraise keeps the value it had before
                // this call.
                activity.appraise = gson.fromJson(apiResponse.getData(), AppraiseEntity.class);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }


            if (activity.appraise != null) {
                activity.score = activity.appraise.getFen();

                if (null == activity.score) {
                    activity.score = 0f;
                } else {
                    // Rounds to one decimal, for example 4.26 becomes round(42.6) = 43, then 4.3.
                    activity.score = ((float)Math.round(activity.score * 10) / 10);
                }

                activity.bindAppraise(true);
            } else {
                // 已评价
                activity.appraiseButton.setText("已评价");
                activity.submitButton.setText("已评价");
                activity.submitButton.setClickable(false);
                activity.bigRatingBar.setIsIndicator(true);
            }

            // The popup is closed only on code 10000; other codes leave it open.
            activity.appraisePopup.dismiss();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast(message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

}

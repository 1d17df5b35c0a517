/*
 * Handles the response to an appraisal request for a completed order, storing the parsed appraisal
 * and its score on the detail activity and switching the appraisal controls. On code 10000 it
 * parses the data into an AppraiseEntity. A missing appraisal locks the screen into an
 * already-appraised, read-only state; otherwise the score is normalised and bindAppraise is
 * called. Other codes do nothing, and failures only show a toast.
 */
package com.quatavio.hyehome.driver.activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.model.bean.AppraiseEntity;

import network.ApiCallback;
import network.ApiResponse;

class DriverCompletedAppraiseCallback extends ApiCallback {
    final DriverCompletedDetailActivity activity;

    DriverCompletedAppraiseCallback(DriverCompletedDetailActivity completedDetailActivity) {
        this.activity = completedDetailActivity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            try {
                Gson gson = new Gson();
                // A JsonSyntaxException skips this assignment, so appraise keeps whatever value it
                // had before.
                activity.appraise = gson.fromJson(apiResponse.getData(), AppraiseEntity
                        .class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // With no appraisal, both buttons read as already appraised, submit stops taking
            // clicks and the rating bar becomes display-only.
            if (activity.appraise == null) {
                activity.showToast("获取不到评价");
                activity.appraiseButton.setText("已评价");
                activity.submitButton.setText("已评价");
                activity.submitButton.setClickable(false);
                activity.bigRatingBar.setIsIndicator(true);
            } else {
                activity.score = activity.appraise.getFen();
                // Example: fen 4.26 gives Math.round(42.6) = 43, then 4.3; a null fen becomes 0.0.
                if (activity.score == null) {
                    activity.score = 0.0f;
                } else {
                    // 保留一位小数
                    activity.score = Math.round(activity.score * 10) / 10.0f;
                }

                // bindAppraise gets the inverse of canAppraise: false when appraising is allowed,
                // true when it is not.
                if (activity.canAppraise) {
                    activity.bindAppraise(false);
                } else {
                    activity.bindAppraise(true);
                }
            }
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast(message);
    }
}

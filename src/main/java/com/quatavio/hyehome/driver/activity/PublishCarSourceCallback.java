/*
 * Handles the reply to publishing a car source. On success it saves the chosen car length and type
 * to preferences, shows a success dialog and schedules message 11, which PublishCarSourceHandler
 * turns into navigation. Error replies and failures only show a toast.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Message;

import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import network.ApiCallback;
import network.ApiResponse;

class PublishCarSourceCallback extends ApiCallback {

    final DriverPublishCarSource activity;

    PublishCarSourceCallback(DriverPublishCarSource activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {

        if (10000 == apiResponse.getCode()) {
            // Each key is removed first and then written again with the activity's current value.
            PreferenceUtils.remove(activity.context, "car_length");
            PreferenceUtils.put(activity.context, "car_length", activity.carLength);
            PreferenceUtils.remove(activity.context, "car_type");
            PreferenceUtils.put(activity.context, "car_type", activity.carType);

            activity.successDialog.show();
            // Touches outside the dialog cannot dismiss it, so it stays up until the handler
            // dismisses it 1500 ms later.
            activity.successDialog.setCanceledOnTouchOutside(false);
            Message message = new Message();
            message.what = 11;
            activity.handler.sendMessageDelayed(message, 1500);
        } else {
            activity.showToast(apiResponse.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String msg) {

        activity.showToast(msg);
    }

    @Override
    public void onFinish() {
        // The loading dialog is closed here rather than in onSuccess or onFailure.
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}

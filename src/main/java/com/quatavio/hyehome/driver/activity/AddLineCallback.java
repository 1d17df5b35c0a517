/*
 * Handles the reply to an add-line request from SpecialLineAddLineActivity. Code 10000 shows the
 * success dialog and posts message 11 to the activity's handler 1.5 seconds later. Any other code,
 * or a failure, shows the message as a toast, and the loading dialog is dismissed when the request
 * finishes.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Message;

import network.ApiCallback;
import network.ApiResponse;

class AddLineCallback extends ApiCallback {

    final SpecialLineAddLineActivity activity;

    AddLineCallback(SpecialLineAddLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            activity.successDialog.show();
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
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}

/*
 * Handles the password reset submit reply: code 10000 opens a confirm dialog whose button returns
 * the phone and closes the screen, and other codes show the server message.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.AlertDialog;

import network.ApiCallback;
import network.ApiResponse;

class RetrievePasswordSubmitCallback extends ApiCallback {
    final  RetrievePasswordActivity activity;

    private final String phone;

    RetrievePasswordSubmitCallback(RetrievePasswordActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            AlertDialog dialog = new AlertDialog.Builder(activity.context).setMessage("修改成功")
                    .setPositiveButton("确定", new RetrievePasswordDialogClickListener(this, phone)).create();
            dialog.show();
        } else {
            activity.showToast("修改失败: " + response.getMessage());
        }

        // Dismissed here in both branches and again in onFailure rather than in onFinish, so each
        // path closes the loading dialog itself.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String errorNo, String strMsg) {
        activity.showToast(strMsg);
        activity.loadingDialog.dismiss();
    }
}

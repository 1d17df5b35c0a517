/*
 * Handles the reset-password reply for ChangePwdDialog. A response code of 10000 opens an alert
 * whose confirm button closes the password dialog, while any other code or a failed call shows a
 * toast. Every path closes the owner's loading dialog.
 */
package com.quatavio.hyehome.driver.common.view;

import android.app.AlertDialog;

import network.ApiCallback;
import network.ApiResponse;

class ChangePwdCallback extends ApiCallback{
    final ChangePwdDialog owner;

    ChangePwdCallback(ChangePwdDialog owner){
        super();
        this.owner=owner;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if(10000 == response.getCode()){
            new AlertDialog.Builder(owner.context).setMessage("修改成功")
                    .setPositiveButton("确定", new ConfirmDismissListener(this))
                    .create().show();
        }else{
            owner.showToast("修改失败: "+response.getMessage());
        }
        // Dismissed on both branches because submitChange showed it without close-on-outside-touch
        // before sending the request.
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        owner.showToast(errorMessage);
        owner.loadingDialog.dismiss();
    }
}

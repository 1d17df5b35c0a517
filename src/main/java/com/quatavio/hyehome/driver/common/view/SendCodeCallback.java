/*
 * Reports ChangePwdDialog's verification-code request as toasts. A code of 10000 shows a sent
 * notice, other codes show the server's message, and a failed call shows a fixed message that
 * ignores the error details.
 */
package com.quatavio.hyehome.driver.common.view;

import network.ApiCallback;
import network.ApiResponse;

class SendCodeCallback extends ApiCallback{
    final ChangePwdDialog owner;

    SendCodeCallback(ChangePwdDialog owner){
        super();
        this.owner=owner;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if(10000 == response.getCode()){
            owner.showToast("验证码已发送");
        } else {
            owner.showToast(response.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        owner.showToast("获取验证码失败");
    }
}

package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class DeleteBankCardCallback2 extends ApiCallback {
    final SpecialLineWalletBindBankCardActivity activity;

    DeleteBankCardCallback2(SpecialLineWalletBindBankCardActivity driverWalletBindBankCardActivity) {
        this.activity = driverWalletBindBankCardActivity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            activity.showToast("删除银行卡成功");
            activity.loadBankCards();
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
        activity.progressDialog.dismiss();
    }
}

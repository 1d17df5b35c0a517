/*
 * Handles the delete-bank-card response: on code 10000 it shows a toast and reloads the card list,
 * which is how the removed card leaves the screen. Other codes and failures show the message as a
 * toast, and onFinish dismisses the progress dialog.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class SpecialLineDeleteBankCardCallback extends ApiCallback {
    final SpecialLineWalletBindBankCardActivity activity;

    SpecialLineDeleteBankCardCallback(SpecialLineWalletBindBankCardActivity activity) {
        this.activity = activity;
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

/*
 * Handles the add-bank-card response: on code 10000 it shows a toast, clears the input fields and
 * reloads the card list. Other codes and failures show the message as a toast.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class SpecialLineAddBankCardCallback extends ApiCallback {
    final SpecialLineWalletBindBankCardActivity activity;

    SpecialLineAddBankCardCallback(SpecialLineWalletBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            activity.showToast("添加银行卡成功");
            activity.clearInputs();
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
        // The dialog is dismissed in onFinish so that it closes on success and on failure alike.
        activity.progressDialog.dismiss();
    }
}

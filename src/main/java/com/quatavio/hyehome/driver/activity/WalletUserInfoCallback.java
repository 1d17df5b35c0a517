/*
 * Refreshes the wallet screen from a user info response. On code 10000 a non-null parsed User is
 * stored in DriverApplication; then updateBalance runs and an "updateUserInfo" broadcast goes out
 * to receivers of that action.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.model.bean.User;

import network.ApiCallback;
import network.ApiResponse;

class WalletUserInfoCallback extends ApiCallback {
    final SpecialLineWalletActivity activity;

    WalletUserInfoCallback(SpecialLineWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            Gson gson = new Gson();
            User user = gson.fromJson(apiResponse.getData(), User.class);

            // A null user skips storing, the balance update and the broadcast.
            if (user != null) {
                DriverApplication.getInstance().setUser(user);
                activity.updateBalance();
                activity.sendBroadcast(new Intent("updateUserInfo"));
            }
        }
    }

    /**
     * Failures are ignored, so the screen keeps the balance it already shows.
     */
    @Override
    public void onFailure(String code, String message) {
        // do nothing
    }
}

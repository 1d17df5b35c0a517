/*
 * Checks the server's answer on whether a phone is already registered and, if it is not, asks
 * RegisterActivity to request a verification code with its countdown timer for the same phone and
 * message type.
 */
package com.quatavio.hyehome.driver.activity;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiCallback;
import network.ApiResponse;

class RegisterPhoneCheckCallback extends ApiCallback {
    final RegisterActivity activity;

    private final String phone;
    private final String msgType;

    RegisterPhoneCheckCallback(RegisterActivity activity, String phone, String msgType) {
        this.activity = activity;
        this.phone = phone;
        this.msgType = msgType;

    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Codes other than 10000 end here with no toast.
        if (10000 == response.getCode()) {
            String data = response.getData();
            // Defaults to false, so if the data lacks isHave or is not JSON, the code is still
            // requested.
            boolean hasPhone = false;

            try {
                JSONObject result = new JSONObject(data);
                hasPhone = result.getBoolean("isHave");

            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("whetherHasPhone", "json解析出错");
            }

            if (!hasPhone) {
                activity.requestCodeWithTimer(phone, msgType);
            } else {
                activity.showToast("号码已注册");
            }
        }
    }

    @Override
    public void onFailure(String errorNo, String strMsg) {
        activity.showToast(strMsg);
    }
}

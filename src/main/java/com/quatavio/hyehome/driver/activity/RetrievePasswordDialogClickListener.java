/*
 * Button handler for the password-changed dialog: it returns RESULT_OK with the phone under
 * user_phone to the retrieval activity's caller and finishes that activity, reaching it through
 * the submit callback.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class RetrievePasswordDialogClickListener implements DialogInterface.OnClickListener {
    final RetrievePasswordSubmitCallback callback;

    private final String phone;

    RetrievePasswordDialogClickListener(RetrievePasswordSubmitCallback callback, String phone) {
        this.callback = callback;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("user_phone", phone);
        callback.activity.setResult(Activity.RESULT_OK, intent);

        callback.activity.finish();
    }
}

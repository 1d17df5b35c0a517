/*
 * Click handler that opens a dialog with a dial-now button. Pressing the button closes the dialog
 * and places a call straight to the customer-service number taken from string resources.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quatavio.hyehome.driver.R;

/**
 * 首页"联系客服"：拨号对话框
 */
class ContactServiceListener implements View.OnClickListener {

    final Activity activity;

    ContactServiceListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(activity, R.style.dialogLoading);
        dialog.setContentView(R.layout.layout_dialog_contact_service);
        dialog.findViewById(R.id.btn_dail_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // ACTION_CALL dials without showing the dialer, which needs the CALL_PHONE
                // permission.
                activity.startActivity(new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + activity.getString(R.string.num_customer_service))));
            }
        });
        dialog.show();
    }
}

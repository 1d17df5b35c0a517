/*
 * Shows the titleless about-us dialog and closes it when the close button is tapped.
 */
package com.quatavio.hyehome.driver.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.quatavio.hyehome.driver.R;

/**
 * 关于我们
 */
public class AboutDialog extends Dialog implements View.OnClickListener {

    public AboutDialog(Context context) {
        super(context, R.style.dialogLoading);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_about_me);
        findViewById(R.id.close_bnt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}

/*
 * Builds the app's loading dialog with its style and layout. The dialog is returned unshown, so
 * callers show it and later dismiss it themselves.
 */
package com.quatavio.hyehome.driver.common.util;

import android.app.Dialog;
import android.content.Context;

import com.quatavio.hyehome.driver.R;

/**
 * 加载中对话框
 */
public class DialogUtil {

    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialogLoading);
        dialog.setContentView(R.layout.layout_loading);
        return dialog;
    }
}

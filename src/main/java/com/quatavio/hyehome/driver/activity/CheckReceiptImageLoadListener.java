/*
 * Shows a progress bar and its message while a receipt image loads for
 * SpecialLineCheckReceiptActivity, and hides both once the image arrives.
 */
package com.quatavio.hyehome.driver.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CheckReceiptImageLoadListener extends SimpleImageLoadingListener {

    final SpecialLineCheckReceiptActivity activity;
    private final ProgressBar progressBar;
    private final TextView progressBarMsg;

    CheckReceiptImageLoadListener(SpecialLineCheckReceiptActivity activity, ProgressBar progressBar, TextView progressBarMsg) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.progressBarMsg = progressBarMsg;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
        progressBarMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
        progressBarMsg.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // On failure only the bar is hidden. The message stays visible and is changed to a
        // load-failed notice, so the user sees why no image appears.
        progressBar.setVisibility(View.GONE);
        progressBarMsg.setText("加载失败");
    }
}

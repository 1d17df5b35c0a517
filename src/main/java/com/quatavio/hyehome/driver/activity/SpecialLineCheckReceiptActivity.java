/*
 * Shows a consignment-note image: the URL from the "write_photo_url" intent extra is given the "m"
 * suffix by StringUtils.appendSuffix and loaded into the ImageView with ImageLoader.
 * CheckReceiptImageLoadListener receives the progress bar and message text view to report loading.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.StringUtils;

/**
 * 托运单显示界面
 */
public class SpecialLineCheckReceiptActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_s_order_tuoyundan);

        final ImageButton closeButton = (ImageButton) findViewById(R.id.ib_receipt_back);

        final ImageView photoImage = (ImageView) findViewById(R.id.iv_order_receipt);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.pbar_loadind_image);
        final TextView progressBarMsg = (TextView) findViewById(R.id.tv_bar_msg);

        closeButton.setOnClickListener(new SpecialLineBackClickListener(
                this));

        Intent intent = getIntent();

        // If the intent is missing, the screen shows no toast and starts no load.
        if (intent != null) {

            String imagepath = intent.getStringExtra("write_photo_url");
            // A missing extra shows a toast and loads nothing. An empty string still goes to the
            // loader.
            if (imagepath == null) {
                showToast("您还没上传托运单");
            } else {
                ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(imagepath, "m"), photoImage,
                        new CheckReceiptImageLoadListener(this, progressBar, progressBarMsg));
            }
        }

    }
}

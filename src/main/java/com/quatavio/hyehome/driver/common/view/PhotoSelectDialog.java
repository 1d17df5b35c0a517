/*
 * Lets the user pick a photo from the gallery or take one with the camera, handing the work to
 * BitmapUtil together with the Activity given to the constructor. The caller sets request codes,
 * file paths and an optional crop size through the setters before the user taps. Each choice
 * starts its action and then dismisses the dialog.
 */
package com.quatavio.hyehome.driver.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.BitmapUtil;

public class PhotoSelectDialog extends Dialog implements View.OnClickListener {

    /**
     * Stay 0 and null if the matching setter is never called.
     */
    private int takeRequestCode;
    private int selectRequestCode;
    private String takePath;
    private String selectPath;
    /**
     * -1 means no crop, and both sizes must be positive for a gallery pick to be cropped.
     */
    private int outputWidth = -1;
    private int outputHeight = -1;
    private boolean cancelled = false;

    private Activity activity;

    public PhotoSelectDialog(Context context) {
        super(context);
        // The context must be an Activity, because every BitmapUtil call here takes the activity.
        activity = (Activity) context;
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_photo);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView selectView = (TextView) findViewById(R.id.tv_select_photo);
        TextView takeView = (TextView) findViewById(R.id.tv_take_photo);
        Button closeBtn = (Button) findViewById(R.id.cancle_bnt);
        selectView.setOnClickListener(this);
        takeView.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    /**
     * Takes effect if called before the user taps select: 300 by 300 selects with crop, while 0
     * for either size falls back to plain selection.
     */
    public void setCropSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }

    public void setTakePhotoOptions(int requestCode, String path) {
        this.takeRequestCode = requestCode;
        this.takePath = path;
    }

    /**
     * selectPath is used only on the crop path; plain selection passes just the request code.
     */
    public void setSelectPhotoOptions(int requestCode, String path) {
        this.selectRequestCode = requestCode;
        this.selectPath = path;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_photo:
                if (outputWidth > 0 && outputHeight > 0) {
                    BitmapUtil
                            .selectPhotoWithCrop(activity, selectPath, outputWidth, outputHeight, selectRequestCode);
                } else {
                    BitmapUtil.selectPhoto(activity, selectRequestCode);
                }
                dismiss();
                break;
            case R.id.tv_take_photo:
                // Camera capture is never cropped here, whatever setCropSize received.
                BitmapUtil.takePhoto(activity, takePath, takeRequestCode);
                dismiss();
                break;
            case R.id.cancle_bnt:
                cancelled = true;
                dismiss();
                break;
        }
    }
}

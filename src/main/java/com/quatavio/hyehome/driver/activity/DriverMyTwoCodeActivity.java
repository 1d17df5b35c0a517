/*
 * Shows the signed-in driver's name, phone, head image and personal QR code. onCreate sets the
 * title bar and views, then loadUserInfo fills them from the user cached in the application. The
 * QR code image is fetched from AppConfig.qrCodeUrl with the stored login token appended.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.User;

import config.AppConfig;
import config.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @category 我的二维码
 */
public class DriverMyTwoCodeActivity extends  BaseActivity  {

    /**
     * 头像
     */
    private ImageView headImageView;

    /**
     * 用户名
     */
    private TextView usernameView;

    /**
     * 电话
     */
    private TextView phoneView;

    /**
     * 二维码
     */
    private ImageView qrCodeView;

    private String qrCodeUrl;

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ImageButton backButton = (ImageButton) findViewById(R.id.ib_title_back);
        TextView title = (TextView) findViewById(R.id.tv_title_content);
        backButton.setOnClickListener(new DriverMyTwoCodeBackListener(this));
        title.setText("我的二维码");
    }

    private void initViews() {
        headImageView = (ImageView) findViewById(R.id.iv_s_user_head);
        usernameView = (TextView) findViewById(R.id.tv_s_username);
        phoneView = (TextView) findViewById(R.id.tv_s_user_phone);
        qrCodeView = (ImageView) findViewById(R.id.two_code_img);
    }

    /**
     * The name, phone and head image are filled only when a user is cached. The QR code is
     * requested in every case.
     */
    private void loadUserInfo() {
        User user = DriverApplication.getInstance().getUser();
        if(user != null){
            // nullToEmpty keeps a missing name or phone from being shown as text.
            usernameView.setText(StringUtils.nullToEmpty(user.getDriverName()));
            phoneView.setText(StringUtils.nullToEmpty(user.getDriverPhone()));
            if(!TextUtils.isEmpty(user.getHeadImg())){
                ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(user.getHeadImg(), "s"),
                        headImageView,
                        ImageOptions.headImageOptions);
            }
        }
        // The token defaults to an empty string, in which case the request is made to the bare
        // base URL.
        qrCodeUrl = AppConfig.qrCodeUrl + (String) PreferenceUtils.get(this, "login_token", "");
        ImageLoader.getInstance().displayImage(qrCodeUrl, qrCodeView, ImageOptions.qrCodeOptions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_person_center_two_ds_code);
        initTitleBar();
        initViews();
        loadUserInfo();
    }
}

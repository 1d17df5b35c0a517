package com.quatavio.hyehome.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import config.AppConfig;
import config.ImageOptions;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.User;

public class SpecialLineMyTwoCodeActivity extends BaseActivity{

	private TextView nameView, phoneView;
	private ImageView headImage, qrCodeImage;
	
	private String qrCodeUrl;
	
	private void initTitleBar() {
		ImageButton backBnt = (ImageButton) findViewById(R.id.ib_title_back);
		TextView title = (TextView) findViewById(R.id.tv_title_content);
		backBnt.setOnClickListener(new MyTwoCodeBackClickListener(this));
		title.setText("我的二维码");
	}
	
	
	private void loadUserInfo() {
		User user = DriverApplication.getInstance().getUser();
		if(user != null){
			nameView.setText(StringUtils.nullToEmpty(user.getDriverName()));
			phoneView.setText(StringUtils.nullToEmpty(user.getDriverPhone()));
			if(!TextUtils.isEmpty(user.getHeadImg())) {
				ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(user.getHeadImg(), "s"), headImage, ImageOptions.headImageOptions);
			}
			
		}
		qrCodeUrl = AppConfig.qrCodeUrl
				+ (String)PreferenceUtils.get(this, "login_token", "");
		ImageLoader.getInstance().displayImage(qrCodeUrl, qrCodeImage, ImageOptions.qrCodeOptions);
	}
	
	private void initViews() {
		headImage = (ImageView) findViewById(R.id.iv_s_user_head);
		nameView = (TextView) findViewById(R.id.tv_s_username);
		phoneView = (TextView) findViewById(R.id.tv_s_user_phone);
		qrCodeImage = (ImageView) findViewById(R.id.two_code_img);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_person_center_two_ds_code);
		
		initTitleBar();
		initViews();
		loadUserInfo();
		
	}
	
}

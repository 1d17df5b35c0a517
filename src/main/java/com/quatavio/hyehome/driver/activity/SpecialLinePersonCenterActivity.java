package com.quatavio.hyehome.driver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.igexin.sdk.PushManager;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.User;
import com.quatavio.hyehome.driver.service.CheckMessageService;

import com.nostra13.universalimageloader.core.ImageLoader;
import api.ApiClient;
import config.ImageOptions;

import java.io.File;
import java.io.FileOutputStream;

public class SpecialLinePersonCenterActivity extends BaseActivity implements View.OnClickListener{

	public static int REQUEST_CODE_MESSAGE_CENTER = 101;
	private Context context;
	private ImageView headImage;
	private TextView  phoneView, balanceView, vipStatusView, settingButton ;
	private TextView walletButton,shareButton, twoCodeButton;
	private LinearLayout personInfoButton;
	private RatingBar ratingBar;
	private RelativeLayout vipButton;
	private Button logoutButton;
	TextView msgNumView;
	private ApiClient userApi;
	private UserInfoReceiver userInfoReceiver;
	private void initTitleBar() {
		ImageButton backBnt = (ImageButton) findViewById(R.id.ib_title_back);
		TextView title = (TextView) findViewById(R.id.tv_title_content);
		ImageView msgIcon = (ImageView) findViewById(R.id.tv_title_msg);
		msgNumView = (TextView)findViewById(R.id.tv_msg_num);
		backBnt.setOnClickListener(new PersonCenterBackListener(this));
		title.setText("个人中心");
		msgIcon.setVisibility(View.VISIBLE);
		MessageCenterOpener messageOpener = new MessageCenterOpener();
		msgIcon.setOnClickListener(messageOpener);
		msgNumView.setOnClickListener(messageOpener);
	}
	
	// 打开消息中心界面
	class MessageCenterOpener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(context, SpecialLineMessageCenterActivity.class);
			startActivityForResult(intent, REQUEST_CODE_MESSAGE_CENTER);
		}
	}

	private void initViews() {
		walletButton = (TextView) findViewById(R.id.wallet_bnt);
		vipButton = (RelativeLayout) findViewById(R.id.vip_bnt);
		shareButton = (TextView) findViewById(R.id.share_bnt);
		twoCodeButton = (TextView)findViewById(R.id.two_code_bnt);
		personInfoButton = (LinearLayout) findViewById(R.id.pc_info_bnt);
		headImage = (ImageView) findViewById(R.id.iv_pc_head);
		logoutButton = (Button) findViewById(R.id.btn_logout);
		vipStatusView = (TextView) findViewById(R.id.no_vip);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		balanceView = (TextView) findViewById(R.id.tv_pc_balance);
		ratingBar = (RatingBar)findViewById(R.id.ratingBar_pc_home);
		settingButton = (TextView)findViewById(R.id.tv_setting);
	}

	private void setClickListeners() {
		walletButton.setOnClickListener(this);
		vipButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		twoCodeButton.setOnClickListener(this);
		personInfoButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
	}
	
	final void refreshUserInfo() {
		User user = DriverApplication.getInstance().getUser();
		if(user != null) {
			
			// 更新本地存储的手机号
			PreferenceUtils.remove(context, "user_phone");
			if(user.getDriverPhone() != null) {
				PreferenceUtils.put(context, "user_phone", user.getDriverPhone());
			}
			if(!TextUtils.isEmpty(user.getHeadImg())) {
				ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(user.getHeadImg(), "s"), headImage, ImageOptions.headImageOptions);
			}
			if(user.getFen() != null) {
				ratingBar.setRating(user.getFen());
			}
			
			phoneView.setText(StringUtils.nullToEmpty(user.getDriverPhone()));
			if(user.getBalance() != null) {
				balanceView.setText("余额：" + user.getBalance());
			}
			Integer authStatus = user.getAuthStatus();
			if(authStatus != null && authStatus != 0) {
				vipStatusView.setText("已认证");
			} else {
				vipStatusView.setText("未认证");
			}
		}
	}
	
	private void fetchUserInfo() {
		String token = (String) PreferenceUtils.get(context, "login_token", "");
		userApi.getUserInfo(token, new SpecialLinePersonCenterUserCallback(this));
	}
	
	private void logout() {
		PreferenceUtils.remove(context, "login_token");
		// 清除个推别名
		User user = DriverApplication.getInstance().getUser();
		if(user != null) {
			PushManager.getInstance().unBindAlias(getApplicationContext(), "D"+user.getDriverPhone(), true);
		}
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		stopService(new Intent(context, CheckMessageService.class));
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("isLogout", true);
		startActivity(intent);
		DriverApplication.getInstance().finishAllActivities();
	}


	private void fetchUnreadCount() {

		String token = (String)PreferenceUtils.get(context, "login_token", ""); 
		userApi.getUnreadMessageCount(token, new SpecialLinePersonCenterUnreadCallback(this));
	}
	
	
	final  void saveShareImage() {
	   shareImagePath = ImageOptions.imageDir + "launcher.jpg";
	   try {
					File file = new File(shareImagePath);
					if(!file.exists()) {
						File parent = file.getParentFile();
						if(!parent.exists()) {
							parent.mkdirs();
						}
						file.createNewFile();
						Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
						FileOutputStream bo = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bo);
						bo.flush(); 
						bo.close(); 
					}
		} catch(Throwable e) {
				e.printStackTrace();
				shareImagePath = null;
		}
	
		
	}
	private void share() {
		// 初始化ShareSDK
	     ShareSDK.initSDK(this);
		 
		 OnekeyShare oks = new OnekeyShare();
		 //关闭sso授权
		 oks.disableSSOWhenAuthorize(); 
		 
		 oks.setTitle("物流驿站");

		 oks.setTitleUrl("http://www.logistics-app.example/");
		 oks.setText("一家人的货运平台，安全 高效  省心。");
		 
		 oks.setImagePath(shareImagePath);
		oks.setUrl("http://www.logistics-app.example/");
		
		 oks.setComment("一家人的货运平台，安全 高效  省心。");
		 oks.setSite(getString(R.string.app_name));
		 oks.setSiteUrl("http://www.logistics-app.example/");
		 
		 // 不直接分享
		 oks.setSilent(false);
		oks.show(context);
	}
	
	private String shareImagePath;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == REQUEST_CODE_MESSAGE_CENTER) {
			// 重新刷新未读消息的数量
			fetchUnreadCount();
		}
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.pc_info_bnt:
				intent.setClass(context, SpecialLineMyInfoActivity.class);
				startActivity(intent);
				break;

		case R.id.wallet_bnt:
			intent.setClass(context, SpecialLineWalletActivity.class);
			startActivity(intent);
			break;

			case R.id.vip_bnt:
				intent.setClass(context, SpecialLineVipActivity.class);
				startActivity(intent);
				break;
				
			case R.id.share_bnt:
				share();
				break;
				
			case R.id.two_code_bnt:
				intent.setClass(context, SpecialLineMyTwoCodeActivity.class);
				startActivity(intent);
				break;
				
			case R.id.tv_setting:
				startActivity(new Intent(context, SpecialLineMyInfoActivity.class));
				break;
			case R.id.btn_logout:
				logout();
				break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_person_center_home);
		
		DriverApplication.getInstance().addActivity(this);
		context = this;
		userApi = new ApiClient();
		
		userInfoReceiver = new UserInfoReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("updateUserInfo");
		registerReceiver(userInfoReceiver, filter);
		// 初始化标题栏
		initTitleBar();
		initViews();
		setClickListeners();
		
		// 保存分享的图标
		Thread imageThread = new Thread(new PersonCenterShareImageTask(this));
		imageThread.start();
		// 获取用户信息
		fetchUserInfo();
		// 刷新用户信息
		refreshUserInfo();
		// 刷新未读消息的数量
		fetchUnreadCount();
		   DriverApplication.getInstance().addActivity(this);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DriverApplication.getInstance().removeActivity(this);
		unregisterReceiver(userInfoReceiver);
	}
	class UserInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if("updateUserInfo".equals(action)) {
				// 刷新用户信息
				refreshUserInfo();
			} 
		}
	}

}

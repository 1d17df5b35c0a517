/*
 * Collects a phone number and password, checks them locally and sends them to the login API, with
 * a loading dialog shown while the request is pending. The phone field is prefilled from the
 * stored "user_phone" preference. The forgot-password and register screens are started for a
 * result, and on RESULT_OK either one can return a phone number that is written into the phone
 * field. autoLogin sends the stored login token with an empty device-token string.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.RegexUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;

import api.ApiClient;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	private EditText phoneInput;
	private EditText passwordInput;
	private TextView forgotPasswordView;
	private Button loginButton;
	private Button registerButton;

	Context context;

	private ApiClient api;
	Dialog loadingDialog;
	
	
	
	private void initApi(){
		api=new ApiClient();

	}


	/**
	 * Checks run in order: phone empty, phone format, password empty; the first one that fails
	 * shows a toast and stops.
	 */
	private void login(String phone,String password){
		if(TextUtils.isEmpty(phone)){
			showToast("请输入手机号");
			return;
		}
		// Eleven digits: 1, a second digit 3 to 9, then nine more digits; e.g. "13812345678"
		// matches and "12812345678" does not.
		String pattern="^((14[0-9])|(13[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
		
		if(!RegexUtils.matchesRegex(pattern, phone)){			
			showToast("手机格式不正确");
			return;
		}
		
		// Only emptiness is checked; because onClick trims first, a password of only spaces counts
		// as empty.
		if(TextUtils.isEmpty(password)){
			showToast("请输入密码");
			return;
		}

		loadingDialog.show();

		// The phone is handed to the callback along with the request.
		api.login(phone,password,new LoginCallback(this,phone));
	}
	
	
		
	private void initViews(){
		phoneInput=(EditText)findViewById(R.id.et_login_username);
		passwordInput=(EditText)findViewById(R.id.et_login_password);
		forgotPasswordView=(TextView)findViewById(R.id.tv_forgot_password);
		loginButton=(Button)findViewById(R.id.btn_login);
		registerButton=(Button)findViewById(R.id.btn_register);
		
		
		// Empty string when no phone has been stored.
		String phoneNum=(String)PreferenceUtils.get(context,"user_phone","");
		
		phoneInput.setText(phoneNum);
	
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgotPasswordView.setOnClickListener(this);

		loadingDialog=DialogUtil.createLoadingDialog(context);
		loadingDialog.setCanceledOnTouchOutside(false);


	}

	private void initTitleBar(){
		ImageButton backButton=(ImageButton)findViewById(R.id.ib_title_back);

		TextView titleView=(TextView)findViewById(R.id.tv_title_content);

		ImageView msgImg=(ImageView)findViewById(R.id.tv_title_msg);

		backButton.setOnClickListener(new LoginCloseListener(this));
		titleView.setText("登录页面");
		msgImg.setVisibility(View.GONE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_page);
		// Set before initViews, which reads preferences and builds the loading dialog from it.
		context=this;
		initTitleBar();
		initApi();
		initViews();
	}

	final void autoLogin() {
		String token=(String)PreferenceUtils.get(context,"login_token","");
		// Uses the stored login token, or an empty string, and sends an empty device token.
		api.updateDeviceToken(token, "",new LoginEmptyCallback(this));
	}

	@Override
	protected void showToast(String msg) {
		// Toasts through the saved context with the short duration.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; both request codes write the returned "user_phone" extra,
		// with null turned into an empty string.
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode){
				case 0:
					phoneInput.setText(StringUtils.nullToEmpty(data.getExtras().getString("user_phone")));
				  break;
			    case 1:
				 phoneInput.setText(StringUtils.nullToEmpty(data.getExtras().getString("user_phone")));
				 break;
				default:
				  break;
			}
		}
	   
	}

	@Override
	public void onClick(View v) {
		// Both fields are read and trimmed on every click, even for buttons that do not use them.
		String phone=phoneInput.getText().toString().trim();
		String password=passwordInput.getText().toString().trim();
		switch(v.getId()){
		case R.id.tv_forgot_password:
			Intent forgotIntent=new Intent(LoginActivity.this, RetrievePasswordActivity.class);
			// Request code 0 matches the first case in onActivityResult; register uses 1.
			startActivityForResult(forgotIntent, 0);
			break;
		case R.id.btn_login:
            login(phone,password);
		    break;
		case R.id.btn_register:
			Intent registerIntent=new Intent(LoginActivity.this, RegisterActivity.class);
			startActivityForResult(registerIntent,1);
			break;
		default:
			break;
		}
		
	}
}

/*
 * Password-recovery screen: the user enters a phone number, requests a code, then submits the code
 * plus a new password typed twice. sendSmsCode validates the phone, starts the 60-second countdown
 * that locks the code button, and calls ApiClient.sendSms with type "2". resetPassword validates
 * every field in order before calling ApiClient.resetPassword behind a loading dialog. onCreate
 * must set context and create the helpers before the views and listeners are set up.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.RegexUtils;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends Activity implements View.OnClickListener {
	 /**
	  * Set in onCreate before initViews, because the loading dialog and showToast need it.
	  */
	 Context context;
	 private EditText phoneEdit,codeEdit,newPasswordEdit,confirmPasswordEdit;
	 private Button getCodeButton,submitButton;
     private LinearLayout contentLayout;
     private ApiClient authApi;
     private RetrieveCountDown countDownTimer;
     
     private void initHelpers(){
    	 authApi=new ApiClient();
    	 // 60 * 1000 ms with 1000 ms ticks locks the code button for one minute and updates its
    	 // label once per second.
    	 countDownTimer= new RetrieveCountDown(60 * 1000, 1000);
     }
     
     /**
      * 发取找回密码验证码
      * @param phoneNumber
      */
     private void sendSmsCode(String phoneNumber){
        // Uses the same 11-digit pattern as registration: 13812345678 passes, 12812345678 fails.
        if (TextUtils.isEmpty(phoneNumber)){
           showToast("请输入手机号码");
        }else if (!RegexUtils.matchesRegex("^((14[0-9])|(13[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$", phoneNumber)) {
        	showToast("手机格式不正确");
        }else{
            // The countdown starts and the button is disabled before the request is sent, so
            // repeated taps cannot send again during the minute.
            countDownTimer.start();
            getCodeButton.setBackgroundColor(Color.GRAY);
            getCodeButton.setClickable(false);
        	authApi.sendSms(phoneNumber, "2",new RetrievePasswordCodeCallback(this));	
        }
     }
     
     /**
      * 找回密码
      * @param phoneNumber
      * @param vcode
      * @param passwd1
      * @param passwd2
      */
     private void resetPassword(String phoneNumber,String vcode,String passwd1,String passwd2){
    	 // The first failing check shows its toast and stops. Each password must separately be
    	 // 6–20 letters or digits before the two are compared. For example, "abc123" and "abc124"
    	 // pass both pattern checks but stop at the mismatch toast.
    	 if (TextUtils.isEmpty(phoneNumber)){
             showToast("请输入手机号码");
          }else if (!RegexUtils.matchesRegex("^((14[0-9])|(13[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$", phoneNumber)) {
         	    showToast("手机格式不正确");
          }else if (TextUtils.isEmpty(vcode)){
              showToast("请输入验证码");
          }else if(TextUtils.isEmpty(passwd1)){
        	  showToast("请输入密码");
          }else if(!RegexUtils.matchesRegex("^[a-zA-Z0-9]{6,20}+$",passwd1)){
        	  showToast("请输入6-20位字母或数字组合的密码");
          }else if(TextUtils.isEmpty(passwd2)){
        	  showToast("请确认密码");
          }else if(!RegexUtils.matchesRegex("^[a-zA-Z0-9]{6,20}+$", passwd2)){
        	  showToast("请输入6-20位字母或数字组合的密码");
          }else if(!passwd1.equals(passwd2)){
        	  showToast("两次输入密码不一致");
          }else{
              // Set before every show so a touch outside the dialog does not dismiss it while the
              // request is pending.
              loadingDialog.setCanceledOnTouchOutside(false);
              loadingDialog.show();
        	  
        	  // Both password copies are sent, and the callback receives this activity and the
        	  // phone number.
        	  authApi.resetPassword(phoneNumber, vcode, passwd1, passwd2, new RetrievePasswordSubmitCallback(this,phoneNumber));
          }
     }
     
     private void initTitleBar(){
    	ImageButton closeButton=(ImageButton) findViewById(R.id.ib_title_back);
    	TextView title=(TextView) findViewById(R.id.tv_title_content);
    	ImageView messageButton=(ImageView) findViewById(R.id.tv_title_msg);
    	closeButton.setOnClickListener(new RetrievePasswordCloseListener(this));
    	title.setText("找回密码");
    	// This screen hides the title bar's message icon.
    	messageButton.setVisibility(View.GONE);
     }
    /**
     * Toast提示框
     * @param text
     */
    final void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 验证码倒计时
     */
    class RetrieveCountDown extends CountDownTimer {
        public RetrieveCountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        	getCodeButton.setText("重新获取");
        	getCodeButton.setClickable(true);
        	// Replaces the grey colour set when the countdown started with the normal selector
        	// drawable.
        	getCodeButton.setBackgroundResource(R.drawable.register_get_code_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        	// Integer division truncates, so 45500 ms remaining shows as (45).
        	getCodeButton.setText("重新获取"+"("+millisUntilFinished / 1000+")");
        }

    }
     
     private void initViews(){
    	 contentLayout=(LinearLayout) findViewById(R.id.content_getback_pw);
    	 phoneEdit=(EditText) findViewById(R.id.et_retrieve_pwd_phone);
    	 codeEdit=(EditText) findViewById(R.id.et_retrieve_pwd_code);
    	 newPasswordEdit=(EditText) findViewById(R.id.et_retrieve_pwd1);
    	 confirmPasswordEdit=(EditText) findViewById(R.id.et_retrieve_pwd2);
    	 getCodeButton=(Button) findViewById(R.id.btn_retrieve_pwd_code);
    	 submitButton=(Button) findViewById(R.id.btn_retrieve_pwd);
    	 
    	 // Touches on the content area go to RetrievePasswordTouchListener.
    	 contentLayout.setOnTouchListener(new RetrievePasswordTouchListener(this));
    	 getCodeButton.setOnClickListener(this);
    	 submitButton.setOnClickListener(this);
    	 
    	 // Relies on context having been assigned earlier in onCreate.
    	 loadingDialog=DialogUtil.createLoadingDialog(context);
     }
     
     @Override
     public void onClick(View v) {
    	 // All four fields are read and trimmed on each click, so input made only of spaces is
    	 // treated as empty.
    	 String phoneNumber=phoneEdit.getText().toString().trim();
    	 String code=codeEdit.getText().toString().trim();
    	 String password1=newPasswordEdit.getText().toString().trim();
    	 String password2=confirmPasswordEdit.getText().toString().trim();
    	   switch(v.getId()){
    	       case R.id.btn_retrieve_pwd_code:
    	    	   sendSmsCode(phoneNumber);
    		       break;
    	       case R.id.btn_retrieve_pwd:
    	    	   resetPassword(phoneNumber,code,password1,password2);
    		       break;
    		}
     }

     @Override
	 protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.activity_retrieve_password);
	      context=this;
	      
	      // initHelpers runs first so the timer and API client exist before the buttons get their
	      // click listener in initViews.
	      initHelpers();
	      initTitleBar();
	      initViews();
	 }

     @Override
     protected void onDestroy() {
          super.onDestroy();
          // Stops the countdown so its callbacks no longer update getCodeButton after the activity
          // is destroyed.
          countDownTimer.cancel();
     }
	 
     Dialog loadingDialog;

}

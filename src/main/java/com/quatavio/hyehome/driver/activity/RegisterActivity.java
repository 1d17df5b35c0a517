/*
 * Registration screen: the user enters a phone number, an SMS or voice verification code, a
 * password and an optional referrer phone, picks a user type, and submits. Code requests first
 * validate the phone, then go to ApiClient.checkPhoneRegistered. requestCodeWithTimer starts the
 * 60-second lockout and calls sendSms. The submit button stays unclickable while the protocol
 * checkbox is unticked. The register request runs behind a loading dialog that cannot be
 * cancelled. onCreate must set context and look up the views before the listeners are bound.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.RegexUtils;

/**注册页
 */
public class RegisterActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
    /**
     * Assigned in onCreate before initViews, because showToast and the loading dialog created in
     * initViews both read it.
     */
    private Context context;
    Button submitButton;
    private EditText phoneEdit,authCodeEdit,passwordEdit,recommendEdit;
    private ApiClient authApi;
    private Button getCodeButton;
    /**
     * The default "1" matches the driver radio button. onCheckedChanged switches it between "1"
     * and "2", and submitRegistration sends whatever value is current.
     */
    private String userType = "1";
    private RadioButton driverRadio,specialLineRadio;
    private RadioGroup radioGroup;
    private TextView agreementText,  voiceText;
    private CheckBox protocolCheckBox;
    private LinearLayout contentLayout;
    private PopupWindow authPopup;
    private Button voiceCancelButton,voiceConfirmButton;
    private RegisterCountDown countDownTimer;

    /**
     * Drives getCodeButton while a new code cannot be requested: each tick rewrites the label, and
     * onFinish makes the button clickable again and restores its drawable.
     */
    class RegisterCountDown extends CountDownTimer {// 有效时间 

        public RegisterCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.registration_page_identifying_code_down);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45500 ms remaining shows as (45).
            getCodeButton.setText("重新获取"+"("+millisUntilFinished / 1000+")");
        }

    }
    
    private void initHelpers() {
        authApi=new ApiClient();
        // 60 * 1000 ms in total with 1000 ms ticks gives a one-minute lockout and one label update
        // per second.
        countDownTimer=new RegisterCountDown(60 * 1000, 1000);
    }
    
    /**
     * 语音验证注册信号码
     * @param view
     */
    private void toggleVoicePopup(View view){
        // The voice link and the popup's cancel and confirm buttons all call this toggle. Those
        // popup buttons can only be tapped while the popup is open, so their clicks dismiss it.
        if(authPopup.isShowing()){
            authPopup.dismiss();
        }else{
            // Shown centred in the anchor view's window and shifted 100 pixels down from centre.
            authPopup.showAtLocation(view, Gravity.CENTER, 0, 100);
        }
    }

    void showToast(String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 获取注册短信验证码
     */
    private void requestSmsCode(String phoneNumber,String msgType) {
        // Only a number that passes both checks reaches the server. The pattern needs 11 digits,
        // starting with 1 and then 3–9: 13812345678 passes, 12812345678 fails.
        if(TextUtils.isEmpty(phoneNumber)){
            showToast("请输入手机号码");
        } else if(!RegexUtils.matchesRegex("^((14[0-9])|(13[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$", phoneNumber)){
            //手机格式不正确
        	showToast("手机格式不正确");
        } else{
        	// This method neither starts the countdown nor sends the code itself. It only passes
        	// this activity, the number and msgType to RegisterPhoneCheckCallback.
        	authApi.checkPhoneRegistered(phoneNumber,new RegisterPhoneCheckCallback(this,phoneNumber,msgType));
        }
    }
    
    /**
     * 开始倒计时并发送验证码
     * @param phoneNumber
     * @param msgType
     */
    final void requestCodeWithTimer(String phoneNumber,String msgType) {
    	  // The timer starts and the button is disabled before the request is sent, so repeated
    	  // taps cannot fire more sends during the minute.
    	  countDownTimer.start();
          getCodeButton.setBackgroundColor(Color.GRAY);
          getCodeButton.setClickable(false);

          authApi.sendSms(phoneNumber,msgType,new RegisterCodeCallback(this));
    }

    /**
     * 注册用户
     */
    private void submitRegistration(String phoneNumber,String authCode,String password,String recommendNumber,String userType) {
        // Checks run in order, and the first failure shows its toast and stops. The password must
        // be 6–20 ASCII letters or digits, so "abc12" (five characters) and "abc_123" both fail.
        // The referrer is optional, but if filled in it must match the same phone pattern.
        if (TextUtils.isEmpty(phoneNumber)){
            showToast( "请输入手机号");
        } else if (!RegexUtils.matchesRegex("^((14[0-9])|(13[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$", phoneNumber)) {
            showToast("手机格式不正确");
        }else if (TextUtils.isEmpty(authCode)){
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)){
            showToast("请输入密码");
        } else if (!RegexUtils.matchesRegex("^[a-zA-Z0-9]{6,20}+$",password)){
            showToast("请输入6-20位字母或数字组合的密码");
        } else if (!TextUtils.isEmpty(recommendNumber)&&!RegexUtils.matchesRegex("^((14[0-9])|(13[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$", recommendNumber)) {
            showToast("推荐人手机号码输入有误");
        } else{
            // initViews made this dialog non-cancelable, so Back does not close it while the
            // register request is pending.
            loadingDialog.show();
         authApi.register( phoneNumber,  authCode,  password,  recommendNumber,  userType,   new RegisterSubmitCallback(this,phoneNumber));
        }
    }

    private void initTitleBar() {
        ImageButton closeButton = (ImageButton) findViewById(R.id.ib_title_back);
        TextView title = (TextView) findViewById(R.id.tv_title_content);
        closeButton.setOnClickListener(new RegisterCloseListener(this));
        title.setText("注册页面");
    }
    
    private void bindListeners() {

        submitButton.setOnClickListener(this);
        // setOnClickListener on the line above marks the button clickable, so this call has to
        // come after it to keep the button disabled until the protocol box is ticked.
        submitButton.setClickable(protocolCheckBox.isChecked());
        radioGroup.setOnCheckedChangeListener(this);
        getCodeButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        voiceText.setOnClickListener(this);
        voiceCancelButton.setOnClickListener(this);
        voiceConfirmButton.setOnClickListener(this);
    }
    
    private void initViews() {
        submitButton = (Button) findViewById(R.id.btn_register_submit);

        phoneEdit = (EditText) findViewById(R.id.et_user_phone);
        authCodeEdit = (EditText) findViewById(R.id.et_auth_code);
        passwordEdit = (EditText) findViewById(R.id.et_register_passwd);
        recommendEdit = (EditText) findViewById(R.id.et_register_recommend);

        driverRadio = (RadioButton)findViewById(R.id.bnt_driver);
        specialLineRadio = (RadioButton)findViewById(R.id.bnt_special_line);
        radioGroup = (RadioGroup)findViewById(R.id.radioGroup_register);

        getCodeButton = (Button) findViewById(R.id.btn_get_regist_code);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        voiceText = (TextView) findViewById(R.id.tv_voice);
        protocolCheckBox = (CheckBox)findViewById(R.id.cb_protocal);
        contentLayout = (LinearLayout)findViewById(R.id.content);

        // Inflated with no parent. bindListeners later routes its cancel and confirm buttons to
        // this activity's onClick.
        View popupview = getLayoutInflater().inflate(R.layout.layout_voice_auth, null);
        voiceCancelButton = (Button)popupview.findViewById(R.id.bnt_voice_cancle);
        voiceConfirmButton = (Button)popupview.findViewById(R.id.bnt_voice_confirm);
        authPopup =new PopupWindow(popupview,  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Made focusable so the popup takes input focus while it is shown.
        authPopup.setFocusable(true);
        authPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        authPopup.setAnimationStyle(R.style.popwindow_anim_style);

        //监听
        contentLayout.setOnTouchListener(new RegisterTouchListener(this));
        // Checkbox changes go to RegisterCheckedListener. The check below only covers the box's
        // starting state, turning the button grey and unclickable if it begins unticked.
        protocolCheckBox.setOnCheckedChangeListener(new RegisterCheckedListener(this));
        if (!protocolCheckBox.isChecked()){
            submitButton.setClickable(false);
            submitButton.setBackgroundColor(Color.GRAY);
        }
        
        loadingDialog=DialogUtil.createLoadingDialog(context);
        loadingDialog.setCancelable(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the two radio buttons leaves userType and the text colours unchanged.
        switch (checkedId){
            case R.id.bnt_driver:
                userType="1";
                driverRadio.setTextColor(Color.parseColor("#FFFFFF"));
                specialLineRadio.setTextColor(Color.parseColor("#3D94D4"));
                break;
            case R.id.bnt_special_line:
                userType="2";
                driverRadio.setTextColor(Color.parseColor("#f7941d"));
                specialLineRadio.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // All four fields are read and trimmed on every click, whichever view was tapped. Because
        // of the trim, input made only of spaces counts as empty.
        String phoneNumber=phoneEdit.getText().toString().trim();
        String authCode = authCodeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String recommendNumber = recommendEdit.getText().toString().trim();
		Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_get_regist_code:
            	    // The get-code button passes msgType "1". The voice popup's confirm passes
            	    // "3", and both run through the same validation and registered-phone check.
            	    requestSmsCode(phoneNumber,"1");
            	    break;
            case R.id.tv_agreement:
                intent.setClass(context, AgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_register_submit:
            	    submitRegistration(phoneNumber,authCode,password,recommendNumber,userType);
            	    break;
            case R.id.tv_voice:
                toggleVoicePopup(v);
                break;
            case R.id.bnt_voice_cancle:
                toggleVoicePopup(v);
                break;
            case R.id.bnt_voice_confirm:
                // The popup is dismissed first, then the code is requested with the phone number
                // read at the top of onClick.
                toggleVoicePopup(v);
                requestSmsCode(phoneNumber,"3");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration_page);
        context=this;
        // Order matters: context is set before initViews uses it, and initViews assigns the views
        // that bindListeners touches. initHelpers creates the timer and API client before any
        // click can arrive.
        initTitleBar();
        initHelpers();
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the pending ticks, so onTick and onFinish no longer touch getCodeButton
        // after the activity is gone.
        countDownTimer.cancel();
    }
    
    Dialog loadingDialog;

  
    
    
}

/*
 * Collects a phone number, an SMS code and a new password, checks them locally, and calls
 * ApiClient to send the code or reset the password. Taps on all three buttons arrive in onClick,
 * which reads the four trimmed fields and routes to sendVerifyCode, submitChange or closing.
 * Replies go to SendCodeCallback and ChangePwdCallback, which reach back through the
 * package-visible context, loadingDialog and showToast members. A 60-second CodeCountDownTimer
 * keeps the get-code button locked between requests.
 */
package com.quatavio.hyehome.driver.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import api.ApiClient;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.RegexUtils;

public class ChangePwdDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-visible so ChangePwdCallback can build its success alert on it.
     */
    Context context;
    private Button getCodeButton;
    private Button submitButton;
    private Button cancelButton;
    private EditText codeEdit;
    private EditText phoneEdit;
    private EditText pwdEdit;
    private EditText confirmEdit;
    private ApiClient api;
    /**
     * Created in bindListeners, shown by submitChange and dismissed only by ChangePwdCallback.
     */
    Dialog loadingDialog;
    private CodeCountDownTimer codeTimer;

    /**
     * Counts down on the get-code button's label and gives the button back when the time runs out.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Undoes what sendVerifyCode did to the button: it re-enables clicks and restores the
            // selector background in place of the grey colour.
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.register_get_code_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42500 ms left shows 42.
            getCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

    }


    public ChangePwdDialog(Context context) {
        super(context);
        this.context = context;
        // Order matters: initViews must find the buttons before bindListeners attaches listeners
        // to them, and loadingDialog must exist before any submit.
        initData();
        initViews();
        bindListeners();
    }

    private void initData() {
        api = new ApiClient();
        // 60000 ms in total, with a tick every 1000 ms.
        codeTimer = new CodeCountDownTimer(1000 * 60, 1000);
    }

    private void sendVerifyCode(String phone) {
        // The phone rule accepts 11 digits that start with 1 and have a second digit from 3 to 9,
        // so 13812345678 passes and 12812345678 fails.
        if (TextUtils.isEmpty(phone)) {
           showToast("请输入手机号码");
        } else if (!RegexUtils.matchesRegex("^((14[0-9])|(13[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$", phone)) {
            showToast("手机格式不正确");
        } else {
            // The button is locked before the request goes out, so it stays locked for the full
            // minute even when SendCodeCallback reports a failure.
            codeTimer.start();
            getCodeButton.setBackgroundColor(Color.GRAY);
            getCodeButton.setClickable(false);
            api.sendSms(phone, "2", new SendCodeCallback(this));
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and stops, so each click gives at
     * most one message. The password and the confirmation must each be 6 to 20 ASCII letters or
     * digits before they are compared, and the request is sent only when every check passes.
     */
    private void submitChange(String phone, String code, String pwd, String confirm) {
        if(TextUtils.isEmpty(phone)){
            showToast("请输入手机号码");
        } else if (!RegexUtils.matchesRegex("^((14[0-9])|(13[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$", phone)) {
            showToast("手机格式不正确");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
        } else if (!RegexUtils.matchesRegex("^[a-zA-Z0-9]{6,20}+$", pwd)) {
            showToast("请输入6-20位字母或数字组合的密码");
        } else if (TextUtils.isEmpty(confirm)) {
            showToast("请确认密码");
        } else if (!RegexUtils.matchesRegex("^[a-zA-Z0-9]{6,20}+$", confirm)) {
            showToast("请输入6-20位字母或数字组合的密码");
        } else if(!pwd.equals(confirm)){
            showToast("两次输入密码不一致");
        } else {
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            // Both pwd and confirm are sent, even though they are already known to match.
            api.resetPassword(phone, code, pwd, confirm, new ChangePwdCallback(this));
        }
    }

    private void bindListeners() {
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        loadingDialog = DialogUtil.createLoadingDialog(context);
    }

    final void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_pwd);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        phoneEdit = (EditText) findViewById(R.id.et_retrieve_pwd_phone);
        codeEdit = (EditText) findViewById(R.id.et_retrieve_pwd_code);
        pwdEdit = (EditText) findViewById(R.id.et_retrieve_pwd1);
        confirmEdit = (EditText) findViewById(R.id.et_retrieve_pwd2);

        getCodeButton = (Button) findViewById(R.id.btn_retrieve_pwd_code);
        submitButton = (Button) findViewById(R.id.btn_retrieve_pwd);
        cancelButton = (Button) findViewById(R.id.cancle_bnt);

    }

    @Override
    public void onClick(View v) {
        // All four fields are read on every click, even for cancel, and trimming makes input of
        // only spaces count as empty.
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString().trim();
        String confirm = confirmEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_retrieve_pwd_code:
                sendVerifyCode(phone);
                break;
            case R.id.btn_retrieve_pwd:
                submitChange(phone, code, pwd, confirm);
                break;
            case R.id.cancle_bnt:
                // Cancelling the timer stops its callbacks from touching the button once this
                // button closes the dialog.
                codeTimer.cancel();
                dismiss();
                break;
        }
    }
}

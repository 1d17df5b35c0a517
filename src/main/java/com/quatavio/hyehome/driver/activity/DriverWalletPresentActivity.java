/*
 * Lets the driver withdraw money to a bound bank card after confirming with an SMS code. onCreate
 * first runs initData, which reads the cached balance and builds the timer and callback. initTitle
 * follows, then initViews, which shows the loading dialog and requests the card list. Last,
 * initSpinner wraps the shared bankCards list in the spinner adapter. BankCardLoadCallback appends
 * usable cards, then refreshes that adapter and closes the dialog when it finishes. Asking for a
 * code starts a 60-second countdown that disables the button, and the withdraw button checks the
 * amount against the cached balance before calling ApiClient.deposit.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import api.ApiClient;
import network.ApiCallback;
import network.ApiResponse;
import app.adapter2.BankCardAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.BindBankCardEntity;
import com.quatavio.hyehome.driver.model.bean.BindBankCardList;
import com.quatavio.hyehome.driver.model.bean.User;

import java.util.LinkedList;
import java.util.List;

/**
 * 钱包-提现 Activity
 */
public class DriverWalletPresentActivity extends BaseActivity implements View.OnClickListener {
    
    private Context context;
    private Spinner bankCardSpinner;
    private Button spinnerButton;
    private Button authCodeButton;
    private Button takeMoneyButton;
    private EditText authCodeEdit;
    private EditText moneyEdit;
    /**
     * Card number used for the withdrawal; submitPresent refuses to submit while it is null or
     * empty.
     */
    String bankCardNum;
    private BindBankCardList bankCardList;
    List<BindBankCardEntity> bankCards;
    private ApiClient apiClient;
    private BankCardLoadCallback bankCardCallback;
    Dialog loadingDialog;
    /**
     * Grows by one after each successful card response. loadBankCards is called only from
     * initViews, so the one request made here is for page 1 with size "10".
     */
    private int pageIndex = 1;
    private final String pageSize = "10";
    private AuthCodeTimer authCodeTimer;
    private LinearLayout contentLayout;
    InputMethodManager inputMethodManager;
    private BankCardAdapter bankCardAdapter;
    /**
     * Starts at 0.0 and stays there when no user is cached, in which case every positive amount
     * fails the balance check.
     */
    private Double balance = 0.0;
    /**
     * 初始化
     */
    private void initData() {
        context = this;
        apiClient = new ApiClient();
        bankCards = new LinkedList<BindBankCardEntity>();
        // Counts down 60 seconds in ticks of one second.
        authCodeTimer = new AuthCodeTimer(60000L, 1000L);
        bankCardCallback = new BankCardLoadCallback();
        User user = DriverApplication.getInstance().getUser();
        if (user != null) {
            balance = user.getBalance();
            // A user with no balance is treated as having 0.00.
            if (balance == null) {
                balance = 0.00;
            }
        }
    }
    
    /**
     * 设置自定义标题
     */
    private void initTitle() {
        ImageButton backBtn = (ImageButton)findViewById(R.id.ib_title_back);
        TextView titleTv = (TextView)findViewById(R.id.tv_title_content);
        TextView numTv = (TextView)findViewById(R.id.tv_msg_num);
        backBtn.setOnClickListener(new PresentBackClickListener(this));
        titleTv.setText("提现");
        numTv.setVisibility(View.GONE);
    }
    /**
     * 获取验证码
     * @param mobile 用户手机号
     */
    private void sendAuthCode(String mobile) {
        // The timer starts and the button is disabled before the request is sent, so the button
        // stays disabled for the full 60 seconds whatever the request's outcome.
        // AuthCodeTimer.onFinish enables it again.
        authCodeTimer.start();
        authCodeButton.setBackgroundColor(Color.GRAY);
        authCodeButton.setClickable(false);
        apiClient.sendSms(mobile, "4", new WalletPresentSmsCallback(this));
    }
    /**
     * 初始化
     */
    private void initViews() {
        bankCardSpinner = (Spinner) findViewById(R.id.spinner_take_money);
        spinnerButton = (Button) findViewById(R.id.bnt_spinner);
        authCodeButton = (Button) findViewById(R.id.bnt_get_auth_code);
        takeMoneyButton = (Button) findViewById(R.id.bnt_take_money);
        moneyEdit = (EditText) findViewById(R.id.et_present_money);
        authCodeEdit = (EditText) findViewById(R.id.et_auth_code);
        contentLayout = (LinearLayout) findViewById(R.id.lycontent);
        takeMoneyButton.setOnClickListener(this);
        authCodeButton.setOnClickListener(this);
        spinnerButton.setOnClickListener(this);
        loadingDialog = DialogUtil.createLoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Shown here and dismissed in BankCardLoadCallback.onFinish.
        loadingDialog.show();
        inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        contentLayout.setOnTouchListener(new PresentHideKeyboardTouchListener(this));
        // This request is sent before initSpinner creates bankCardAdapter, which the callback's
        // onFinish uses, so initSpinner must stay in onCreate right after initViews.
        loadBankCards();
    }

    /**
     * 设置spinner显示
     */
    private void initSpinner() {
        // The adapter wraps the same bankCards list that the callback fills, so notifying it is
        // enough to show new cards.
        bankCardAdapter = new BankCardAdapter(context, bankCards);
        bankCardSpinner.setAdapter(bankCardAdapter);
        bankCardSpinner.setSelection(1, true);
        bankCardSpinner.setOnItemSelectedListener(new BankCardSelectListener(this));
        bankCardAdapter.notifyDataSetChanged();
    }

    /**
     * 获取银行卡
     */
    private void loadBankCards() {
        String loginToken = (String)PreferenceUtils.get(context, "login_token", "");
        apiClient.getBankCardList(loginToken, pageIndex, pageSize, bankCardCallback);
    }

    /**
     * 提交提现
     */
    private void submitPresent() {
        String money = moneyEdit.getText().toString().trim();
        String authCode = authCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入提现金额");
        } else if (money.equals(".")) {
            showToast("请输入正确的提现金额");
        } else {
            double moneyDouble = 0.00;
            try {
                moneyDouble = Double.parseDouble(money);
                if (moneyDouble > balance) {
                    showToast("账户余额不足，不能提现");
                    return;
                }
            } catch (Exception e) {
                showToast("请输入合理的提现金额");
                return;
            }
            if (moneyDouble == 0) {
                showToast("金额不能为零");
            } else if (TextUtils.isEmpty(bankCardNum)) {
                showToast("请选择银行卡卡号");
            } else if (TextUtils.isEmpty(authCode)) {
                showToast("请填写验证码");
            } else {
                loadingDialog.show();
                String token = (String)PreferenceUtils.get(context, "login_token", "");
                apiClient.deposit(token, money, authCode, bankCardNum, new WalletPresentSubmitCallback(this));
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bnt_spinner: // 银行卡的spinner
                // The toast is shown, but the spinner still opens even with no cards.
                if (bankCards.isEmpty()) {
                    showToast("您还没有绑定银行卡,不能提现");
                }
                bankCardSpinner.performClick();
                break;
            case R.id.bnt_get_auth_code: // 获取短信验证码
                // No code is requested when no user is cached; otherwise the code goes to the
                // user's driver phone.
                User user = DriverApplication.getInstance().getUser();
                if (user != null) {
                    sendAuthCode(user.getDriverPhone());
                }
                break;
            case R.id.bnt_take_money: // 提现
                submitPresent();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_person_center_wallet_present);

        initData();
        initTitle();
        initViews();
        initSpinner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the countdown from updating the button after the activity is destroyed.
        authCodeTimer.cancel();
    }
    /**
     * 查询银行卡回调函数
     */
    class BankCardLoadCallback extends ApiCallback {
        @Override
        public void onSuccess(ApiResponse response) {
            // Responses with any other code add no cards.
            if (10000 == response.getCode()) {
                Gson gson = new Gson();
                String resultData = response.getData();
                try {
                    bankCardList = gson.fromJson(resultData, BindBankCardList.class);
                } catch (JsonSyntaxException e) {
                    Log.d("onSuccess ---> resultData", "json解析出错");
                    showToast("数据解析错误");
                    return;
                }
                if (bankCardList == null || bankCardList.getDataList() == null) {
                    showToast("还没绑定银行卡");
                } else {
                    pageIndex++;
                    for (BindBankCardEntity bankCard : bankCardList.getDataList()) {
                        // Only cards whose state is exactly 1 are kept, and the null check avoids
                        // unboxing a null Integer. For example, states 1, 0, null, 1 add two
                        // cards. Cards are appended and never cleared, so a second response would
                        // add to the first.
                        if (bankCard.getState() != null && bankCard.getState() == 1) {
                            bankCards.add(bankCard);
                        }
                    }
                }
            }
        }
        @Override
        public void onFailure(String errorCode, String msg) {
            showToast(msg);
        }
        @Override
        public void onFinish() {
            super.onFinish();
            // The adapter is notified and the loading dialog closed here, after the response has
            // been handled.
            bankCardAdapter.notifyDataSetChanged();
            loadingDialog.dismiss();
        }
    }
    /**
     * 计时器函数
     */
    class AuthCodeTimer extends CountDownTimer {
        
        public AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // Restores the button's text, clickability and background once the 60 seconds run out.
            authCodeButton.setText("重新获取");
            authCodeButton.setClickable(true);
            authCodeButton.setBackgroundResource(R.drawable.registration_page_identifying_code_down);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds, so 59400 ms left shows 59.
            authCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }
}

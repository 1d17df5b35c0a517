/*
 * Lets the driver withdraw part of the balance to a bound card after an SMS code check. initData
 * reads the balance from the cached user, with null becoming 0.0, and sets up the 60-second code
 * timer. initViews shows a progress dialog and requests the card list. Its callback keeps only
 * cards with state 1, then refreshes the spinner and dismisses the dialog in onFinish.
 * requestAuthCode disables the code button, starts the timer and sends the SMS, and the timer
 * re-enables the button when it ends. submitWithdraw checks the amount against the balance, then
 * the selected card and the code, before sending the request with the stored login token.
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
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.BindBankCardEntity;
import com.quatavio.hyehome.driver.model.bean.BindBankCardList;
import com.quatavio.hyehome.driver.model.bean.User;
import network.ApiCallback;
import network.ApiResponse;
import app.adapter2.BankCardAdapter;

import java.util.LinkedList;
import java.util.List;

/***
 * 提现
 */
public class SpecialLineWalletPresentActivity extends BaseActivity implements View.OnClickListener {

    private Context context; // 当前Activity的Context
    /**
     * A plain button in front of the spinner; onClick opens the spinner when it is tapped.
     */
    private Button spinnerButton; // 自定义下拉列表
    private Spinner bankCardSpinner; // 下拉列表
    private LinearLayout contentLayout; // 背景部分

    // 用于分页加载银行卡列表的常量
    private int pageIndex = 1; // 开始页码
    /**
     * Sent with each card-list request; initViews makes the only load in this class.
     */
    private final String pageSize = "10"; // 每页数据量

    private BankCardAdapter cardAdapter; // 绑定银行卡适配器
    List<BindBankCardEntity> bankCards; // 绑定银行卡的List

    private BindBankCardList bindBankCardList; // 绑定的银行卡列表
    private ApiClient walletApi; // 网络请求后台
    private PresentBankCardListCallback bindCardCallback; // 绑定银行卡回调

    // 进度对话框
    Dialog progressDialog;

    private AuthCodeTimer countDownTimer; // 计时器，设置发送鉴权码的点击间隔
    /**
     * Starts at 0.0, so with no cached user any positive amount counts as more than the balance.
     */
    private Double balance = 0.0;

    // 底部按钮，获取验证码按钮，提现按钮
    private Button authCodeButton, withdrawButton;

    private EditText amountEdit, authCodeEdit; // 金额，验证码输入框
    /**
     * Must be non-empty before submitWithdraw sends anything.
     */
    String selectedCardNo; // 选择的银行卡

    // 输入法管理器
    InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_d_person_center_wallet_present);

        // 初始化数据
        initData();

        // 导航栏
        initTitleBar();

        // 控件初始化
        initViews();

        // 下拉列表初始化
        initSpinner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is created in initData, so it exists here even if it was never started.
        countDownTimer.cancel();
    }

    private void initData() {
        context = this;
        walletApi = new ApiClient();
        bankCards = new LinkedList<BindBankCardEntity>();

        // 60,000 ms in total, ticking every 1000 ms, so the button counts down for about 60
        // seconds before it re-enables.
        countDownTimer = new AuthCodeTimer(60 * 1000, 1000);
        bindCardCallback = new PresentBankCardListCallback();

        User user =  DriverApplication.getInstance().getUser();
        if (user != null) {
            // getBalance may return null. Null is replaced by 0.0 so the comparison in
            // submitWithdraw never unboxes null.
            balance = user.getBalance();

            // otherwise npe
            if (balance == null) {
                balance = 0.0;
            }
        }
    }

    /**
     * Description ：初始化导航栏
     */
    private void initTitleBar() {
        // 控件定义
        ImageButton backImageButton;
        TextView titleTextView;
        TextView msgNumView;

        // 控件赋值
        backImageButton = (ImageButton) findViewById(R.id.ib_title_back);
        titleTextView = (TextView) findViewById(R.id.tv_title_content);
        msgNumView = (TextView) findViewById(R.id.tv_msg_num);

        // 控件设置
        backImageButton.setOnClickListener(new PresentCloseListener(SpecialLineWalletPresentActivity.this));

        titleTextView.setText("提现");
        msgNumView.setVisibility(View.GONE);
    }

    /***
     * 获得验证码，并启动定时器
     */
    private void requestAuthCode(String driverPhone) {
        // 开启计时器
        countDownTimer.start();
        // 设置颜色灰色，点击不可操作
        authCodeButton.setBackgroundColor(Color.GRAY);
        // The button is greyed and made unclickable before the SMS call, so taps during the
        // countdown do nothing. AuthCodeTimer.onFinish restores it.
        authCodeButton.setClickable(false);

        // 发送验证码
        walletApi.sendSms(driverPhone, "4", new PresentSendCodeCallback(
                SpecialLineWalletPresentActivity.this));

    }

    /**
     * 控件绑定
     */
    private void initViews() {

        // 控件赋值
        bankCardSpinner = (Spinner) findViewById(R.id.spinner_take_money);
        spinnerButton = (Button) findViewById(R.id.bnt_spinner);
        authCodeButton = (Button) findViewById(R.id.bnt_get_auth_code);
        withdrawButton = (Button) findViewById(R.id.bnt_take_money);
        amountEdit = (EditText) findViewById(R.id.et_present_money);
        authCodeEdit = (EditText) findViewById(R.id.et_auth_code);
        contentLayout = (LinearLayout) findViewById(R.id.lycontent);

        // 绑定监听器
        withdrawButton.setOnClickListener(this);
        authCodeButton.setOnClickListener(this);
        spinnerButton.setOnClickListener(this);

        // 进度对话框
        progressDialog = DialogUtil.createLoadingDialog(context);
        // 点击对话框外部不取消
        progressDialog.setCanceledOnTouchOutside(false);
        // 显示
        progressDialog.show();

        // 输入法
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        contentLayout.setOnTouchListener(new PresentTouchListener(SpecialLineWalletPresentActivity.this));

        // The card request is sent before initSpinner creates cardAdapter. The callback's onFinish
        // calls cardAdapter.notifyDataSetChanged, so initSpinner must have run by the time the
        // reply arrives.
        loadBankCards();
    }

    /**
     * Description ：初始化下拉列表
     */
    private void initSpinner() {
        // 银行卡列表填充至下拉列表，设置首选项
        cardAdapter = new BankCardAdapter(context, bankCards);

        // The adapter is given bankCards itself, so cards the callback adds show once onFinish
        // notifies it.
        bankCardSpinner.setAdapter(cardAdapter);

        // 设置选择框默认选择位置1
        bankCardSpinner.setSelection(1, true);
        bankCardSpinner.setOnItemSelectedListener(new PresentBankSelectedListener(
                SpecialLineWalletPresentActivity.this));

        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Description ：加载绑定的银行卡列表（网络请求）
     */
    private void loadBankCards() {
        String token = (String) PreferenceUtils.get(context, "login_token", "");
        walletApi.getBankCardList(token, pageIndex, pageSize, bindCardCallback);
    }

    /**
     * Description ：提现操作，提交用户输入的提现信息（网络请求）
     */
    private void submitWithdraw() {
        String amountTakeTxt = amountEdit.getText().toString().trim(); // 提现总金额
        String amountTake = null; // 提现金额
        String authCode = authCodeEdit.getText().toString().trim();

        // The amount checks run in order: empty, a lone dot, not a number or above the balance,
        // then zero. Each failure shows one toast and returns.
        if (TextUtils.isEmpty(amountTakeTxt)) {
            showToast("请输入提现金额");
            return;
        } else if (amountTakeTxt.equals(".")) {
            showToast("请输入正确的提现金额");
            return;
        } else {
            try {
                // For example, with a balance of 50.0, 80 is rejected as too high, 50 passes
                // because only a larger amount fails, and abc falls into the catch.
                Double amountValue = Double.parseDouble(amountTakeTxt);
                if (amountValue > balance) {
                    showToast("账户余额不足，不能提现");
                    return;
                }
            } catch (Exception e) {
                showToast("请输入合理的提现金额");
                return;
            }

            Double amountTxt = Double.parseDouble(amountTakeTxt);

            // 0, 0.0 and 00 all parse to zero and are rejected here.
            if (amountTxt == 0) {
                showToast("金额不能为零");
                return;

            } else {
                // The trimmed text is sent, not the parsed number, so 10.50 goes out exactly as
                // typed.
                amountTake = amountTakeTxt;
            }
        }

        if (TextUtils.isEmpty(selectedCardNo)) {
            showToast("请选择银行卡卡号");
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            showToast("请填写验证码");
            return;
        }

        // 提交
        progressDialog.show();

        String token = (String) PreferenceUtils.get(context, "login_token", "");

        // The dialog shown above covers the request, and the submit callback receives this
        // activity.
        walletApi.deposit(token, amountTake, authCode, selectedCardNo,
                new PresentSubmitCallback(SpecialLineWalletPresentActivity.this));
    }

    /**
     * Description ：点击事件监听器
     */
    @Override
    public void onClick(View v) {

        User user;

        switch (v.getId()) {
            case R.id.bnt_get_auth_code:

                user =  DriverApplication.getInstance().getUser();
                // With no cached user the tap does nothing: no timer and no SMS.
                if (user != null) {
                    // 发送验证码
                    requestAuthCode(user.getDriverPhone());
                }
                break;

            case R.id.bnt_spinner:
                // An empty card list adds a toast, and the spinner still opens afterwards.
                if (bankCards.isEmpty()) {
                    showToast("您还没有绑定银行卡,不能提现");
                }

                // 点击spinner
                bankCardSpinner.performClick();
                break;

            case R.id.bnt_take_money:
                // 提交提现
                submitWithdraw();
                break;

            default:
                break;
        }
    }

    /****
     * 计时器展示用户获取验证码间隔
     */
    class AuthCodeTimer extends CountDownTimer {
        // 计时器upTime和间隔intervalTime
        public AuthCodeTimer(long upTime, long intervalTime) {
            super(upTime, intervalTime);
        }

        // 计时结束，恢复获取按钮
        @Override
        public void onFinish() {
            authCodeButton.setText("重新获取");
            authCodeButton.setClickable(true);
            // Restores the button look that requestAuthCode replaced with grey.
            authCodeButton.setBackgroundResource(R.drawable.registration_page_identifying_code_down);
        }

        // 传入一个距离结束的时间，每间隔intervalTime显示一次
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; for example, 42,500 ms remaining shows 42 because integer
            // division drops the rest.
            authCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }

    /***
     * 获取绑定的信息
     */
    class PresentBankCardListCallback extends ApiCallback {
        // 获取绑定银行卡的所有状态的银行卡列表，只取出可用的显示
        @Override
        public void onSuccess(ApiResponse response) {
            // Only code 10000 is parsed. On a JSON error a toast is shown and the card list is
            // left as it was.
            if (10000 == response.getCode()) {
                Gson gson = new Gson();
                try {
                    bindBankCardList = gson.fromJson(response.getData(), BindBankCardList.class);
                } catch (JsonSyntaxException e) {
                    Log.d("onSuccess ---> resultData", "json解析出错");
                    showToast("数据解析错误");
                    return;
                }

                if (bindBankCardList == null || bindBankCardList.getDataList() == null) {
                    showToast("您还没绑定银行卡");
                } else {
                    pageIndex++;
                    for (BindBankCardEntity card : bindBankCardList.getDataList()) {
                        // Cards with a null state, or any state other than 1, are skipped. A reply
                        // holding only such cards leaves the spinner empty and shows no no-card
                        // toast.
                        if (card.getState() != null && card.getState() == 1) {
                            bankCards.add(card);
                        }
                    }
                }
            }
        }

        // 错误消息
        @Override
        public void onFailure(String code, String msg) {
            showToast(msg);
        }

        @Override
        public void onFinish() {
            // After super, refreshes the spinner with whatever cards were added and closes the
            // dialog that initViews opened.
            super.onFinish();
            // 更新银行卡列表
            cardAdapter.notifyDataSetChanged();
            // 隐藏正在加载对话框
            progressDialog.dismiss();
        }
    }
}

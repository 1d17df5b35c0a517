/*
 * Shows the driver's wallet and fills the balance from the user cached by DriverApplication.
 * onCreate binds the title, the two buttons and three text links, and each tap is routed through
 * onClick to a separate wallet screen. Only the recharge screen is started for a result, with
 * request code 2. When that screen returns result code 10001, refreshUserInfo asks ApiClient for
 * fresh user info using the stored login token, passing a WalletRefreshCallback that holds this
 * activity. The context and apiClient fields are set in onCreate and must exist before any click
 * or refresh.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import api.ApiClient;

import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.User;

/**
 * 钱包 Activity
 */
public class DriverWalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate; onClick and refreshUserInfo use it to build intents and
     * read preferences.
     */
    private Context context;
    private Button presentButton;
    private Button rechargeButton;
    private TextView businessRecordView;
    private TextView presentRecordView;
    private TextView bindBankCardView;
    private TextView balanceView;
    private TextView balanceTipsView;
    private ApiClient apiClient;
    /**
     * 设置自定义标题
     */
    private void initTitle() {
        ImageButton backBtn = (ImageButton)findViewById(R.id.ib_title_back);
        TextView titleTv = (TextView)findViewById(R.id.tv_title_content);
        backBtn.setOnClickListener(new WalletBackClickListener(this));
        titleTv.setText("钱包");
    }
    /**
     * 设置事件监听器
     */
    private void initListeners() {
        presentButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        presentRecordView.setOnClickListener(this);
        bindBankCardView.setOnClickListener(this);
        businessRecordView.setOnClickListener(this);
    }
    /**
     * 初始化
     */
    private void initViews() {
        presentButton = (Button) findViewById(R.id.bnt_wallet_present);
        rechargeButton = (Button) findViewById(R.id.bnt_wallet_recharge);
        businessRecordView = (TextView) findViewById(R.id.tv_business_record);
        presentRecordView = (TextView) findViewById(R.id.tv_present_record);
        bindBankCardView = (TextView) findViewById(R.id.tv_bind_bank_card);
        balanceView = (TextView) findViewById(R.id.tv_user_balance);
        balanceTipsView = (TextView) findViewById(R.id.tv_balance_tips);
    }
    /**
     * 根据缓存的用户信息显示余额，余额不足100时显示提示
     */
    final void showBalance() {
        User user = DriverApplication.getInstance().getUser();
        if (user != null) {
            Double balance = user.getBalance();
            if (balance == null) {
                balanceView.setText("0");
                balanceTipsView.setVisibility(View.VISIBLE);
            } else {
                balanceView.setText(StringUtils.nullToEmpty(String.valueOf(user.getBalance())));
                if (balance < 100) {
                    balanceTipsView.setVisibility(View.VISIBLE);
                } else {
                    balanceTipsView.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * 刷新
     */
    private void refreshUserInfo() {
        // The token falls back to an empty string when none is stored, and that value is still
        // sent.
        String loginToken = (String)PreferenceUtils.get(context, "login_token", "");
        apiClient.getUserInfo(loginToken, new WalletRefreshCallback(this));
    }
    /**
     * 用来刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, including a plain back press from the recharge screen,
        // leaves the shown balance unchanged.
        if (requestCode == 2 && resultCode == 10001) {
            refreshUserInfo();
        }
    }
    @Override
    public void onClick(View v) {
        // One intent is reused for whichever target the switch picks; clicks on views without a
        // case do nothing.
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.bnt_wallet_recharge: // 充值
                i.setClass(context, DriverWalletRechargeActivity.class);
                startActivityForResult(i, 2);
                break;
            case R.id.bnt_wallet_present: // 提现
                i.setClass(context, DriverWalletPresentActivity.class);
                startActivity(i);
                break;
            case R.id.tv_business_record: // 交易记录
                i.setClass(context, DriverWalletBusinessRecordActivity.class);
                startActivity(i);
                break;
            case R.id.tv_present_record: // 提现记录
                i.setClass(context, DriverWalletPresentRecordActivity.class);
                startActivity(i);
                break;
            case R.id.tv_bind_bank_card: // 绑定银行卡
                i.setClass(context, DriverWalletBindBankCardActivity.class);
                startActivity(i);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_person_center_wallet);
        context = this;
        apiClient = new ApiClient();
        // initViews must run before initListeners, which attaches this activity to the fields it
        // fills, and before showBalance, which writes to the balance views.
        initTitle();
        initViews();
        initListeners();
        showBalance();
    }
}

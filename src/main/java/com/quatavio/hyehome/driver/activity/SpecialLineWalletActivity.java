/*
 * Shows the driver's wallet screen. It reads the cached user from the application and shows the
 * balance, with a low-balance tip. Taps on the two buttons and the three text entries open the
 * recharge, withdrawal, transaction-record, withdrawal-record and bank-card screens. onCreate sets
 * the layout before any view lookup, and initViews runs before setClickListeners and updateBalance
 * because both use the fields it fills. Only the recharge screen is started for a result. When it
 * returns with request code 2 and result 10001, fetchWalletInfo asks the ApiClient for user info
 * using the stored login token.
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
 * Description ：钱包界面，充值，提现，交易记录，提现记录
 */
public class SpecialLineWalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used as the Context for building intents and reading
     * the stored token.
     */
    private Context context;

    // 底部按钮
    private Button rechargeButton, presentButton;

    // 交易记录，绑定银行卡，提现记录控件
    private TextView businessRecordView, bindBankCardView, presentRecordView;

    // 余额
    private TextView balanceView, balanceTipsView;

    private ApiClient walletApi; // 网络请求Api


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initTitleBar and initViews, because their findViewById calls search
        // this layout.
        setContentView(R.layout.activity_s_person_center_wallet);
        context = this;
        walletApi = new ApiClient();

        // 导航栏
        initTitleBar();

        // 控件初始化
        initViews();

        // 绑定事件监听器
        setClickListeners();

        // 更新用户余额
        updateBalance();


    }

    /**
     * Description ：初始化导航栏
     */
    private void initTitleBar() {
        ImageButton backImageButton = (ImageButton) findViewById(R.id.ib_title_back);
        TextView titleTextView = (TextView) findViewById(R.id.tv_title_content);

        // Back-button handling is delegated to a separate listener object that is given this
        // activity.
        backImageButton.setOnClickListener(new WalletCloseClickListener(SpecialLineWalletActivity.this));
        titleTextView.setText("钱包");
    }

    /**
     * Description ：为各控件绑定监听事件
     */
    private void setClickListeners() {
        presentButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);

        presentRecordView.setOnClickListener(this);
        bindBankCardView.setOnClickListener(this);
        businessRecordView.setOnClickListener(this);
    }

    /**
     * Description ：初始化所有控件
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
     * Description ：更新用户余额
     */
    final void updateBalance() {
        // The balance comes from the user object held by the application, not from a network call.
        // With no user, the balance views keep their layout defaults.
        User user =   DriverApplication.getInstance().getUser();

        if (user != null) {
            Double balance = user.getBalance();

            // 无余额或余额低于100，显示“余额过低”提示
            if (balance == null) {
                balanceView.setText("0");
                balanceTipsView.setVisibility(View.VISIBLE);
            } else {
                // 显示用户余额
                balanceView.setText(StringUtils.nullToEmpty(String.valueOf(user.getBalance())));

                // The threshold is strict: 99.99 shows the tip, while exactly 100.0 hides it.
                if (balance < 100.0) {
                    balanceTipsView.setVisibility(View.VISIBLE);
                } else {
                    balanceTipsView.setVisibility(View.GONE);
                }
            }
        }
    }

    /****
     * 加载钱包信息
     */
    private void fetchWalletInfo() {
        // 从缓存里面读取登录的凭证
        String token = (String) PreferenceUtils.get(context, "login_token", "");
        // The token defaults to an empty string when none is stored, and the reply goes to a
        // callback given this activity.
        walletApi.getUserInfo(token, new WalletUserInfoCallback(this));
    }

    /**
     * Description ：从充值界面返回后，重新加载钱包信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2, which onClick uses for the recharge screen, is handled. Any other
        // code, or any result other than 10001, leaves the screen as it is.
        switch (requestCode) {
            case 2:
                if (10001 == resultCode) {
                    fetchWalletInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // 设置intent，将（context，子activity类名）封装成一个intent对象
        Intent intent = new Intent();

        // One Intent is reused: each case sets its target class, and an unknown view id starts
        // nothing.
        switch (v.getId()) {
            // 充值
            case R.id.bnt_wallet_recharge:
                intent.setClass(context, SpecialLineWalletRechargeActivity.class);
                // Started for a result with request code 2, so onActivityResult can reload wallet
                // info after a recharge. The other screens are started without a result.
                startActivityForResult(intent, 2);

                break;
            // 提现
            case R.id.bnt_wallet_present:
                intent.setClass(context, SpecialLineWalletPresentActivity.class);
                startActivity(intent);
                break;
            // 交易记录
            case R.id.tv_business_record:
                intent.setClass(context, SpecialLineWalletBusinessRecordActivity.class);
                startActivity(intent);
                break;
            // 提现记录
            case R.id.tv_present_record:
                intent.setClass(context, SpecialLineWalletPresentRecordActivity.class);
                startActivity(intent);
                break;
            // 绑定银行卡
            case R.id.tv_bind_bank_card:
                intent.setClass(context, SpecialLineWalletBindBankCardActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}

/*
 * Lets the driver top up the wallet. The entered amount is validated, a top-up order is requested
 * from the wallet API while a loading dialog is shown, and PayOrderCallback receives the order
 * reply. requestPay starts payment on a background thread through AlipayTopupTask only when
 * payMethod equals defaultPayMethod, and it passes payType as the task's identifier.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import api.ApiClient;

/**
 * 充值
 *
 */
public class SpecialLineWalletRechargeActivity extends BaseActivity implements View.OnClickListener{

    private TextView alipayView;
    private EditText moneyInput;
    private LinearLayout contentLayout;

    private Context context;
    private ApiClient walletApi;
    /**
     * Current payment option; it starts at 2 and the pay option click sets it to 2 again.
     */
    private int payMethod = 2;
    /**
     * 默认的支付方式支付宝
     */
    private final int defaultPayMethod = 2;

    /**
     * requestPay passes this as the first argument of AlipayTopupTask; nothing in this class
     * assigns it.
     */
    protected String payType;

    Dialog loadingDialog;
    InputMethodManager inputMethodManager;
    /**
     * The Handler is created together with the activity and uses the looper of the thread that
     * constructs the activity.
     */
    Handler handler = new RechargeResultHandler(this);
    /**
     * Last parsed amount; it is assigned only when parsing succeeds.
     */
    double amount;

    private void initViews() {
        alipayView = (TextView) findViewById(R.id.tv_alipay_way);
        moneyInput = (EditText) findViewById(R.id.et_recharge_money);
        contentLayout = (LinearLayout) findViewById(R.id.lycontent);

        alipayView.setOnClickListener(this);

        // This uses context, so initViews must run after onCreate has set it.
        loadingDialog = DialogUtil.createLoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        contentLayout.setOnTouchListener(new RechargeTouchListener(this));
    }

    private void submitRecharge(int paymentType) {
        String money = this.moneyInput.getText().toString().trim();

        if (TextUtils.isEmpty(money)) {
            showToast("请输入充值金额");
            return;
        } else {
            try {
                // Input such as "abc" throws and shows an error toast; "0" or "0.00" parses to
                // zero and is stopped by the next check; "12.5" passes both checks.
                amount = Double.parseDouble(money);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                showToast("输入金额有误");
                return;
            }
            if (amount == 0) {
                showToast("金额不能为零");
                return;
            }
        }

        loadingDialog.show();

        String loginToken = (String) PreferenceUtils.get(context, "login_token", "");
        // The trimmed text is sent instead of the parsed double, so "12.50" goes out exactly as
        // typed.
        walletApi.payTopup(loginToken, money, paymentType, new PayOrderCallback(this));
    }

    private void startPayment(String macId, double payMoney) {
        // Each call starts a new thread, so the payment work runs off the UI thread.
        new Thread(new AlipayTopupTask(this, macId, payMoney)).start();
    }

    private void initTitleBar() {
        ImageButton ibTitleBack = (ImageButton) findViewById(R.id.ib_title_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_content);
        TextView tvMsgNum = (TextView) findViewById(R.id.tv_msg_num);

        ibTitleBack.setOnClickListener(new RechargeCloseListener(this));
        tvTitle.setText("充值");
        tvMsgNum.setVisibility(View.GONE);
    }

    protected void requestPay(double payMoney) {
        // Only the option equal to defaultPayMethod (2) starts a payment; any other payMethod does
        // nothing.
        if (payMethod == defaultPayMethod) {
            startPayment(payType, payMoney);
        }
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_alipay_way:
                payMethod = 2;
                submitRecharge(payMethod);
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_wallet_recharge);

        // context and walletApi must be set before initViews and submitRecharge use them.
        context = this;
        walletApi = new ApiClient();

        initTitleBar();
        initViews();
    }

}

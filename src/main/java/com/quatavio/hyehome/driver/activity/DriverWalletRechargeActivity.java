/*
 * Takes a top-up amount from the driver and starts a recharge order on the fixed payment channel.
 * Tapping the channel view validates the typed amount, shows a loading dialog and sends the
 * trimmed text, the stored login token and the channel to payTopup. requestPayment then starts a
 * payment task on a new thread, but only when the current channel equals fixedChannel. A touch
 * listener on the content layout and the input method manager fetched in initViews handle the soft
 * keyboard.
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

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;

import api.ApiClient;

public class DriverWalletRechargeActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout contentLayout;
	private TextView alipayWayView;
	private EditText moneyInput;
	Dialog loadingDialog;
	/**
	 * Built during field initialisation with a reference to this activity, before onCreate runs.
	 */
	Handler handler=new WalletRechargeResultHandler(this);
	private ApiClient api;
	private Context context;

	//充值参数
	private int channel=2;
	/**
	 * 2 is the only channel this screen submits; onClick copies it into channel and requestPayment
	 * compares against it.
	 */
	private final int fixedChannel=2;


	double amount;
	protected String payType;

	private void initTitleBar(){
		ImageButton backButton=(ImageButton)findViewById(R.id.ib_title_back);
		TextView titleView=(TextView)findViewById(R.id.tv_title_content);
		TextView msgNumView=(TextView)findViewById(R.id.tv_msg_num);
		backButton.setOnClickListener(new WalletRechargeCloseListener(this));
		titleView.setText("充值");
		msgNumView.setVisibility(View.GONE);
	}


	/**
	 * Checks run in order: empty text, then a value that does not parse (e.g. "12a"), then zero.
	 * The trimmed text, not the parsed double, is sent, so "50.00" goes out as typed.
	 */
	private void submitRecharge(int channel){
		String money=moneyInput.getText().toString().trim();

		if(TextUtils.isEmpty(money)){
			showToast("请输入充值金额");
			return;
		}

		try{
			amount =Double.parseDouble(money);
		}catch(NumberFormatException e){
			e.printStackTrace();
			showToast("输入金额有误");
			return;
		}

		// Exact zero test on the parsed value, so "0" and "0.00" are both rejected.
		if(amount ==0){
			showToast("金额不能为零");
			return;
		}

		// Shown before the request is sent, so the driver sees progress while the order is
		// created.
		loadingDialog.show();
		String token=(String) PreferenceUtils.get(context,"login_token","");
		api.payTopup(token, money, channel, new WalletRechargeOrderCallback(this));

	}


	private void runPaymentThread(String id,double money){
		// Runs the payment task off the UI thread so it cannot block the screen.
		new Thread(new WalletRechargePayTask(this,id,money)).start();
	}

	private void initViews(){
		alipayWayView=(TextView)findViewById(R.id.tv_alipay_way);
		moneyInput=(EditText)findViewById(R.id.et_recharge_money);
		contentLayout=(LinearLayout)findViewById(R.id.lycontent);

		alipayWayView.setOnClickListener(this);

		loadingDialog= DialogUtil.createLoadingDialog(context);
		loadingDialog.setCanceledOnTouchOutside(false);

		//将键盘隐藏的设置
		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		contentLayout.setOnTouchListener(new WalletRechargeTouchListener(this));

	}
	protected  void requestPayment(double total){
		// Any channel other than fixedChannel makes this a no-op.
		if(channel ==fixedChannel){
			runPaymentThread(payType, total);
		}

	}


	InputMethodManager inputMethodManager;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_alipay_way:
				channel =fixedChannel;
				submitRecharge(channel);
				break;
			default:
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_d_wallet_recharge);
		// Set before initViews, because the loading dialog is created from it.
		context=this;
		api=new ApiClient();

		initTitleBar();
		initViews();

	}


}

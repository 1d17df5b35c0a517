/*
 * Shows one order awaiting confirmation and lets the driver quote a price, cancel the order or
 * call the shipper. onCreate sets context, the API and the token before building views, and then
 * loadOrder runs. loadOrder binds the serialized order from the intent, or fetches it by ID
 * through ConfirmedOrderDetailCallback. Quoting needs hasCalled: the dialog's phone button starts
 * the call for a result, and onActivityResult sets the flag. The confirm button then validates the
 * price and sends state 2; cancelling sends state 0.
 */
package com.quatavio.hyehome.driver.activity;

import config.ImageOptions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import api.OrderApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.RegexUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.MyOrderDetailsEntity;

/**
 * 司机端待确认订单详情
 */
public class DriverToConfirmedDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only from the intent in loadOrder; submitQuote and cancelOrder do nothing while it is
     * null.
     */
    MyOrderDetailsEntity orderEntity;
	
	private TextView orderIdView,startPlaceView,endPlaceView,callMoneyView,cancelOrderView,contactGoodsView;
	private TextView goodsTypeView,goodsSpecView,receiptView,remarkView,moneyView ;
	private ImageView headImageView;
	
	/** 输入报价 */
	private EditText moneyInput;
	
	/** 抢单确认提示框 */
	private AlertDialog quoteDialog;

	/**
	 * Read in onCreate and used by loadOrder and cancelOrder; submitQuote reads it again.
	 */
	private String token;
	private OrderApi orderApi;
	
	/** UI加载提示框 */
	Dialog loadingDialog;
	Context context;
	private String shipperPhone = null;
	/**
	 * Gate on the quote button. It becomes true when the call returns RESULT_CANCELED, or when
	 * there is no phone number, so a missing number does not block quoting.
	 */
	private boolean hasCalled = false;
	
	/**
	 * Request code for the call started from the quote dialog, matched in onActivityResult.
	 */
	private int callRequestCode = 1000;

	private void initViews(){
		
		/* 初始化Views */
		callMoneyView = (TextView)this.findViewById(R.id.tv_call_money);
		cancelOrderView = (TextView)this.findViewById(R.id.tv_cancle_order);
		contactGoodsView = (TextView)this.findViewById(R.id.tv_contact_goods); 

		orderIdView = (TextView)this.findViewById(R.id.tv_toconfirmed_detail_id);
		startPlaceView = (TextView)this.findViewById(R.id.tv_toconfirmed_detail_start);
		endPlaceView = (TextView)this.findViewById(R.id.tv_toconfirmed_detail_end);
		goodsTypeView = (TextView)this.findViewById(R.id.tv_toconfirmed_detail_type);
		goodsSpecView = (TextView)this.findViewById(R.id.tv_toconfirmed_detail_gg);
		receiptView = (TextView)this.findViewById(R.id.tv_toconfirmed_detail_back);
		remarkView = (TextView)this.findViewById(R.id.tv_toconfirmed_detail_other);
		moneyView  = (TextView)this.findViewById(R.id.tv_d_toconfirmed_detail_money);
		headImageView = (ImageView)this.findViewById(R.id.imgview_head_img);
		
		/* 报价对话框 */
		View quoteDialogView = this.getLayoutInflater().inflate(R.layout.dialog_send_money, null);
		ImageView callPhoneView = (ImageView) quoteDialogView.findViewById(R.id.iv_call_phone);
		moneyInput = (EditText) quoteDialogView.findViewById(R.id.et_money_num);
		Button quoteConfirmButton = (Button) quoteDialogView.findViewById(R.id.bnt_quote_confirm);
		Button quoteCancelButton = (Button) quoteDialogView.findViewById(R.id.bnt_quote_cancle);
		// The dialog wraps the inflated view, so its buttons share this activity's onClick.
		quoteDialog = new AlertDialog.Builder(context).setView(quoteDialogView).create();
		
		/* 绑定事件监听 */
		callMoneyView.setOnClickListener(this);
		cancelOrderView.setOnClickListener(this);
		contactGoodsView.setOnClickListener(this);
		quoteConfirmButton.setOnClickListener(this);
		quoteCancelButton.setOnClickListener(this);
		callPhoneView.setOnClickListener(this);
				
		/* 加载进度条窗口 */
		loadingDialog = DialogUtil.createLoadingDialog(context);
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * A null entity leaves every view untouched.
	 */
	void bindOrder(MyOrderDetailsEntity data){
		if(data != null){
			orderIdView.setText(StringUtils.nullToEmpty(data.getOrderno()));
			startPlaceView.setText(StringUtils.nullToEmpty(data.getStarProvince())+StringUtils.nullToEmpty(data.getStarCity())+StringUtils.nullToEmpty(data.getStarArea()));
			endPlaceView.setText(StringUtils.nullToEmpty(data.getEndProvince())+StringUtils.nullToEmpty(data.getEndCity())+StringUtils.nullToEmpty(data.getEndArea()));
			goodsTypeView.setText(StringUtils.nullToEmpty(data.getGoodsType()));
			
			/* 通过手机号码拨打电话 */
			shipperPhone = data.getUserPhone();
			
			// The avatar is loaded only for a non-empty path, with "s" appended through
			// StringUtils.appendSuffix.
			if(!TextUtils.isEmpty(data.getUserMyLogoImg())){
				ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(data.getUserMyLogoImg(), "s"), headImageView, ImageOptions.headImageOptions);
			}

			// Weight and volume are concatenated with no separator: ton "5" and square "10" give
			// "5 吨10 方"; both empty gives an empty label.
			StringBuilder builder = new StringBuilder();
			if(!TextUtils.isEmpty(data.getGoodsTon())){
				builder.append(data.getGoodsTon()).append(" 吨");
			}
			
			if(!TextUtils.isEmpty(data.getGoodsSquare())){
				builder.append(data.getGoodsSquare()).append(" 方");
			}
			goodsSpecView.setText(StringUtils.nullToEmpty(builder.toString()));
			
			// Only receipt 1 shows "是"; any other value shows "否".
			if(data.getReceipt() == 1){
				receiptView.setText("是");
			}else{
				receiptView.setText("否");
			}
			remarkView.setText(StringUtils.nullToEmpty(data.getDescription()));
			
			/* 根据订单状态，显示底部按钮状态 */
			if (data.getOrdersState() != 1 && data.getOrdersState() != 9) {
				/* 已报价：按钮不可点击，并显示运费 */
				callMoneyView.setText("已报价");
				// States other than 1 and 9 count as already quoted. Disabling clicks works
				// because it runs after initViews has set the listener.
				callMoneyView.setClickable(false);
				moneyView.setText("运费："+data.getMoney()+"元");
			} else {
				moneyView.setText("未报价");
			}
       }
	}
	
	/** 初始化标题栏 */
	private void initTitleBar(){
		ImageButton backButton = (ImageButton) this.findViewById(R.id.ib_title_back);
		TextView titleView = (TextView) this.findViewById(R.id.tv_title_content);
		backButton.setOnClickListener(new ConfirmedDetailBackListener(this));
		titleView.setText("待确认订单");
	}
	
	/**
	 * 提交报价
	 * @param price 报价金额
	 */
	private void submitQuote(String price){
		if (orderEntity != null) {
			// The token is re-read and the update is sent with state 2 and the validated price
			// string.
			token = (String) PreferenceUtils.get(context, "login_token", "");
			loadingDialog.show();
			orderApi.updateOrderState(token, 2, orderEntity.getId(),price, new QuotePriceCallback(this));
		}
	}
	
	/** 加载上一界面的传递过来的订单数据 */
	final void loadOrder(){
		Intent intent = this.getIntent();
		if(intent !=null){
			orderEntity = (MyOrderDetailsEntity) intent.getSerializableExtra("orderData");
			if(orderEntity!=null){
				bindOrder(orderEntity);
			}else{
				/* 获取ID */
				String orderDataId = intent.getStringExtra("orderDataID");
				// There is no serialized order, so it is fetched by the "orderDataID" extra using
				// the token read in onCreate.
				loadingDialog.show();
				orderApi.getOrderDetail(token, orderDataId,new ConfirmedOrderDetailCallback(this));
			}
		}
	}

	/**
	 * 取消订单，更新订单状态。
	 */
	private void cancelOrder(){
		if (orderEntity != null) {
			loadingDialog.show();
			// Cancelling sends state 0 with no price, using the token from onCreate.
			orderApi.updateOrderState(token, 0, orderEntity.getId(), null,new CancelOrderCallback(this));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only the call request coming back as RESULT_CANCELED sets the flag; any other result
		// leaves it unchanged.
		if(requestCode == callRequestCode && resultCode == RESULT_CANCELED){
			hasCalled = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_call_money:
			// Only the hint is reset; text typed earlier stays in the field between openings.
			moneyInput.setHint("请输入报价");
			quoteDialog.show();
			break;
			
		case R.id.tv_cancle_order:
			/* 取消订单 */
			cancelOrder();

			break;
		case R.id.tv_contact_goods:
			/* 通过手机号码拨打电话 */
			if(!TextUtils.isEmpty(shipperPhone)){
				// This call is started without a result, so it never sets hasCalled; only the
				// dialog's phone button does.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+shipperPhone));
				startActivity(intent);
			}else{
				showToast("货主电话号码不存在");
			}			
			break;
		case R.id.iv_call_phone:
			/* 通过手机号码拨打电话 */
			if(!TextUtils.isEmpty(shipperPhone)){
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+shipperPhone));
				startActivityForResult(intent,callRequestCode);
			}else{
				hasCalled = true;
				showToast("货主电话号码不存在");
			}	
			break;
		case R.id.bnt_quote_confirm:
			String price = moneyInput.getText().toString().trim();
			if(!hasCalled){
				showToast("请先打电话与货主沟通价格");
				break;
			}
			if(TextUtils.isEmpty(price)){
				showToast("请输入报价金额");
				break;
			}
			try{
				// Same rules as the publish screen: the price must lie in (0, 1000000), so "0.5"
				// passes and "1000000" is rejected.
				if(Double.parseDouble(price) <= 0){
					showToast("金额应大于零元");
					break ;
				}
				if(Double.parseDouble(price) >= 1000000){
					showToast("金额超出范围");
					break ;
				}
			}catch (NumberFormatException e){
				showToast("金额输入不合理");
				break ;
			}
			// Up to six integer digits and two decimals: "100.123" fails this check.
			boolean flag = RegexUtils.matchesRegex("^[0-9]{0,6}+(\\.[0-9]{1,2})?$", price);
			if(!flag){
				showToast("金额最多为两位小数");
				break ;
			}
			// The dialog closes only after every check passes; on any failure it stays open with
			// the toast.
			quoteDialog.dismiss();
			/* 提交报价 */
			submitQuote(price);
			break;

		case R.id.bnt_quote_cancle:
			quoteDialog.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_d_to_confirmed_detail);
		
		context = this;
		orderApi = new OrderApi();
		token = (String) PreferenceUtils.get(context, "login_token", "");

		initTitleBar();
		initViews();
		
		/* 加载订单详情 */
		loadOrder();
	}
}

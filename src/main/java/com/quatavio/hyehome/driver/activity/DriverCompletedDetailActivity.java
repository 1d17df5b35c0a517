/*
 * Shows a finished order and lets the driver rate the other party in a popup. The order either
 * comes from the "orderData" extra, where it is bound at once and the party's credit info is
 * requested, or it is fetched by the "orderDataID" extra with the stored login token behind a
 * loading dialog. Submitting sends the big rating bar's value through addCredit. initViews must
 * run before loadOrder, because binding and the loading dialog both use the views it finds.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.AppraiseEntity;
import com.quatavio.hyehome.driver.model.bean.MyOrderDetailsEntity;

import api.ApiClient;
import api.OrderApi;
import config.ImageOptions;

/**
 * 司机端已完成订单详情
 */
public class DriverCompletedDetailActivity extends BaseActivity implements View.OnClickListener {

	MyOrderDetailsEntity order;
	AppraiseEntity appraise;
	/**
	 * bindAppraise unboxes this value, so it must be set before that method runs.
	 */
	Float score;
	/**
	 * True only when the order came from the extra with isCredit 0; the fetch path does not set it
	 * here.
	 */
	boolean canAppraise = false;
	Dialog loadingDialog;

	private TextView orderIdView, startView, endView, goodsTypeView, goodsSpecView, receiptView, paywayView, descView, moneyView;
	private ImageView orderImg;

	// 评价界面控件
	TextView appraiseButton;
	PopupWindow appraisePopup;
	RatingBar bigRatingBar;
	private RatingBar smallRatingBar;
	Button submitButton;
	private TextView driverNameView, scoreView, creditNumView;
	private ImageView driverHeadImg;

	/**
	 * Fills the order fields and also sets the popup's submit label and clickability from
	 * isCredit, so the popup views from initViews must already exist.
	 */
	void bindOrder(MyOrderDetailsEntity order) {
		if (!TextUtils.isEmpty(order.getUserMyLogoImg())) {
			ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(order.getUserMyLogoImg(), "s"),
					orderImg, ImageOptions.headImageOptions);
		}
		orderIdView.setText(StringUtils.nullToEmpty(order.getOrderno()));
		startView.setText(StringUtils.nullToEmpty(order.getStarProvince()) + StringUtils.nullToEmpty(order.getStarCity())
				+ StringUtils.nullToEmpty(order.getStarArea()));
		endView.setText(StringUtils.nullToEmpty(order.getEndProvince()) + StringUtils.nullToEmpty(order.getEndCity())
				+ StringUtils.nullToEmpty(order.getEndArea()));
		goodsTypeView.setText(StringUtils.nullToEmpty(order.getGoodsType()));
		// Weight and volume are joined with no separator. Ton "5" and square "3" give "5 吨3 方",
		// and if both are empty the view is blank.
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(order.getGoodsTon()))
			sb.append(order.getGoodsTon()).append(" 吨");
		if (!TextUtils.isEmpty(order.getGoodsSquare()))
			sb.append(order.getGoodsSquare()).append(" 方");
		goodsSpecView.setText(sb.toString());
		receiptView.setText(order.getReceipt() == 1 ? "是" : "否");
		// Codes 1 to 4 map to Alipay, WeChat, offline and balance payment. Any other value,
		// including 0, shows online payment.
		int payway = order.getPayway();
		if (payway == 1) {
			paywayView.setText("支付宝支付");
		} else if (payway == 2) {
			paywayView.setText("微信支付");
		} else if (payway == 3) {
			paywayView.setText("线下支付");
		} else if (payway == 4) {
			paywayView.setText("余额支付");
		} else {
			paywayView.setText("线上支付");
		}
		descView.setText(StringUtils.nullToEmpty(order.getDescription()));
		Double money = order.getMoney();
		// Only a positive amount is shown, so 120.0 gives "120.0元". Null or zero shows the
		// no-quote text.
		moneyView.setText(money != null && money > 0 ? money + "元" : "无报价");
		// isCredit 0 means the order is not yet rated. Null or any other value disables submit and
		// labels both buttons as rated.
		if (order.getIsCredit() != null && order.getIsCredit() == 0) {
			appraiseButton.setText("评价");
			submitButton.setText("评价");
		} else {
			submitButton.setClickable(false);
			appraiseButton.setText("已评价");
			submitButton.setText("已评价");
		}
	}

	/**
	 * Fills the popup with the rated party's name, order count, avatar and score, putting the same
	 * score on both rating bars. It reads appraise and score, which must be set first.
	 */
	void bindAppraise(boolean isAppraised) {
		smallRatingBar.setRating(score);
		bigRatingBar.setRating(score);
		scoreView.setText(score + "分");
		driverNameView.setText(StringUtils.nullToEmpty(appraise.getDriverName()));
		creditNumView.setText(appraise.getNumCredit() + "单");
		if (!TextUtils.isEmpty(appraise.getMyLogoImg())) {
			ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(appraise.getMyLogoImg(), "s"),
					driverHeadImg, ImageOptions.headImageOptions);
		}
		if (isAppraised) {
			appraiseButton.setText("已评价");
			submitButton.setText("已评价");
			submitButton.setClickable(false);
			// An indicator bar ignores touches, so the shown score can no longer be changed.
			bigRatingBar.setIsIndicator(true);
		}
	}

	void loadDriverInfo() {
		// Requests credit data for the order's userId; DriverCompletedAppraiseCallback receives
		// the result.
		new ApiClient().getCredit(order.getUserId(), new DriverCompletedAppraiseCallback(this));
	}

	/**
	 * One method both opens and closes the popup, so the appraise label and the cancel button each
	 * act as a toggle.
	 */
	private void togglePopup(View anchor) {
		if (appraisePopup.isShowing()) {
			appraisePopup.dismiss();
		} else {
			// Shown pinned to the top of the window with a 200-pixel vertical offset.
			appraisePopup.showAtLocation(anchor, Gravity.TOP, 0, 200);
		}
	}

	private void initViews() {
		ImageButton backButton = (ImageButton) findViewById(R.id.ib_title_back);
		((TextView) findViewById(R.id.tv_title_content)).setText("已完成订单");
		backButton.setOnClickListener(new DriverCompletedBackClickListener(this));
		orderIdView = (TextView) findViewById(R.id.tv_completed_detail_id);
		startView = (TextView) findViewById(R.id.tv_completed_detail_start);
		endView = (TextView) findViewById(R.id.tv_completed_detail_end);
		goodsTypeView = (TextView) findViewById(R.id.tv_completed_detail_type);
		goodsSpecView = (TextView) findViewById(R.id.tv_completed_detail_gg);
		receiptView = (TextView) findViewById(R.id.tv_completed_detail_back);
		paywayView = (TextView) findViewById(R.id.tv_completed_detail_payway);
		descView = (TextView) findViewById(R.id.tv_completed_detail_desc);
		moneyView = (TextView) findViewById(R.id.tv_completed_detail_money);
		orderImg = (ImageView) findViewById(R.id.iv_order_detail_img);
		appraiseButton = (TextView) findViewById(R.id.tv_appraise_bnt);

		// The popup content is inflated without a parent. Its views are found here once and reused
		// by both bind methods.
		View appraiseView = getLayoutInflater().inflate(R.layout.layout_appraise, null);
		bigRatingBar = (RatingBar) appraiseView.findViewById(R.id.Appraise_big_ratingbar);
		smallRatingBar = (RatingBar) appraiseView.findViewById(R.id.Appraise_small_ratingbar);
		submitButton = (Button) appraiseView.findViewById(R.id.btn_appraise_submit);
		driverNameView = (TextView) appraiseView.findViewById(R.id.tv_appraise_name);
		scoreView = (TextView) appraiseView.findViewById(R.id.tv_appraise_fen);
		creditNumView = (TextView) appraiseView.findViewById(R.id.tv_appraise_num);
		driverHeadImg = (ImageView) appraiseView.findViewById(R.id.iv_driver_head);
		appraisePopup = new PopupWindow(appraiseView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The popup is made focusable and given a transparent background so it takes input and can
		// be dismissed by back or by a touch outside it.
		appraisePopup.setFocusable(true);
		appraisePopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
		appraisePopup.setAnimationStyle(R.style.popwindow_anim_style);

		// Created here, before loadOrder, so the fetch path can show it.
		loadingDialog = DialogUtil.createLoadingDialog(context);
		loadingDialog.setCanceledOnTouchOutside(false);

		appraiseButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		appraiseView.findViewById(R.id.btn_appraise_cancel).setOnClickListener(this);
	}

	private void loadOrder() {
		Intent intent = getIntent();
		order = (MyOrderDetailsEntity) intent.getSerializableExtra("orderData");
		if (order != null) {
			bindOrder(order);
			canAppraise = order.getIsCredit() != null && order.getIsCredit() == 0;
			loadDriverInfo();
		} else {
			// Without the extra, the order is fetched by ID, and CompletedDetailCallback receives
			// the result.
			String token = (String) PreferenceUtils.get(context, "login_token", "");
			loadingDialog.show();
			new OrderApi().getOrderDetail(token, intent.getStringExtra("orderDataID"), new CompletedDetailCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_appraise_bnt:
		case R.id.btn_appraise_cancel:
			togglePopup(v);
			break;
		case R.id.btn_appraise_submit:
			// Ignored until an order is present.
			if (order != null) {
				String token = (String) PreferenceUtils.get(context, "login_token", "");
				loadingDialog.show();
				// getRating returns a float, and the cast drops the fraction, so 3.5 stars send 3.
				new ApiClient().addCredit(token, order.getUserId(), order.getId(), (int) bigRatingBar.getRating(), null,
						new AppraiseCallback(this));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_d_completed_detail);
		// initViews must run before loadOrder.
		initViews();
		loadOrder();
	}
}

/*
 * Shows one completed order and lets the user submit a star rating for it from a popup. onCreate
 * builds the title bar and then calls initViews, which wires the main layout and puts a separately
 * inflated rating layout into a PopupWindow. loadOrder then takes the order from the launching
 * Intent or fetches it through OrderApi. Once an order is bound, loadDriverInfo asks ApiClient for
 * the credit record of the order's userId, and AppraiseLoadCallback fills the popup from it. The
 * fields orderDetails, driverInfo, rating and canAppraise carry state between these callbacks, and
 * one loadingDialog is dismissed at the end of each chain or on failure.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Dialog;
import android.content.Context;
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

import com.google.gson.Gson;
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
import network.ApiCallback;
import network.ApiResponse;

public class SpecialLineCompletedDetailActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private ApiClient appraiseApi;
	private OrderApi orderApi;
	/**
	 * Order on screen, set by loadOrder or OrderDetailCallback; submitAppraise and the receipt
	 * click do nothing while it is null.
	 */
	MyOrderDetailsEntity orderDetails;
	/**
	 * Credit record parsed in AppraiseLoadCallback; bindAppraise reads it without a null check, so
	 * bindAppraise needs it set first.
	 */
	AppraiseEntity driverInfo;
	/**
	 * One dialog shared by the order fetch, the credit fetch and the rating submit.
	 */
	Dialog loadingDialog;

	// 界面控件
	private TextView orderIdView, startAddressView, endAddressView,
			goodsTypeView, goodsSpecView, requestDateView, receiptView,
			paywayView, descView, takeGoodsView, sendGoodsView, moneyView;
	private ImageView orderImg;
	private TextView lookReceiptText;// 查看托运单

	// 评价界面控件
	TextView appraiseBtn;
	PopupWindow appraisePopup;
	RatingBar bigRatingBar;
	private RatingBar smallRatingBar;
	Button submitButton;
	private Button cancelButton;
	private TextView driverNameView, scoreView, creditNumView;
	private ImageView driverHeadImg;

	/**
	 * Score copied from driverInfo; null means no score yet, and bindAppraise then shows 0.
	 */
	Float rating;
	/**
	 * Set true only when the order's isCredit is 0; AppraiseLoadCallback passes its negation to
	 * bindAppraise, so an order that is already rated locks the popup.
	 */
	boolean canAppraise = false;

	private void initTitleBar() {
		ImageButton closeButton = (ImageButton) findViewById(R.id.ib_title_back);
		TextView titleView = (TextView) findViewById(R.id.tv_title_content);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView.setText("已完成订单");
	}

	/**
	 * The anchor only supplies the window; the popup is placed at top gravity, offset 200 pixels
	 * down, and a second call closes it.
	 */
	private void togglePopup(View anchor) {
		if (appraisePopup.isShowing()) {
			appraisePopup.dismiss();
		} else {
			appraisePopup.showAtLocation(anchor, Gravity.TOP, 0,
					200);
		}
	}

	private void bindOrder(MyOrderDetailsEntity order) {
		// A null order leaves every view as the layout set it.
		if (order != null) {
			// The image address gets the "s" suffix from StringUtils, and an empty address skips
			// loading, so the view keeps its layout image.
			if (!TextUtils.isEmpty(order.getUserMyLogoImg())) {
				ImageLoader.getInstance().displayImage(
						StringUtils.appendSuffix(order.getUserMyLogoImg(), "s"),
						orderImg, ImageOptions.headImageOptions);
			}
			orderIdView.setText(StringUtils.nullToEmpty(order.getOrderno()));
			// Province, city and area are joined with no separator, and null parts become empty
			// text.
			startAddressView
					.setText(StringUtils.nullToEmpty(order.getStarProvince())
							+ StringUtils.nullToEmpty(order.getStarCity())
							+ StringUtils.nullToEmpty(order.getStarArea()));
			endAddressView.setText(StringUtils.nullToEmpty(order
					.getEndProvince())
					+ StringUtils.nullToEmpty(order.getEndCity())
					+ StringUtils.nullToEmpty(order.getEndArea()));
			goodsTypeView.setText(StringUtils.nullToEmpty(order.getGoodsType()));

			// For ton "5" and square "3" the text is "5 吨3 方"; if both are empty the view shows
			// empty text.
			StringBuilder sb = new StringBuilder();
			if (!TextUtils.isEmpty(order.getGoodsTon()))
				sb.append(order.getGoodsTon()).append(" 吨");
			if (!TextUtils.isEmpty(order.getGoodsSquare()))
				sb.append(order.getGoodsSquare()).append(" 方");
			goodsSpecView.setText(StringUtils.nullToEmpty(sb.toString()));
			requestDateView.setText(StringUtils.nullToEmpty(order
					.getDaoDaShiJian()));
			// Only the string "1" counts as yes, so null or any other value shows no; receipt
			// compares an int against 1 instead.
			if ("1".equals(order.getTakeGoods()))
				takeGoodsView.setText("是");
			else
				takeGoodsView.setText("否");
			if ("1".equals(order.getSengGoods()))
				sendGoodsView.setText("是");
			else
				sendGoodsView.setText("否");
			if (order.getReceipt() == 1)
				receiptView.setText("是");
			else
				receiptView.setText("否");

			// Codes 1 to 4 get their own labels, and any other value, including 0, shows the
			// generic online payment label.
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
			// A null, zero or negative price shows the no-quote text; 150.0 shows "150.0元".
			if (money != null && money > 0) {
				moneyView.setText(String.valueOf(money) + "元");
			} else {
				moneyView.setText("无报价");
			}

			// isCredit 0 means not yet rated, while null or any other value is treated as rated.
			// This runs after initViews, so the setClickable(false) here is not undone by
			// setOnClickListener, which makes a view clickable again.
			if (order.getIsCredit() != null && order.getIsCredit() == 0) {
				submitButton.setClickable(true);
				appraiseBtn.setText("评价");
				submitButton.setText("评价");
			} else {
				submitButton.setClickable(false);
				appraiseBtn.setText("已评价");
				submitButton.setText("已评价");
			}
		}
	}

	/**
	 * Fills the popup from driverInfo and, when isAppraised is true, locks the submit button and
	 * the big rating bar; when false it leaves the button as bindOrder set it.
	 */
	private void bindAppraise(boolean isAppraised) {
		if (rating == null) {
			smallRatingBar.setRating(0.0f);
			bigRatingBar.setRating(0.0f);
			scoreView.setText("0分");
		} else {
			smallRatingBar.setRating(rating);
			bigRatingBar.setRating(rating);
			// The score is rounded to one decimal: 4.27 becomes 42.7, rounds to 43, and shows
			// "4.3分".
			scoreView.setText(Math.round(driverInfo.getFen() * 10.0f) / 10.0f
					+ "分");
		}
		driverNameView.setText(StringUtils.nullToEmpty(driverInfo
				.getDriverName()));
		creditNumView.setText(driverInfo.getNumCredit() + "单");
		if (!TextUtils.isEmpty(driverInfo.getMyLogoImg())) {
			ImageLoader.getInstance().displayImage(
					StringUtils.appendSuffix(driverInfo.getMyLogoImg(), "s"),
					driverHeadImg, ImageOptions.headImageOptions);
		}

		if (isAppraised) {
			appraiseBtn.setText("已评价");
			submitButton.setText("已评价");
			submitButton.setClickable(false);
			bigRatingBar.setIsIndicator(true);
		}
	}

	private void initViews() {
		orderIdView = (TextView) findViewById(R.id.tv_completed_detail_id);
		startAddressView = (TextView) findViewById(R.id.tv_completed_detail_start);
		endAddressView = (TextView) findViewById(R.id.tv_completed_detail_end);
		goodsTypeView = (TextView) findViewById(R.id.tv_completed_detail_type);
		goodsSpecView = (TextView) findViewById(R.id.tv_completed_detail_gg);
		receiptView = (TextView) findViewById(R.id.tv_completed_detail_back);
		paywayView = (TextView) findViewById(R.id.tv_completed_detail_payway);
		takeGoodsView = (TextView) findViewById(R.id.tv_completed_take_goods);
		sendGoodsView = (TextView) findViewById(R.id.tv_completed_send_goods);
		moneyView = (TextView) findViewById(R.id.tv_completed_detail_money);
		descView = (TextView) findViewById(R.id.tv_completed_detail_desc);
		requestDateView = (TextView) findViewById(R.id.tv_request_date);
		appraiseBtn = (TextView) findViewById(R.id.tv_appraise_bnt);
		orderImg = (ImageView) findViewById(R.id.iv_order_detail_img);
		lookReceiptText = (TextView) findViewById(R.id.imgview_look_tuoyundan);

		// The rating layout is inflated with no parent, so its views are found on appraiseView,
		// not through the activity's findViewById.
		View appraiseView = getLayoutInflater().inflate(
				R.layout.layout_appraise, null);
		bigRatingBar = (RatingBar) appraiseView
				.findViewById(R.id.Appraise_big_ratingbar);
		smallRatingBar = (RatingBar) appraiseView
				.findViewById(R.id.Appraise_small_ratingbar);
		submitButton = (Button) appraiseView
				.findViewById(R.id.btn_appraise_submit);
		cancelButton = (Button) appraiseView
				.findViewById(R.id.btn_appraise_cancel);
		driverNameView = (TextView) appraiseView
				.findViewById(R.id.tv_appraise_name);
		scoreView = (TextView) appraiseView.findViewById(R.id.tv_appraise_fen);
		creditNumView = (TextView) appraiseView
				.findViewById(R.id.tv_appraise_num);
		driverHeadImg = (ImageView) appraiseView
				.findViewById(R.id.iv_driver_head);
		appraisePopup = new PopupWindow(appraiseView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Being focusable and having a background drawable lets the back key and touches outside
		// the popup close it.
		appraisePopup.setFocusable(true);
		appraisePopup.setBackgroundDrawable(getResources().getDrawable(
				android.R.color.transparent));
		appraisePopup.setAnimationStyle(R.style.popwindow_anim_style);

		// Uses context, so onCreate must assign context before calling initViews.
		loadingDialog = DialogUtil.createLoadingDialog(context);
		loadingDialog.setCanceledOnTouchOutside(false);

		lookReceiptText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		appraiseBtn.setOnClickListener(this);
	}

	private void loadOrder() {
		Intent starter = getIntent();
		// Two sources: a serialized order under "orderData", or else only its id under
		// "orderDataID", which is then fetched.
		if (starter != null) {
			orderDetails = (MyOrderDetailsEntity) starter
					.getSerializableExtra("orderData");
			if (orderDetails != null) {
				bindOrder(orderDetails);
				if (orderDetails.getIsCredit() != null
						&& orderDetails.getIsCredit() == 0) {
					canAppraise = true;
				}
				loadDriverInfo();
			} else {
				String orderId = starter.getStringExtra("orderDataID");
				// The login token comes from preferences and defaults to an empty string.
				String token = (String) PreferenceUtils.get(context,
						"login_token", "");
				loadingDialog.show();
				// The dialog stays up until AppraiseLoadCallback or a failure path dismisses it.
				orderApi.getOrderDetail(token, orderId,
						new OrderDetailCallback());
			}
		}
	}

	/**
	 * Handles the order fetch; on success it repeats what loadOrder does for an order passed in
	 * the Intent and then chains the credit fetch.
	 */
	class OrderDetailCallback extends ApiCallback {
		@Override
		public void onFailure(String code, String message) {
			loadingDialog.dismiss();
			showToast("网络好像出问题了呢，请稍后重新尝试");
		}

		@Override
		public void onSuccess(ApiResponse response) {
			try {
				// Only code 10000 takes the success path; any other code dismisses the dialog and
				// shows the server message.
				if (10000 == response.getCode()) {
					orderDetails = new Gson().fromJson(response.getData(),
							MyOrderDetailsEntity.class);
					if (orderDetails != null) {
						bindOrder(orderDetails);
						if (orderDetails.getIsCredit() != null
								&& orderDetails.getIsCredit() == 0)
							canAppraise = true;
						loadDriverInfo();
					} else {
						loadingDialog.dismiss();
						showToast("此订单不存在或者已被删除");
						finish();
					}
				} else {
					loadingDialog.dismiss();
					showToast(response.getMessage());
				}
			} catch (Exception e) {
				// Parse or bind errors only dismiss the dialog; no toast is shown.
				loadingDialog.dismiss();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Needs orderDetails non-null, since it reads its userId; both callers check that first.
	 */
	final void loadDriverInfo() {
		appraiseApi.getCredit(orderDetails.getUserId(),
				new AppraiseLoadCallback());
	}

	class AppraiseLoadCallback extends ApiCallback {
		@Override
		public void onFailure(String code, String message) {
			loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(ApiResponse response) {
			try {
				// A non-success code or a null record leaves the popup unfilled, but the dialog is
				// still dismissed below.
				if (10000 == response.getCode()) {
					driverInfo = new Gson().fromJson(response.getData(),
							AppraiseEntity.class);
					if (driverInfo != null) {
						rating = driverInfo.getFen();
						bindAppraise(!canAppraise);
					}
				}
				// On the Intent path the dialog was never shown, and dismissing a dialog that is
				// not showing has no effect.
				loadingDialog.dismiss();
			} catch (Exception e) {
				// Routes errors to onFailure so the dialog is still dismissed.
				onFailure("404", null);
				e.printStackTrace();
			}
		}
	}

	private void submitAppraise() {
		if (orderDetails != null) {
			// The rating is truncated to an int, so 3.5 stars is sent as 3.
			int score = (int) bigRatingBar.getRating();
			String token = (String) PreferenceUtils
					.get(context, "login_token", "");
			loadingDialog.show();
			appraiseApi
					.addCredit(token, orderDetails.getUserId(),
							orderDetails.getId(), score, null,
							new AppraiseSubmitCallback());
		}
	}

	/**
	 * Handles the rating submit; on success it updates the local order and closes the popup, which
	 * is open because the submit button is inside it.
	 */
	class AppraiseSubmitCallback extends ApiCallback {
		@Override
		public void onFailure(String code, String message) {
			showToast("网络好像出问题了呢，请稍后重新尝试");
			loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(ApiResponse response) {
			try {
				if (10000 == response.getCode()) {
					showToast("评价成功");
					// Marks the order as rated locally so the screen matches the server without a
					// reload.
					orderDetails.setIsCredit(1);
					togglePopup(appraiseBtn);
					bindAppraise(true);
				} else {
					showToast(response.getMessage());
				}
				loadingDialog.dismiss();
			} catch (Exception e) {
				onFailure("404", null);
				e.printStackTrace();
			}
		}
	}

	/**
	 * The appraise text and the popup's cancel button both toggle the popup; submit sends the
	 * rating; the receipt text opens the receipt screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_appraise_bnt:
			togglePopup(v);
			break;

		case R.id.imgview_look_tuoyundan:
			if (orderDetails != null) {
				// Passes the order's tuoYunDan value to the receipt screen under
				// "write_photo_url".
				Intent intent = new Intent(context,
						SpecialLineCheckReceiptActivity.class);
				intent.putExtra("write_photo_url", orderDetails.getTuoYunDan());
				startActivity(intent);
			}
			break;

		case R.id.btn_appraise_submit:
			submitAppraise();
			break;

		case R.id.btn_appraise_cancel:
			togglePopup(v);
			break;
		}
	}

	/**
	 * The order matters: initViews needs context and the layout, and loadOrder binds into views
	 * that initViews found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_completed_detail);

		context = SpecialLineCompletedDetailActivity.this;
		appraiseApi = new ApiClient();
		orderApi = new OrderApi();

		initTitleBar();
		initViews();
		loadOrder();
	}
}

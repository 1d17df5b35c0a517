/*
 * Shows one in-progress order to the driver and lets them confirm pickup, confirm delivery, upload
 * a receipt photo and call the shipper. onCreate builds the API services from the stored login
 * token and starts location updates that are uploaded as they arrive. It then binds the views and
 * loads the order, either from a serialized intent extra or by fetching it by ID. The order,
 * photoPath, receiptPath and progressDialog fields are shared by the click handlers, the
 * activity-result handler and the callbacks, each of which is given this activity.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.quatavio.hyehome.driver.R;
import api.ApiClient;
import api.LocationApi;
import api.OrderApi;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.StorageUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.common.view.PhotoSelectDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import config.ImageOptions;
import com.quatavio.hyehome.driver.model.bean.MyOrderDetailsEntity;

import java.io.File;
import java.io.FileNotFoundException;

public class DriverUnderwayDetailActivity extends BaseActivity implements View.OnClickListener{

	private TextView orderIdView;
	private TextView startPlaceView;
	private TextView endPlaceView;
	private TextView goodsTypeView;
	private ImageView headImage;
	private TextView goodsSpecView;
	private TextView receiptFlagView;
	private TextView payWayView;
	private TextView remarkView;
	private TextView moneyView;
	private TextView uploadReceiptView;
	private TextView transitInfoView;
	private TextView contactShipperView;
	TextView takeGoodsView;
	TextView arriveView;
	private ApiClient fileService;
    private OrderApi orderService;
    private LocationApi locationService;
    private String loginToken;
    PhotoSelectDialog actionSheet;
    /**
     * One receipt photo path per activity instance, built in initData; both the take-photo and
     * select-photo options write here, and both upload methods read from it.
     */
    private String photoPath;
    /**
     * Crop size handed to the photo dialog in initViews.
     */
    private int photoWidth = 500;
    private int photoHeight = 499;
    private Context context;
    Dialog progressDialog;
    LinearLayout logisticsLayout;
    /**
     * Null until loadOrder takes it from the intent; confirmTakeGoods and confirmArrival do
     * nothing while it is null.
     */
    MyOrderDetailsEntity order;
    private LocationManagerProxy locationManager;
	
	/**
	 * A null order leaves every view unchanged. Place lines join province, city and area with no
	 * separator, and any null part becomes empty.
	 */
	void showOrderDetails(MyOrderDetailsEntity order) {
		if (order != null) {
			orderIdView.setText(StringUtils.nullToEmpty(order.getOrderno()));
			
			startPlaceView.setText(StringUtils.nullToEmpty(order.getStarProvince()) + StringUtils.nullToEmpty(order.getStarCity())
					+ StringUtils.nullToEmpty(order.getStarArea()));
			
			endPlaceView.setText(StringUtils.nullToEmpty(order.getEndProvince()) + StringUtils.nullToEmpty(order.getEndCity())
					+ StringUtils.nullToEmpty(order.getEndArea()));
			
			goodsTypeView.setText(StringUtils.nullToEmpty(order.getGoodsType()));
			
			
			// The avatar is requested only for a non-empty URL, passing "s" to appendSuffix;
			// otherwise the view keeps its layout image.
			if (!TextUtils.isEmpty(order.getUserMyLogoImg())) {
				ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(order.getUserMyLogoImg(), "s"), headImage, ImageOptions.headImageOptions);
			}
			// Tonnage and volume are appended with no separator between them: ton "10" with square
			// "20" gives "10 吨20 方", and ton "10" alone gives "10 吨".
			StringBuilder specText = new StringBuilder();
			if (!TextUtils.isEmpty(order.getGoodsTon())) {
				specText.append(order.getGoodsTon()).append(" 吨");
			}
			if (!TextUtils.isEmpty(order.getGoodsSquare())) {
				specText.append(order.getGoodsSquare()).append(" 方");
			}
			goodsSpecView.setText(StringUtils.nullToEmpty(specText.toString()));

			// Only a receipt value of 1 shows the yes label; every other value shows no.
			if (order.getReceipt() == 1) {
				receiptFlagView.setText("是");
			}else{
				receiptFlagView.setText("否");
			}
			
			// Pay way codes 1 to 4 each get their own label; any other value, including 0, falls
			// back to the generic online-payment label.
			int way = order.getPayway();
			if (way == 1) {
				payWayView.setText("支付宝支付");
			} else if (way == 2) {
				payWayView.setText("微信支付");
			} else if (way == 3) {
				payWayView.setText("线下支付");
			} else if (way == 4) {
				payWayView.setText("余额支付");
			} else {
				payWayView.setText("线上支付");
			}
			
			remarkView.setText(StringUtils.nullToEmpty(order.getDescription()));
			
			// A null or zero amount shows the no-quote label. Otherwise String.valueOf on the
			// Double keeps the decimal, so 1500.0 becomes "1500.0元".
			Double money = order.getMoney();
			if (money == null || money == 0.0) {
				moneyView.setText("无报价");
			}else{
				moneyView.setText(String.valueOf(money) + "元");
			}
			
			// In state 4 only the pickup button shows, and the logistics block and arrival button
			// are hidden; every other state shows the reverse.
			int state = order.getOrdersState();
			if (state == 4) {
				logisticsLayout.setVisibility(View.GONE);
				takeGoodsView.setVisibility(View.VISIBLE);
				arriveView.setVisibility(View.GONE);
			}else{
				logisticsLayout.setVisibility(View.VISIBLE);
				takeGoodsView.setVisibility(View.GONE);
				arriveView.setVisibility(View.VISIBLE);
			}
			
			// State 7 keeps the arrival button visible from the branch above but relabels it and
			// stops it taking clicks.
			if (state == 7) {
				arriveView.setText("已确认送达");
				arriveView.setClickable(false);
			}
			
			// State 8 opens a modal built on context, so initData must have run first; its confirm
			// button goes to ExitOnConfirmListener.
			if (state == 8) {
				new AlertDialog.Builder(context).setTitle("提示").setMessage("订单状态已改变，请刷新列表后再操作")
				.setPositiveButton("确定", new ExitOnConfirmListener(this))
				.create().show();
				arriveView.setClickable(false);
			}
		}
	}

	/**
	 * Only the AMap callback does any work; the plain Location callback and the provider callbacks
	 * are empty.
	 */
	class UnderwayLocationListener implements AMapLocationListener{

		@Override
		public void onLocationChanged(AMapLocation location) {
			// A fix is uploaded only when both latitude and longitude are above 0.1, so a 0,0 fix
			// is never sent, and neither is any negative coordinate.
			if (location.getLatitude()>0.1 && location.getLongitude()>0.1) {
				uploadLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
			}
		}

		@Override
		public void onLocationChanged(Location location) {
			
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}
		
	}
	
	private void uploadLocation(String latitude, String longitude) {
		// Reads the token from preferences on each upload rather than using the loginToken field.
		String token = (String) PreferenceUtils.get(context, "login_token", "");
		locationService.uploadLocation(token, latitude, longitude, new UnderwayLocationUploadCallback(this));
	}

	private void initData() {
		context = this;
		loginToken = (String) PreferenceUtils.get(this, "login_token", "");
		orderService = new OrderApi();
		fileService = new ApiClient();
		locationService = new LocationApi();
		// The millisecond timestamp makes each instance's file name distinct, e.g.
		// "<storage>/hyehomeDriver/picture/<millis>_receipt.jpg".
		photoPath = StorageUtils.getStoragePath() + "/hyehomeDriver/picture/" + System.currentTimeMillis() + "_receipt.jpg";
	}
	
	private void initTitleBar(){
		ImageButton backBtn = (ImageButton)findViewById(R.id.ib_title_back);
		TextView tv_title = (TextView)findViewById(R.id.tv_title_content);
		backBtn.setOnClickListener(new UnderwayBackClickListener(this));
		tv_title.setText("进行中订单");
	}
	
	private void initViews(){
		uploadReceiptView = (TextView)findViewById(R.id.tv_upload_receipt);
		transitInfoView = (TextView)findViewById(R.id.tv_input_transit_info);
		orderIdView = (TextView)findViewById(R.id.tv_underway_detail_id);
		startPlaceView = (TextView)findViewById(R.id.tv_underway_detail_start);
		endPlaceView = (TextView)findViewById(R.id.tv_underway_detail_end);
		goodsTypeView = (TextView)findViewById(R.id.tv_underway_detail_type);
		goodsSpecView = (TextView)findViewById(R.id.tv_underway_detail_gg);
		receiptFlagView = (TextView)findViewById(R.id.tv_underway_detail_back);
		payWayView = (TextView)findViewById(R.id.tv_underway_detail_payway);
		remarkView = (TextView)findViewById(R.id.tv_underway_detail_other);
		moneyView = (TextView)findViewById(R.id.tv_underway_detail_money);
		contactShipperView = (TextView)findViewById(R.id.tv_d_contact_shipper);
		takeGoodsView = (TextView)findViewById(R.id.tv_d_take_goods);
		arriveView = (TextView)findViewById(R.id.tv_d_arrive);
		logisticsLayout = (LinearLayout)findViewById(R.id.layout_d_order_logistics);
		headImage = (ImageView) findViewById(R.id.imgview_head_img);
		
		uploadReceiptView.setOnClickListener(this);
		transitInfoView.setOnClickListener(this);
		contactShipperView.setOnClickListener(this);
		takeGoodsView.setOnClickListener(this);
		arriveView.setOnClickListener(this);
		
		// Touching outside does not dismiss the loading dialog; it is shown before each network
		// call here.
		progressDialog = DialogUtil.createLoadingDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		
		// Request code 1001 goes with taking a photo and 1002 with selecting one, and both write
		// to photoPath; onActivityResult switches on these codes.
		actionSheet = new PhotoSelectDialog(this);
		actionSheet.setTakePhotoOptions(1001, photoPath);
		actionSheet.setSelectPhotoOptions(1002, photoPath);
		actionSheet.setCropSize(photoWidth, photoHeight);
	}
	
	/**
	 * A null intent does nothing. If there is no serialized "orderData", the order is fetched by
	 * "orderDataID" with the loading dialog up, and the order field is left null here on that
	 * path.
	 */
	private void loadOrder() {
		Intent it = getIntent();
		if (it != null) {
			order = (MyOrderDetailsEntity) it.getSerializableExtra("orderData");
			if (order != null) {
				showOrderDetails(order);
			}else{
				String orderId = (String)it.getSerializableExtra("orderDataID");
				progressDialog.show();
				orderService.getOrderDetail(loginToken, orderId, new UnderwayOrderDetailCallback(this));
			}
		}
	}
	
	/**
	 * Passes the path string, whereas uploadReceiptFile wraps it in a File. Both skip a null path
	 * and show the dialog before the call; if the file is not found they print the trace and show
	 * a toast.
	 */
	private void uploadReceipt(){
		if (photoPath != null) {
			try {
				progressDialog.show();
				fileService.uploadImageFromPath(photoPath, new UploadPhotoCallback(this));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				showToast("选择文件出错");
			}
		}
	}
	
	private void uploadReceiptFile(){
		if (photoPath != null) {
			File file = new File(photoPath);
			try {
				progressDialog.show();
				fileService.uploadImage(file, new UploadFileCallback(this));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				showToast("选择文件出错");
			}
		}
	}
	
	private void confirmTakeGoods() {
		if (order != null) {
			progressDialog.show();
		    // Sends state 5 for this order, with null for the fourth argument.
		    orderService.updateOrderState(loginToken, 5, order.getId(), null, new ConfirmPickupCallback(this));
		}
	}
	
	private void confirmArrival() {
		if (order != null) {
			// If the order needs a receipt (receipt == 1) and none is recorded yet, a toast asks
			// for it and nothing is sent. Otherwise delivery is confirmed, and receiptPath may
			// still be null when no receipt is needed.
			if (order.getReceipt() == 1 && receiptPath == null) {
				showToast("货主需要回单，请上传回单");
			}else{
				progressDialog.show();
				orderService.confirmDelivery(loginToken, order.getId(), null, null, receiptPath, 
						null, new ConfirmDeliveryCallback(this));
			}
		}
	}

	/**
	 * Starts null; confirmArrival treats null as no receipt uploaded.
	 */
	String receiptPath = null;
	protected void confirmReceipt() {
		orderService.submitReceipt(loginToken, order.getId(), receiptPath, new ReuploadCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks return here, so nothing is uploaded.
		if (resultCode != RESULT_OK) {//此处的 RESULT_OK 是系统自定义得一个常量
			return;
		}
		switch (requestCode) {
		// Code 1001 uploads by path; codes 1002 and 1003 upload through a File.
		case 1001:
			uploadReceipt();
			break;
		case 1002:
			uploadReceiptFile();
			break;
		case 1003:
			uploadReceiptFile();
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_upload_receipt:
			// In state 7 a confirm dialog runs first and its OK goes to ShowDialogListener; in any
			// other state the photo sheet opens straight away.
			if (order.getOrdersState() == 7) {
				new AlertDialog.Builder(context).setMessage("要重新上传回单吗？").setPositiveButton("确定", new ShowDialogListener(this))
				.setNegativeButton("取消", null).create().show();
			}else{
				actionSheet.show();
			}
			break;
		case R.id.tv_input_transit_info:
			// This option only shows a success toast; location is uploaded separately by the
			// listener.
			showToast("上传位置信息成功！");
			break;
		case R.id.tv_d_contact_shipper:
			// ACTION_CALL dials immediately, which Android allows only with the CALL_PHONE
			// permission.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.getUserPhone())));
			break;
		case R.id.tv_d_take_goods:
			confirmTakeGoods();
			break;
		case R.id.tv_d_arrive:
			confirmArrival();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_d_underway_detail);
		// initData must come first: initViews needs context and photoPath, and the location
		// listener uses locationService.
		initData();
		initTitleBar();
		locationManager = LocationManagerProxy.getInstance(this);
		// Updates are requested before the views are bound and go to a new
		// UnderwayLocationListener; the GPS provider is then turned off.
		locationManager.requestLocationData("lbs", -1, 15, new UnderwayLocationListener());
		locationManager.setGpsEnable(false);
		initViews();
		// Runs last because loading may show progressDialog, which initViews creates.
		loadOrder();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroying the proxy stops the location updates started in onCreate.
		locationManager.destroy();
	}
}

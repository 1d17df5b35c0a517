/*
 * Lets a driver fill in membership verification: a name plus four photos (upper body, driving
 * licence, transport permit, car front). The current user's saved data is shown on open, and each
 * photo is cropped or decoded and then uploaded as soon as it is picked. imageType and the
 * per-slot paths record which slot the pending photo belongs to; they are saved in
 * onSaveInstanceState and restored in onCreate, so a camera round trip survives recreation. Any
 * user whose auth status is non-null and non-zero is blocked from changing photos or resubmitting.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import api.ApiClient;
import com.quatavio.hyehome.driver.common.util.BitmapUtil;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.StorageUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.common.view.AgreementDialog;
import com.quatavio.hyehome.driver.common.view.PhotoSelectDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import config.ImageOptions;
import com.quatavio.hyehome.driver.model.bean.User;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 会员认证页面
 */
public class DriverVipActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{

	private ImageView headImageView;
	private ImageView licenseImageView;
	private ImageView permitImageView;
	private ImageView carHeadImageView;
	
	private EditText nameEdit;
	private Button submitButton;
	
	private RelativeLayout contentLayout;
	private ScrollView scrollView;
	
	private String headPhotoPath;
	private String licensePhotoPath;
	private String permitPhotoPath;
	private String carHeadPhotoPath;
	
	/**
	 * Crop size, also used as the decode size for previews.
	 */
	private int photoWidth = 399;
	private int photoHeight = 401;
	
	/**
	 * Set true only when the stored user already has a head image URL; it picks the resubmit label
	 * and confirm dialog and gates the unchanged check in submitAuth.
	 */
	private Boolean hasHeadImage = false;
	private PhotoSelectDialog actionSheet;
	/**
	 * A new timestamped path on each choosePhoto; the camera, gallery and crop all write here.
	 */
	private String authPhotoPath;
	/**
	 * 1 head, 2 licence, 3 permit, 4 car front, set in onClick; 0 means no slot chosen yet.
	 */
	int imageType;
	private ApiClient fileService;
	Dialog loadingDialog;
	Dialog successDialog;
	private User user;
	
	/**
	 * Filled from the stored user in showAuthInfo; submitAuth refuses to send while any of them is
	 * null.
	 */
	String headImageUrl, licenseImageUrl, permitImageUrl, carHeadImageUrl;
	/**
	 * Pending messages are cleared in onDestroy so none runs after the activity is gone.
	 */
	Handler handler = new VipCloseHandler(this);
	private Context context;
	
	private void bindClickListeners() {
		carHeadImageView.setOnClickListener(this);
		licenseImageView.setOnClickListener(this);
		permitImageView.setOnClickListener(this);
		headImageView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		nameEdit.setOnClickListener(this);
	}

	/**
	 * Empty fields leave their views alone, and images load with the "m" suffix. A status of
	 * exactly 1 shows the verified label and locks the name. A status of 2 gets the resubmit or
	 * submit label here, even though isAlreadyAuthenticated blocks it.
	 */
	private void showAuthInfo(User user) {
		if (user != null) {
			String name = user.getDriverName();
			String head = user.getLogoImg();
			String license = user.getDrivingLicenseImg();
			String permit = user.getRoadTransportPermitImg();
			String carHead = user.getCarHeadImg();
			
			if (!TextUtils.isEmpty(name)) {
				nameEdit.setText(name);
			}
			if (!TextUtils.isEmpty(head)) {
				hasHeadImage = true;
				headImageUrl = head;
				ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(head, "m"), headImageView, ImageOptions.photoOptions);
			}
			if (!TextUtils.isEmpty(license)) {
				licenseImageUrl = license;
				ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(license, "m"), licenseImageView, ImageOptions.photoOptions);
			}
			if (!TextUtils.isEmpty(permit)) {
				permitImageUrl = permit;
				ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(permit, "m"), permitImageView, ImageOptions.photoOptions);
			}
			
			if (!TextUtils.isEmpty(carHead)) {
				carHeadImageUrl = carHead;
				ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(carHead, "m"), carHeadImageView, ImageOptions.photoOptions);
			}

			// The null check comes first because auto-unboxing a null Integer would throw.
			if (user.getAuthStatus() != null && user.getAuthStatus() == 1) {
				submitButton.setText("已认证");
				nameEdit.setEnabled(false);
			}else{
				if (hasHeadImage) {
					submitButton.setText("重新提交认证");
				}else {
					submitButton.setText("提交认证");
				}
			}
		}else{
			// hasHeadImage is only set inside the branch above, so for a null user it is still
			// false and the plain submit label shows.
			if (hasHeadImage) {
				submitButton.setText("重新提交认证");
			}else{
				submitButton.setText("提交认证");
			}
		}
	}

	private void initViews() {
		submitButton = (Button) findViewById(R.id.btn_auth_submit);
		headImageView = (ImageView) findViewById(R.id.imgbnt_head_img);
		licenseImageView = (ImageView) findViewById(R.id.imgbnt_driving_license_img);
		permitImageView = (ImageView) findViewById(R.id.imgbnt_road_transport_permit_img);
		carHeadImageView = (ImageView) findViewById(R.id.imgbnt_car_head_img);
		
		nameEdit = (EditText) findViewById(R.id.et_company_auth_name);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
		contentLayout.setOnTouchListener(this);
		scrollView.setOnTouchListener(this);
		
		// Both dialogs need context, so onCreate sets it before calling initViews.
		loadingDialog = DialogUtil.createLoadingDialog(context);
		successDialog = new AgreementDialog(context, "提交成功\n请耐心等待客服审核");
	}
	
	/**
	 * A missing file dismisses the loading dialog and asks the user to pick again.
	 */
	private void uploadPhoto(String path) {
		File file = new File(path);
		try {
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			fileService.uploadImage(file, new VipUploadCallback(this));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			loadingDialog.dismiss();
			new AlertDialog.Builder(context).setTitle("提醒").setMessage("没有这个文件，请重选!")
			.setPositiveButton("确定", null).create().show();
		}
	}
	
	private void initTitleBar(){
		ImageButton backBtn = (ImageButton)findViewById(R.id.ib_title_back);
		TextView tv_title = (TextView)findViewById(R.id.tv_title_content);
		backBtn.setOnClickListener(new VipBackClickListener(this));
		tv_title.setText("会员认证");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1001:
				// A camera shot is sent to crop first and comes back as 1003; a gallery pick
				// (1002) and a finished crop (1003) go straight to preview and upload. super is
				// called for every result, OK or not.
				BitmapUtil.cropImage(this, authPhotoPath, photoWidth, photoHeight, 1003);
				break;
			case 1002:
				showPhotoPreview();
				break;
			case 1003:
				showPhotoPreview();
				break;
			default:
				break;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Each slot's path equals the authPhotoPath that was current when its slot was clicked.
	 * imageType 0 matches no case, so nothing is shown or uploaded.
	 */
	private void showPhotoPreview() {
		switch (imageType) {
		case 1:
			headImageView.setImageBitmap(BitmapUtil.decodeSampledBitmap(headPhotoPath, photoWidth, photoHeight));
			uploadPhoto(headPhotoPath);
			break;
		case 2:
			licenseImageView.setImageBitmap(BitmapUtil.decodeSampledBitmap(licensePhotoPath, photoWidth, photoHeight));
			uploadPhoto(licensePhotoPath);
			break;
		case 3:
			permitImageView.setImageBitmap(BitmapUtil.decodeSampledBitmap(permitPhotoPath, photoWidth, photoHeight));
			uploadPhoto(permitPhotoPath);
			break;
		case 4:
			carHeadImageView.setImageBitmap(BitmapUtil.decodeSampledBitmap(carHeadPhotoPath, photoWidth, photoHeight));
			uploadPhoto(carHeadPhotoPath);
		default:
			break;
		}
	}

	/**
	 * A fresh dialog and file name on each call; the path is returned so onClick can store it in
	 * the slot's field.
	 */
	private String choosePhoto() {
		authPhotoPath = StorageUtils.getStoragePath() + "/hyehomeDriver/picture/" + System.currentTimeMillis() + "_auth.jpg";
		actionSheet = new PhotoSelectDialog(this);
		actionSheet.setTakePhotoOptions(1001, authPhotoPath);
		actionSheet.setSelectPhotoOptions(1002, authPhotoPath);
		actionSheet.setCropSize(photoWidth, photoHeight);
		actionSheet.show();
		return authPhotoPath;
	}

	final void submitAuth() {
		String bodyImg, image, faceOne, faceTwo;
		bodyImg = permitImageUrl;
		image = headImageUrl;
		faceOne = licenseImageUrl;
		faceTwo = carHeadImageUrl;
		
		String name = nameEdit.getText().toString().trim();
		
		// The unchanged test runs before the emptiness checks. headImageUrl is non-null here
		// because showAuthInfo sets it together with hasHeadImage, and the other three URLs are
		// null-checked. Example: the name and all four URLs match the stored user, so only the
		// no-change toast shows.
		if (hasHeadImage && name.equals(user.getDriverName()) && headImageUrl.equals(user.getLogoImg()) && licenseImageUrl != null && licenseImageUrl.equals(user.getDrivingLicenseImg())
				&& permitImageUrl != null && permitImageUrl.equals(user.getRoadTransportPermitImg()) && carHeadImageUrl != null && carHeadImageUrl.equals(user.getCarHeadImg())) {
			showToast("资料没有变化，请重新修改后再提交");
		}
		else if (TextUtils.isEmpty(name)) {
			showToast("请输入名字");
		}else if (image == null) {
			showToast("还没上传上半身照片");
		}else if (faceOne == null) {
			showToast("还没上传行驶证照片");
		}else if (bodyImg == null) {
			showToast("还没上传驾驶证照片");
		}else if(faceTwo == null) {
			showToast("还没上传车头照片");
		}else{
			String loginToken = (String) PreferenceUtils.get(context, "login_token", "");
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			// The permit URL goes as bodyImg, the head as image, the licence as faceOne, and the
			// car front in the tenth argument; the second argument is 1.
			fileService.submitUserAuth(loginToken, 1, name, null, null, bodyImg, image, faceOne, 
					null, carHeadImageUrl, new VipActivationCallback(this));
		}
	}
	
	/**
	 * Any non-null, non-zero status counts as authenticated and shows the toast, so each blocked
	 * click gives feedback.
	 */
	private boolean isAlreadyAuthenticated() {
		if (user != null && user.getAuthStatus() != null && user.getAuthStatus() != 0) {
			showToast("您已认证，不需重复验证");
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_auth_submit:
			if (isAlreadyAuthenticated()) {

			}else{
				// A driver with an existing head image confirms through a dialog first; the
				// confirm goes to VipDialogConfirmListener.
				if (hasHeadImage) {
					new AlertDialog.Builder(context).setTitle("重新提交认证").setMessage("您确定要重新提交认证？")
					.setPositiveButton("确定", new VipDialogConfirmListener(this))
					.setNegativeButton("取消", new DismissDialogListener(this))
					.create().show();
				}else{
					submitAuth();
				}	
			}
			break;
		// Clicking the name field only shows the toast when authenticated; otherwise the click
		// does nothing.
		case R.id.et_company_auth_name:
			if (isAlreadyAuthenticated()) {

			}else{
				
			}
			break;
		case R.id.imgbnt_driving_license_img:
			if (isAlreadyAuthenticated()) {
				
			}else{
				// choosePhoto returns at once, so it makes no difference whether imageType is set
				// before or after it.
				licensePhotoPath = choosePhoto();
				imageType = 2;
			}
			break;
		case R.id.imgbnt_head_img:
			if (isAlreadyAuthenticated()) {
				
			}else{
				headPhotoPath = choosePhoto();
				imageType = 1;
			}
			break;
		case R.id.imgbnt_car_head_img:
			if (isAlreadyAuthenticated()) {
				
			}else{
				imageType = 4;
				carHeadPhotoPath = choosePhoto();
			}
			break;
		case R.id.imgbnt_road_transport_permit_img:
			if (isAlreadyAuthenticated()) {
				
			}else{
				imageType = 3;
				permitPhotoPath = choosePhoto();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_d_person_center_vip);
		context = this;
		// Restores the pending slot and paths so a result that arrives after recreation finds
		// them.
		if (savedInstanceState != null) {
			authPhotoPath = savedInstanceState.getString("authPhotoPath");
			headPhotoPath = savedInstanceState.getString("headPhotoPath");
			licensePhotoPath = savedInstanceState.getString("licensePhotoPath");
			permitPhotoPath = savedInstanceState.getString("permitPhotoPath");
			carHeadPhotoPath = savedInstanceState.getString("carHeadPhotoPath");
			imageType = savedInstanceState.getInt("imageType");
		}
		fileService = new ApiClient();
		user = DriverApplication.getInstance().getUser();
		initTitleBar();
		initViews();
		bindClickListeners();
		showAuthInfo(user);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("authPhotoPath", authPhotoPath);
		outState.putString("headPhotoPath", headPhotoPath);
		outState.putString("licensePhotoPath", licensePhotoPath);
		outState.putString("permitPhotoPath", permitPhotoPath);
		outState.putString("carHeadPhotoPath", carHeadPhotoPath);
		outState.putInt("imageType", imageType);
	}

	/**
	 * A touch-down on the content or scroll view hides the keyboard. Returning false lets the
	 * touch continue to normal handling, and performClick runs for every event, not only
	 * touch-down.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		v.performClick();
		return false;
	}
}

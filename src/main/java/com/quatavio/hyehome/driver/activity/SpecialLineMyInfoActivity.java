/*
 * Runs the driver's settings screen: head image, sound and voice switches, voice choice, password
 * change, update check and an about dialog. The head-image flow starts in onClick, which builds a
 * timestamped picPath. showImagePicker hands that path to PhotoSelectDialog. onActivityResult
 * crops camera shots, or goes straight to showHeadImage for other results. uploadHeadImage then
 * sends the file with MyInfoUploadCallback, and updateHeadImg submits an image URL with
 * MyInfoSaveCallback. picPath is saved and restored across recreation so a result that returns
 * after the activity is rebuilt still finds the file.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.BitmapUtil;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.StorageUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.common.util.UpdateManager;
import com.quatavio.hyehome.driver.common.view.AboutDialog;
import com.quatavio.hyehome.driver.common.view.ChangePwdDialog;
import com.quatavio.hyehome.driver.common.view.PhotoSelectDialog;
import com.quatavio.hyehome.driver.model.bean.User;
import api.ApiClient;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 专线个人信息界面
 */
public class SpecialLineMyInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView aboutButton;

	private TextView changePwdView;

	private ImageView headImage;

	private TextView headImgChange;

	private TextView versionUpdate;

	private CheckBox soundCheck;

	private TextView versionName;

	private CheckBox yuYinCheck;

	private RelativeLayout yuYinChooseLayout;
	TextView yuYinPeople;

	/**
	 * Target file for taken, chosen or cropped photos; null until the head-image button is pressed
	 * or saved state restores it.
	 */
	private String picPath;

	private PhotoSelectDialog imagePicker;

	Dialog progressDialog;

	private ApiClient userApi;

	// 上下文
	Context context;

	/** A {@link DisplayImageOptions} object. */
	private DisplayImageOptions displayOptions;

	/**
	 * AlertDialog.Builder 语音选择对话框
	 */
	private AlertDialog yuYinDialog;
	/**
	 * 上传的头像地址
	 */
	String uploadedImageUrl = null;
	/**
	 * 语音名称列表
	 */
	String[] yuYinNames = new String[] { "小燕(普通话)", "小宇(普通话)", "小研(普通话)",
			"小琪(普通话)", "小峰(普通话)", "小梅(粤语)", "小莉(台湾普通话)", "小蓉(四川话)", "小芸(东北话)",
			"小坤(河南话)", "小强(湖南话)", "小莹(陕西话)", "小新(男童普通话)", "楠楠(女童普通话)", "老孙(普通话)", };
	/**
	 * Paired with yuYinNames by index: both hold 15 entries and entry i here belongs to the name
	 * at entry i there, so the two must change together.
	 */
	String[] yuYinCodes = new String[] { "xiaoyan", "xiaoyu", "vixy",
			"vixq", "vixf", "vixm", "vixl", "vixr", "vixyun", "vixk", "vixqa",
			"vixying", "vixx", "vinn", "vils" };

	// 当前语音id
	int selectedYuYinIndex = -1;

	private void initTitleBar() {
		ImageButton imageButton = (ImageButton) this
				.findViewById(R.id.ib_title_back);
		TextView contentTextView = (TextView) this
				.findViewById(R.id.tv_title_content);

		imageButton.setOnClickListener(new MyInfoBackClickListener(this));
		contentTextView.setText("我的设置");
	}

	/**
	 * 加载头像并创建语音选择对话框
	 */
	final void initYuYinDialog() {
		// Without a user, or with an empty head-image URL, no image load starts; the voice dialog
		// below is built either way, with no item preselected (checked index -1).
		final User user = DriverApplication.getInstance().getUser();
		if (user != null) {
			if (!TextUtils.isEmpty(user.getHeadImg())) {
				ImageLoader.getInstance().displayImage(
						StringUtils.appendSuffix(user.getHeadImg(), "m"),
						headImage, displayOptions);
			}
		}
		// 实例化AlertDialog.Builder 语音选择对话框
		yuYinDialog = new AlertDialog.Builder(context).setTitle("选择语音")
				.setSingleChoiceItems(yuYinNames, -1,
						new MyInfoYuYinChoiceListener(this))
				.setPositiveButton("确定", new MyInfoYuYinConfirmListener(this))
				.setNegativeButton("取消", new MyInfoYuYinDismissListener(this))
				.setOnCancelListener(new MyInfoYuYinCancelListener(this)).create();
	}

	/**
	 * 提交头像地址
	 */
	final void updateHeadImg(String imageUrl) {
		String token = (String) PreferenceUtils.get(
				context, "login_token", "");
		// The token falls back to an empty string when none is stored; MyInfoSaveCallback receives
		// this activity.
		userApi.updateUserLogo(token, imageUrl, new MyInfoSaveCallback(this));
	}

	private void bindClicks() {

		aboutButton.setOnClickListener(this);
		changePwdView.setOnClickListener(this);
		headImgChange.setOnClickListener(this);
		versionUpdate.setOnClickListener(this);
		yuYinChooseLayout.setOnClickListener(this);
	}

	private void initViews() {
		aboutButton = (TextView) this.findViewById(R.id.about_me_bnt);
		changePwdView = (TextView) this.findViewById(R.id.tv_change_pwd);
		headImage = (ImageView) this.findViewById(R.id.iv_myinfo_head);
		headImgChange = (TextView) this.findViewById(R.id.head_img_change);
		versionUpdate = (TextView) this.findViewById(R.id.tv_version_update);
		soundCheck = (CheckBox) this.findViewById(R.id.cb_close_sound);
		versionName = (TextView) this.findViewById(R.id.tv_version_name);
		yuYinCheck = (CheckBox) this.findViewById(R.id.cb_close_yuyin);
		yuYinChooseLayout = (RelativeLayout) this
				.findViewById(R.id.yuyin_chose_bnt);
		yuYinPeople = (TextView) this.findViewById(R.id.yuyin_people);

		// Shows the stored voice name, falling back to the first entry of yuYinNames.
		yuYinPeople.setText((CharSequence) PreferenceUtils.get(
				context, "YuYinPeople", "小燕(普通话)"));

		SoundCheckListener soundListener = new SoundCheckListener();
		YuYinCheckListener yuYinListener = new YuYinCheckListener();

		// Listeners are attached before setChecked, so restoring a stored true onto an unchecked
		// box fires them and writes the same value back to preferences.
		soundCheck.setOnCheckedChangeListener(soundListener);
		yuYinCheck.setOnCheckedChangeListener(yuYinListener);

		// Both switches default to on when no preference exists.
		boolean openSound = (Boolean) PreferenceUtils.get(context,
				"openSounds", true);
		soundCheck.setChecked(openSound);
		boolean openYuYin = (Boolean) PreferenceUtils.get(context,
				"openYuYin", true);
		yuYinCheck.setChecked(openYuYin);

		// A version name of 2.1 shows as v2.1.
		versionName.setText("v"
				+ UpdateManager.getVersionName(context));
	}

	private void showImagePicker() {
		// 1001 and 1002 are the camera and gallery request codes that onActivityResult dispatches
		// on; both write to picPath, and the crop size matches the 399 by 401 used for camera
		// crops.
		imagePicker.setTakePhotoOptions(1001,
				picPath);
		imagePicker.setSelectPhotoOptions(
				1002, picPath);
		imagePicker.setCropSize(399, 401);
		imagePicker.show();
	}

	private void showHeadImage() {
		// The local file is displayed at once through the image loader, before the upload starts.
		String imageUrl = "file://" + picPath;
		ImageLoader.getInstance().displayImage(imageUrl, headImage,
				displayOptions);
		uploadHeadImage();
	}

	private void uploadHeadImage() {
		File file = new File(picPath);

		try {
			// The progress dialog can't be closed by touching outside while the upload runs; on
			// FileNotFoundException it is dismissed and the user is asked to choose again.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			userApi.uploadImage(file, new MyInfoUploadCallback(
					this));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			progressDialog.dismiss();
			new AlertDialog.Builder(context).setTitle("提醒")
					.setMessage("没有这个文件，请重选!").setPositiveButton("确定", null)
					.create().show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001、拍照；1002、选取；1003、剪切；

		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			// A camera shot is not shown directly: a 399 by 401 crop is requested for picPath
			// under code 1003, and that result then shows and uploads it.
			case 1001:
				BitmapUtil.cropImage(this, picPath, 399, 401,
						1003);
				break;
			// Gallery picks and finished crops both end in showHeadImage, which displays and
			// uploads the file at picPath.
			case 1002:
				showHeadImage();
				break;
			case 1003:
				showHeadImage();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_change:
			// Each press gets a new name from the current time, like
			// <storage>/hyehomeDriver/picture/<millis>_head.jpg, so earlier photos are not
			// overwritten.
			picPath = new StringBuilder()
					.append(StorageUtils.getStoragePath())
					.append("/hyehomeDriver/picture/")
					.append(System.currentTimeMillis()).append("_head.jpg")
					.toString();
			showImagePicker();
			break;

		case R.id.tv_change_pwd:
			new ChangePwdDialog(context).show();
			break;

		case R.id.tv_version_update:
			UpdateManager.getInstance().checkUpdate(context, true);
			break;

		case R.id.about_me_bnt:
			new AboutDialog(this).show();
			break;
		case R.id.yuyin_chose_bnt:
			yuYinDialog.show();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_person_center_myinfo);

		context = this;
		// Restores the path written by onSaveInstanceState, which is needed when a camera or crop
		// result arrives after the activity has been recreated.
		if (savedInstanceState != null) {
			picPath = savedInstanceState.getString("picPath");
		}

		initTitleBar();
		// context is set above because initViews reads preferences through it.
		initViews();
		bindClicks();

		imagePicker = new PhotoSelectDialog(this);
		progressDialog = DialogUtil.createLoadingDialog(context);

		// Missing, empty and failed images all show the same placeholder; loads wait 500 ms and
		// are cached in memory.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.goods_source_item_icon)
				.showImageForEmptyUri(R.drawable.goods_source_item_icon)
				.showImageOnFail(R.drawable.goods_source_item_icon)
				.delayBeforeLoading(500).cacheInMemory(true).build();

		userApi = new ApiClient();

		// Runs last because it uses headImage from initViews and displayOptions built above.
		initYuYinDialog();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picPath", picPath);
	}

	class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Stored immediately under openSounds, the key initViews reads on the next start.
			PreferenceUtils.put(context, "openSounds",
					isChecked);

		}

	}

	class YuYinCheckListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Stored under openYuYin, read back by initViews.
			PreferenceUtils.put(context, "openYuYin",
					isChecked);

		}

	}

}

/*
 * Shows a special-line order that is waiting for confirmation, and lets the driver upload a
 * waybill photo and then submit the actual freight. onCreate first prepares the token, request
 * objects and a photo path, then wires the views and the photo dialog. It then fills the screen
 * from an order passed in the Intent, or fetches the order by id. A picked or taken photo returns
 * through onActivityResult, which resizes the file at picturePath and uploads it. Submitting
 * freight depends on waybillUploaded and waybillPath, which this class only reads.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import api.ApiClient;
import api.OrderApi;
import config.ImageOptions;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.BitmapUtil;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.RegexUtils;
import com.quatavio.hyehome.driver.common.util.StorageUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.common.view.PhotoSelectDialog;
import com.quatavio.hyehome.driver.model.bean.MyOrderDetailsEntity;

import java.io.File;
import java.io.FileNotFoundException;

public class SpecialLineToConfirmedDetailActivity extends BaseActivity
		implements
			View.OnClickListener {

	/**
	 * Set to this activity in initData and used for preferences, dialogs and the photo dialog.
	 */
	private Context context;

	private ImageView headView;
	private TextView idView;
	private TextView startView;
	private TextView endView;
	private TextView goodsSpecView;
	private TextView backView;
	private TextView typeView;
	private TextView otherView;
	private TextView confirmedMoneyView;
	private TextView takeGoodsView;
	private TextView sendGoodsView;
	private TextView instructionView;
	private TextView dateView;
	private TextView contactGoodsView;
	private EditText moneyInput;
	TextView uploadReceiptView;
	private ScrollView contentView;

	private String loginToken;
	private OrderApi orderRequest;
	private ApiClient uploadRequest;

	PhotoSelectDialog photoDialog;
	Dialog loadingDialog;

	MyOrderDetailsEntity orderEntity;

	/**
	 * One path per activity instance; taking and selecting a photo both write here, and the upload
	 * methods overwrite it with the resized image.
	 */
	private String picturePath;
	/**
	 * Taken from the order in fillOrderDetails; when it is null or empty, the contact button only
	 * shows a toast.
	 */
	private String userPhone;

	/**
	 * Crop size handed to the photo dialog; the upload methods resample again, to 600x800 or
	 * 600x600.
	 */
	private int maxWidth = 800;
	private int maxHeight = 799;

	/**
	 * Both start unset, so confirming freight is refused until waybillUploaded is true and
	 * waybillPath is non-empty.
	 */
	boolean waybillUploaded = false;
	String waybillPath = null;

	/**
	 * The order matters: initData must run before initViews because the photo dialog needs
	 * picturePath and context, and initViews must run before loadOrderFromIntent, which shows
	 * loadingDialog and fills the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_to_confirmed_detail);

		initData();
		initTitleBar();
		initViews();

		loadOrderFromIntent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_upload_receipt :
				// 已上传过托运单时询问是否重新上传
				if (orderEntity.getOrdersState() == 3) {
					// The label is reset before asking; the positive button hands off to
					// ToConfirmedDialogShowListener.
					uploadReceiptView.setText("已上传托运单");

					AlertDialog dialog = new AlertDialog.Builder(context)
							.setMessage("要重新上传托运单吗？")
							.setPositiveButton("确定", new ToConfirmedDialogShowListener(SpecialLineToConfirmedDetailActivity.this))
							.setNegativeButton("取消", null).create();
					dialog.show();
				} else {
					photoDialog.show();
				}
				break;
			case R.id.tv_sl_confirmed_money :// 确认运费
				// This is the first of two gates; submitFreight then also requires a non-empty
				// waybillPath.
				if (!waybillUploaded) {
					showToast("要上传托运单照片,才能确认运费\n托运单照片上传后可再次上传");
					return;
				}
				submitFreight();
				break;
			case R.id.tv_sl_contact_goods :
				if (!TextUtils.isEmpty(userPhone)) {
					// ACTION_CALL places the call directly rather than opening the dialer.
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + userPhone));
					startActivity(intent);
				} else {
					showToast("货主电话号码不存在！");
				}
				break;
			default :
				break;
		}
	}

	private void initData() {
		context = this;

		orderRequest = new OrderApi();
		uploadRequest = new ApiClient();

		// Falls back to an empty token when none is stored.
		loginToken = (String) PreferenceUtils.get(context, "login_token", "");
		// The millisecond timestamp in the name gives each activity instance its own file under
		// the storage root.
		picturePath = StorageUtils.getStoragePath() + "/hyehomeDriver/picture/"
				+ System.currentTimeMillis() + "_tuoyun.jpg";
	}

	private void initViews() {
        confirmedMoneyView = findViewById(R.id.tv_sl_confirmed_money);
		contactGoodsView = findViewById(R.id.tv_sl_contact_goods);
		headView = findViewById(R.id.iv_s_confirmed_head);
		idView = findViewById(R.id.tv_toconfirmed_detail_id);
		startView = findViewById(R.id.tv_toconfirmed_detail_start);
		endView = findViewById(R.id.tv_toconfirmed_detail_end);
		typeView = findViewById(R.id.tv_toconfirmed_detail_type);
		goodsSpecView = findViewById(R.id.tv_toconfirmed_detail_gg);
		backView = findViewById(R.id.tv_toconfirmed_detail_back);
		takeGoodsView = findViewById(R.id.tv_toconfirmed_take_goods);
		sendGoodsView = findViewById(R.id.tv_toconfirmed_send_goods);
		otherView = findViewById(R.id.tv_toconfirmed_detail_other);

		moneyInput = findViewById(R.id.et_input_confirmed_money);
		instructionView = findViewById(R.id.tv_instruction);

		uploadReceiptView = findViewById(R.id.tv_upload_receipt);
		dateView = findViewById(R.id.tv_request_date);

		contentView = findViewById(R.id.ly_content);

		uploadReceiptView.setOnClickListener(this);
		confirmedMoneyView.setOnClickListener(this);
		contactGoodsView.setOnClickListener(this);
		contentView.setOnTouchListener(new SpecialLineHideKeyboardTouchListener(this));

		// Request code 1001 takes a photo and 1002 selects one; both results come back to
		// onActivityResult.
		photoDialog = new PhotoSelectDialog(context);

		photoDialog.setTakePhotoOptions(1001,
				picturePath);
		photoDialog.setSelectPhotoOptions(1002,
				picturePath);
		photoDialog.setCropSize(maxWidth, maxHeight);

		loadingDialog = DialogUtil.createLoadingDialog(context);
        // Prevents the user from dismissing the loading dialog by tapping outside it during a
        // request.
        loadingDialog.setCanceledOnTouchOutside(false);
	}

	private void initTitleBar() {
		ImageButton backBtn = findViewById(R.id.ib_title_back);
		TextView title = findViewById(R.id.tv_title_content);

		backBtn.setOnClickListener(new SpecialLineBackClickListener(this));
		title.setText("待确认订单");
	}

	/**
	 * Prefers the serialized "orderData" entity. Otherwise it requests the order by "orderDataID"
	 * and leaves the result to ToConfirmedDetailCallback. When the Intent is null, nothing is
	 * loaded.
	 */
	private void loadOrderFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			orderEntity = (MyOrderDetailsEntity) intent
					.getSerializableExtra("orderData");

			if (orderEntity != null) {
				fillOrderDetails(orderEntity);
			} else {
				String orderId = intent.getStringExtra("orderDataID");
				loadingDialog.show();
				orderRequest.getOrderDetail(loginToken, orderId,
						new ToConfirmedDetailCallback(this));
			}
		}
	}

	/**
	 * Does nothing for a null entity. Null text fields are shown as empty strings.
	 */
	void fillOrderDetails(MyOrderDetailsEntity entity) {
		if (entity != null) {
			idView.setText(StringUtils.nullToEmpty(entity.getOrderno()));
			if (!TextUtils.isEmpty(entity.getUserMyLogoImg())) {
				ImageLoader.getInstance().displayImage(
						StringUtils.appendSuffix(entity.getUserMyLogoImg(),
								"s"),
						headView, ImageOptions.headImageOptions);
			}

			// The province, city and area are joined with no separator, and any null part becomes
			// empty.
			startView.setText(new StringBuilder()
					.append(StringUtils.nullToEmpty(entity.getStarProvince()))
					.append(StringUtils.nullToEmpty(entity.getStarCity()))
					.append(StringUtils.nullToEmpty(entity.getStarArea()))
					.toString());
			endView.setText(new StringBuilder()
					.append(StringUtils.nullToEmpty(entity.getEndProvince()))
					.append(StringUtils.nullToEmpty(entity.getEndCity()))
					.append(StringUtils.nullToEmpty(entity.getEndArea()))
					.toString());
			typeView.setText(StringUtils.nullToEmpty(entity.getGoodsType()));
			userPhone = entity.getUserPhone();

			// For example, ton "5" and square "12" give "5 吨12 方"; when both are empty, the text
			// is "".
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(entity.getGoodsTon())) {
				builder.append(entity.getGoodsTon()).append(" 吨");
			}
			if (!TextUtils.isEmpty(entity.getGoodsSquare())) {
				builder.append(entity.getGoodsSquare()).append(" 方");
			}
			goodsSpecView.setText(StringUtils.nullToEmpty(builder.toString()));

			// receipt is compared as an int, while takeGoods and sengGoods are compared with the
			// string "1"; any other value, including null, shows 否.
			if (entity.getReceipt() == 1) {
				backView.setText("是");
			} else {
				backView.setText("否");
			}

			if ("1".equals(entity.getTakeGoods())) {
                takeGoodsView.setText("是");
			} else {
				takeGoodsView.setText("否");
			}

			if ("1".equals(entity.getSengGoods())) {
				sendGoodsView.setText("是");
			} else {
				sendGoodsView.setText("否");
			}

			// The instruction text depends only on takeGoods: pickup at the shipper's door versus
			// the shipper delivering the goods.
			if ("1".equals(entity.getTakeGoods())) {
                instructionView.setText("请联系货主确认,然后上门提货\n见实物后确定实际运费");
            } else {
                instructionView.setText("请联系货主确认,让货主把货物送到贵公司\n见实物后确定实际运费");
            }

			dateView.setText(StringUtils.nullToEmpty(entity.getDaoDaShiJian()));
			otherView.setText(StringUtils.nullToEmpty(entity.getDescription()));

			// States 1, 9 and 2 leave the freight editable; state 3 locks the input and the
			// button; any other state shows a dialog and disables both.
			int orderState = entity.getOrdersState();
			switch (orderState) {
				case 1 :
				case 9 : {
					// getMoney is a boxed value, so null or a non-positive amount gives an empty
					// field.
					moneyInput.setText(entity.getMoney() != null && entity.getMoney() > 0.0
							? String.valueOf(entity.getMoney()) : "");
				}
					break;
				case 2 : {
					if (entity.getMoney() != null && (entity.getMoney() > 0.0)) {
						moneyInput.setText(String.valueOf(entity.getMoney()));
					} else {
						moneyInput.setText("");
						moneyInput.setHint("请输入价格");
					}
				}
					break;
				case 3 :
					uploadReceiptView.setText("已上传托运单");
					instructionView.setText("已确定实际运费，待货主同意");
					if (entity.getMoney() != null && (entity.getMoney() > 0.0)) {
						moneyInput.setText(String.valueOf(entity.getMoney()));
					} else {
						moneyInput.setText("");
						moneyInput.setHint("请输入价格");
					}
					moneyInput.setEnabled(false);
					confirmedMoneyView.setText("已确认运费");
					confirmedMoneyView.setEnabled(false);
					break;
				default : {
					// The positive button is handled by ToConfirmedDialogFinishListener, and the
					// dialog cannot be cancelled by a negative button because it has none.
					AlertDialog dialog = new AlertDialog.Builder(context)
							.setTitle("提示").setMessage("订单状态已改变，请刷新列表后再操作")
							.setPositiveButton("确定", new ToConfirmedDialogFinishListener(SpecialLineToConfirmedDetailActivity.this))
							.create();
					dialog.show();

					moneyInput.setEnabled(false);
					confirmedMoneyView.setEnabled(false);
				}
			}
		}
	}

	/**
	 * The checks run in this order: waybill path, non-empty input, numeric range, then format. For
	 * example, "abc" fails parsing, "-5" fails the zero check, and "12.345" passes the range but
	 * fails the format.
	 */
	private void submitFreight() {
		if (orderEntity != null) {
			if (TextUtils.isEmpty(waybillPath)) {
				showToast("请上传托运单");
				return;
			}
			String freightStr = moneyInput.getText().toString().trim();

			if (TextUtils.isEmpty(freightStr)) {
				showToast("运费不能为空");
				return;
			}

			try {
				// The string is parsed twice, and only values strictly between 0 and 1000000 go
				// on.
				if (Double.parseDouble(freightStr) <= 0.0) {
					showToast("运费应大于零元");
					return;
				} else if (Double.parseDouble(freightStr) >= 1000000) {
					showToast("运费超出范围");
					return;
				}
			} catch (NumberFormatException e) {
				showToast("运费输入不合理");
				return;
			}

			// This allows up to six integer digits and an optional one or two decimal digits. For
			// example, "1234.5" passes, while "0001234" passes the range check but fails here.
			if (!RegexUtils.matchesRegex("^[0-9]{0,6}+(\\.[0-9]{1,2})?$",
					freightStr)) {
				showToast("运费最多为两位小数");
				return;
			}

			loadingDialog.show();

			// The trimmed input string is sent as typed, not the parsed number.
			orderRequest.confirmFreight(loginToken, 3,
					orderEntity.getId(), freightStr, waybillPath,
					new ToConfirmedSubmitCallback(this));
		}
	}

    /**
     * Decodes the photo sampled to fit 600x800 and overwrites the same file before uploading. If
     * the file cannot be opened, the loading dialog is dismissed and a toast is shown.
     */
    private void uploadPhoto() {
        if (picturePath != null) {
            // 按600*800处理图片
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(picturePath, 600, 800);
            // 覆盖图片
            BitmapUtil.saveBitmap(bitmap, picturePath);
            File picture = new File(picturePath);
            try {
                loadingDialog.show();
                uploadRequest.uploadImage(picture, new ToConfirmedUploadCallback(this));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
                showToast("选择文件出错");
            }
        }
    }

	/**
	 * Same as uploadPhoto but samples to 600x600 and reports to ToConfirmedRetryUploadCallback
	 * instead.
	 */
	private void uploadSquarePhoto() {
        if (picturePath != null) {
            // 按600*600处理图片
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(picturePath, 600, 600);
            // 覆盖图片
            BitmapUtil.saveBitmap(bitmap, picturePath);

            File picture = new File(picturePath);
            try {
                loadingDialog.show();
                uploadRequest.uploadImage(picture, new ToConfirmedRetryUploadCallback(this));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
                showToast("选择文件出错");
            }
        }
	}

    /**
     * Only RESULT_OK is handled, so cancelled picks are ignored. Code 1001 uses the 600x800
     * upload, and 1002 and 1003 use the 600x600 one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001 : {
                    uploadPhoto();
                    break;
                }
                case 1002 : {
                    uploadSquarePhoto();
                    break;
                }
                case 1003 : {
                    uploadSquarePhoto();
                    break;
                }
                default : {
                    break;
                }
            }
        }
    }

}

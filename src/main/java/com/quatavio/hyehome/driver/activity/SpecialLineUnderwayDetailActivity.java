/*
 * Shows an in-progress special-line order to the driver and lets them act on it: call the shipper,
 * view the consignment note, fill in transit info, start pickup, upload a receipt photo and
 * confirm delivery. onCreate runs initData, initTitle, initViews and then loadOrder in that order,
 * because the photo dialog needs the photoPath built in initData, and loadOrder needs the loading
 * dialog and the views. The order arrives either as a serialized "orderData" extra, which is shown
 * at once, or is fetched by its "orderDataID" through OrderApi. orderData, token and receiptUrl
 * are shared state that the action methods read. Each network call shows loadingDialog and passes
 * its result to a callback object that holds this activity.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import api.ApiClient;
import api.OrderApi;
import config.ImageOptions;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.StorageUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.common.view.PhotoSelectDialog;
import com.quatavio.hyehome.driver.model.bean.MyOrderDetailsEntity;

import java.io.File;
import java.io.FileNotFoundException;

public class SpecialLineUnderwayDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, kept for building dialogs and intents.
     */
    private Context context;

    private TextView tvUploadReceipt;//    上传回单
    private TextView tvInputTransitInfo;//    填写中转信息
    private TextView tvOrderId;//           订单编号
    private TextView tvStart;//        出发地
    private TextView tvEnd;//        目的地
    private TextView tvGoodsType;//        GoodType
    private TextView tvSpec;//       规格
    private TextView tvReceipt;//           回单
    private TextView tvNeedTakeGoods;//      to be take goods or not
    private TextView tvNeedSendGoods;//    to be send goods or not
    private TextView tvPayway;//        支付方式
    private TextView tvDescription;//        GoodsDese
    private TextView tvMoney;//        Money
    private TextView tvRequestDate;//        daodashijian
    LinearLayout layoutLogistics;//         物流公司
    private ImageView ivHeadImg;//       头像
    private TextView tvContactShipper;//        联系货主
    /**
     * Package-private, like tvArrive, layoutLogistics, loadingDialog, receiptUrl and orderData, so
     * other classes in this package can reach them.
     */
    TextView tvTakeGoods;//           去接货
    TextView tvArrive;//           已配送
    private TextView tvInstruction;//     特殊线路出现货主已同意情况
    private TextView tvLookConsignment;

    /**
     * apiClient handles the image uploads. orderApi handles the order detail, order state, receipt
     * and delivery calls.
     */
    private ApiClient apiClient;
    private String token;
    Dialog loadingDialog;
    private OrderApi orderApi;
    /**
     * Only the initializer in this class assigns it. confirmArrival refuses to proceed while it is
     * null and the order needs a receipt, and submitReceipt sends it as is.
     */
    String receiptUrl = null;
    PhotoSelectDialog photoDialog;

    /**
     * One file path per activity instance. Both the camera and the gallery options write to it, so
     * a second upload in the same screen overwrites the first file.
     */
    private String photoPath;

    /**
     * Passed to the photo dialog as the crop size.
     */
    private int cropWidth = 800;
    private int cropHeight = 799;
    MyOrderDetailsEntity orderData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_underway_detail);
        context = this;
        initData();// 初始化属性
        initTitle();// 设置头部
        initViews();// 设置字段
        loadOrder();// 设置内容
    }

    private void initData() {
        // The login token is read once here. The default "" is what gets sent when no login token
        // is stored.
        token = (String) PreferenceUtils.get(this, "login_token", "");
        orderApi = new OrderApi();
        apiClient = new ApiClient();

        // The current time in milliseconds makes the name unique per screen, giving a name of the
        // form <millis>_receipt.jpg under the app's picture folder.
        photoPath = StorageUtils.getStoragePath() + "/hyehomeDriver/picture/" + System.currentTimeMillis() + "_receipt.jpg";

    }

    private void initTitle() {
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_title_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_content);
        ib_back.setOnClickListener(new SpecialLineUnderwayBackClickListener(this));
        tv_title.setText("进行中订单");
    }

    private void initViews() {
        tvUploadReceipt = (TextView) findViewById(R.id.tv_upload_receipt);//上传回单
        tvInputTransitInfo = (TextView) findViewById(R.id.tv_input_transit_info);//填写中转信息
        tvInputTransitInfo.setOnClickListener(this);
        tvOrderId = (TextView) findViewById(R.id.tv_underway_detail_id);
        tvStart = (TextView) findViewById(R.id.tv_underway_detail_start);
        tvEnd = (TextView) findViewById(R.id.tv_underway_detail_end);
        tvGoodsType = (TextView) findViewById(R.id.tv_underway_detail_type);
        tvSpec = (TextView) findViewById(R.id.tv_underway_detail_gg);
        tvReceipt = (TextView) findViewById(R.id.tv_underway_detail_back);
        tvNeedTakeGoods = (TextView) findViewById(R.id.tv_underway_take_goods);
        tvNeedSendGoods = (TextView) findViewById(R.id.tv_underway_send_goods);
        tvPayway = (TextView) findViewById(R.id.tv_underway_detail_payway);
        tvDescription = (TextView) findViewById(R.id.tv_underway_detail_other);
        tvMoney = (TextView) findViewById(R.id.tv_underway_detail_money);
        tvContactShipper = (TextView) findViewById(R.id.tv_sl_contact_shipper);
        tvTakeGoods = (TextView) findViewById(R.id.tv_sl_take_goods);
        tvArrive = (TextView) findViewById(R.id.tv_sl_arrive);
        layoutLogistics = (LinearLayout) findViewById(R.id.layout_sl_order_logistics);	// logistics company
        ivHeadImg = (ImageView) findViewById(R.id.imgview_head_img);
        tvInstruction = (TextView) findViewById(R.id.tv_instruction);
        tvLookConsignment = (TextView) findViewById(R.id.imgview_look_tuoyundan);
        tvRequestDate = (TextView) findViewById(R.id.tv_request_date);

        // Every tappable view routes to onClick, which switches on the view id.
        tvLookConsignment.setOnClickListener(this);
        tvUploadReceipt.setOnClickListener(this);
        tvInputTransitInfo.setOnClickListener(this);
        tvContactShipper.setOnClickListener(this);
        tvTakeGoods.setOnClickListener(this);
        tvArrive.setOnClickListener(this);

        // A single loading dialog is shared by the detail fetch, the uploads and the state calls.
        // Touches outside it do not close it.
        loadingDialog = DialogUtil.createLoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);

        // Request codes 1001 (take photo) and 1002 (select photo) come back through
        // onActivityResult, and both write to photoPath.
        photoDialog = new PhotoSelectDialog(this);
        photoDialog.setTakePhotoOptions(1001, photoPath);
        photoDialog.setSelectPhotoOptions(1002, photoPath);
        photoDialog.setCropSize(cropWidth, cropHeight);
    }


    private void loadOrder() {
        Intent intent = getIntent();
        // Without an intent nothing is loaded and the views keep their layout defaults.
        if (intent == null) return;
        orderData = (MyOrderDetailsEntity) intent.getSerializableExtra("orderData");

        if (orderData != null) {
            showOrderDetail(orderData);
        } else {
            // Used only when no entity was passed. A missing ID is passed on as null.
            String orderDataID = (String) intent.getSerializableExtra("orderDataID");
            loadingDialog.show();
            orderApi.getOrderDetail(token, orderDataID, new SpecialLineUnderwayDetailCallback(this));
        }
    }


    /**
     * Fills every view from the entity, turning null strings into "" through
     * StringUtils.nullToEmpty. It is package-private, so other classes in the package can call it.
     */
    void showOrderDetail(MyOrderDetailsEntity orderData) {
        if (orderData != null) {
            tvOrderId.setText(StringUtils.nullToEmpty(orderData.getOrderno()));
            // The parts are joined with no separator: province, then city, then area.
            tvStart.setText(StringUtils.nullToEmpty(orderData.getStarProvince())
                    + StringUtils.nullToEmpty(orderData.getStarCity())
                    + StringUtils.nullToEmpty(orderData.getStarArea()));
            tvEnd.setText(StringUtils.nullToEmpty(orderData.getEndProvince())
                    + StringUtils.nullToEmpty(orderData.getEndCity())
                    + StringUtils.nullToEmpty(orderData.getEndArea()));

            tvGoodsType.setText(StringUtils.nullToEmpty(orderData.getGoodsType()));
            if (!TextUtils.isEmpty(orderData.getUserMyLogoImg())) {
                // The logo URL gets the suffix "s" from StringUtils.appendSuffix before loading.
                // With no logo, the view keeps its layout image.
                ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(orderData.getUserMyLogoImg(), "s"), ivHeadImg, ImageOptions.headImageOptions);
            }
            // Each part is added only if non-empty, with no separator. For example, ton "5" and
            // square "12" give "5 吨12 方", and two empty values give "".
            StringBuilder specSb = new StringBuilder();
            if (!TextUtils.isEmpty(orderData.getGoodsTon())) {
                specSb.append(orderData.getGoodsTon()).append(" 吨");
            }
            if (!TextUtils.isEmpty(orderData.getGoodsSquare())) {
                specSb.append(orderData.getGoodsSquare()).append(" 方");
            }
            tvSpec.setText(StringUtils.nullToEmpty(specSb.toString()));
            if (orderData.getReceipt() == 1) {
                tvReceipt.setText("是");
            } else {
                tvReceipt.setText("否");
            }
            // takeGoods "1" selects the pickup wording of the instruction. Any other value,
            // including null, selects the loading wording. "1".equals cannot throw on null.
            if ("1".equals(orderData.getTakeGoods())) {
                tvInstruction.setText("货主已同意,请安排车辆提货运输");
            } else {
                tvInstruction.setText("货主已同意，请安排车辆装货运输");
            }
            tvRequestDate.setText(StringUtils.nullToEmpty(orderData.getDaoDaShiJian()));
            if ("1".equals(orderData.getTakeGoods())) {
                tvNeedTakeGoods.setText("是");
            } else {
                tvNeedTakeGoods.setText("否");
            }
            if ("1".equals(orderData.getSengGoods())) {
                tvNeedSendGoods.setText("是");
            } else {
                tvNeedSendGoods.setText("否");
            }

            // Codes 1 to 4 each have their own label. Any other value, including 0, falls back to
            // the generic online-payment label.
            int payWay = orderData.getPayway();
            if (payWay == 1) {
                tvPayway.setText("支付宝支付");
            } else if (payWay == 2) {
                tvPayway.setText("微信支付");
            } else if (payWay == 3) {
                tvPayway.setText("线下支付");
            } else if (payWay == 4) {
                tvPayway.setText("余额支付");
            } else {
                tvPayway.setText("线上支付");
            }
            tvDescription.setText(StringUtils.nullToEmpty(orderData.getDescription()));
            // A null or zero amount shows "无报价". Otherwise the boxed Double is concatenated, so
            // 350 is shown as "350.0元".
            Double money = orderData.getMoney();
            if (money == null || money == 0) {
                tvMoney.setText("无报价");
            } else {
                tvMoney.setText(money + "元");
            }

            // State 4 shows only the pickup button. Every other state shows the logistics block
            // and the delivered button instead.
            int orderState = orderData.getOrdersState();
            if (orderState == 4) {
                layoutLogistics.setVisibility(View.GONE);//隐藏物流公司
                tvTakeGoods.setVisibility(View.VISIBLE);//使能去接货
                tvArrive.setVisibility(View.GONE);//禁用已配送
            } else {
                layoutLogistics.setVisibility(View.VISIBLE);//显示物流公司
                tvTakeGoods.setVisibility(View.GONE);
                tvArrive.setVisibility(View.VISIBLE);//已配送
            }

            // Runs after the visibility block, so in state 7 it only relabels the views and stops
            // tvArrive from taking clicks.
            if (orderState == 7) {
                tvTakeGoods.setText("确认送达");
                tvUploadReceipt.setText("回单上传成功");
                tvInstruction.setVisibility(View.GONE);
                tvArrive.setText("已确认送达");
                tvArrive.setClickable(false);
            }
            // State 8 puts up a prompt to refresh the list before acting. Its confirm button uses
            // UnderwayDialogFinishListener.
            if (orderState == 8) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("提示").setMessage("订单状态已改变，请刷新列表后再操作").setPositiveButton("确定", new UnderwayDialogFinishListener(SpecialLineUnderwayDetailActivity.this)).create().show();
                tvArrive.setClickable(false);
            }
        }
    }


    /**
     * Upload path for the camera result. A FileNotFoundException closes the loading dialog and
     * shows a toast, so the dialog never stays open.
     */
    private void uploadPhotoByPath() {
        if (photoPath != null) {
            try {
                loadingDialog.show();
                apiClient.uploadImageFromPath(photoPath, new UnderwayUploadCallback(this));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
                showToast("选择文件出错");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored, so cancelling the camera or gallery changes
        // nothing. Code 1001 uploads by path, while 1002 and 1003 upload a File.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    uploadPhotoByPath();
                    break;
                case 1002:
                    uploadPhotoFile();
                    break;
                case 1003:
                    uploadPhotoFile();
                    break;
            }
        }
    }

    /**
     * Same recovery as uploadPhotoByPath, but it wraps photoPath in a File first.
     */
    private void uploadPhotoFile() {
        if (photoPath != null) {
            File file = new File(photoPath);
            try {
                loadingDialog.show();
                apiClient.uploadImage(file, new UnderwayRetryUploadCallback(this));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
                showToast("选择文件出错");
            }
        }
    }

    /**
     * This reads orderData.getId(), so it needs orderData to be loaded.
     */
    protected void submitReceipt() {
        orderApi.submitReceipt(token, orderData.getId(), receiptUrl, new UnderwayReuploadCallback(this));
    }

    /**
     * Requests order state 5 for this order, with null for the extra argument. The button for this
     * is visible only in state 4.
     */
    private void takeGoods() {
        if (orderData != null) {
            loadingDialog.show();
            orderApi.updateOrderState(token, 5, orderData.getId(), null, new UnderwayConfirmCallback(this));
        }
    }

    // 确认送达
    private void confirmArrival() {
        if (orderData != null) {
            // When the shipper wants a receipt (getReceipt() == 1) and none has been uploaded, it
            // shows a toast and returns before the loading dialog appears. Otherwise receiptUrl is
            // sent even when null.
            if (orderData.getReceipt() == 1) {
                if (receiptUrl == null) {
                    showToast("货主需要回单，请上传回单");
                    return;
                }
            }
            loadingDialog.show();
            orderApi.confirmDelivery(token, orderData.getId(), null, null, receiptUrl, null, new UnderwayDeliveredCallback(this));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the transit-info case uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_upload_receipt:
                // In state 7 a receipt counts as already uploaded, so the driver must confirm
                // before the photo dialog opens again.
                if (orderData.getOrdersState() == 7) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage("要重新上传回单吗？")
                            .setPositiveButton("确定", new UnderwayShowDialogListener(SpecialLineUnderwayDetailActivity.this))
                            .setNegativeButton("取消", null).create().show();
                } else {
                    photoDialog.show();
                }
                break;
            case R.id.tv_input_transit_info://                 填写中转信息
                intent.setClass(context, SpecialLineInputTransitInfoActivity.class);
                // Passes the id under "orderDataID", the same key that loadOrder reads.
                intent.putExtra("orderDataID", orderData.getId());
                startActivity(intent);
                break;
            case R.id.imgview_look_tuoyundan:
//                查看运单
                if (orderData != null) {
                    Intent waybillIntent = new Intent(context, SpecialLineCheckReceiptActivity.class);
                    waybillIntent.putExtra("write_photo_url", orderData.getTuoYunDan());
                    startActivity(waybillIntent);
                }
                break;
            case R.id.tv_sl_contact_shipper:
                // ACTION_CALL dials directly instead of opening the dialer, which Android allows
                // only with the CALL_PHONE permission.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderData.getUserPhone())));
                break;
            case R.id.tv_sl_take_goods://                   去接货
                takeGoods();
                break;
            case R.id.tv_sl_arrive:
                confirmArrival();
                break;
        }

    }
}

/*
 * Collects a truck listing from the driver and submits it through OrderApi. The listing holds
 * origin, destination, car length, car type, phone, a loading date range and a freight amount.
 * onCreate must set context and build the views and dialogs before initDefaults and loadIntentData
 * fill them with stored preferences, today's date and the intent's location. One area popup and
 * one item dialog are shared by two fields each, so onClick sets isPickingSource or optionMode
 * first and the inner callbacks read it to pick the target field. onPublishClick checks the auth
 * status, validates the fields in a fixed order, stops at the first failure with a toast, then
 * shows the loading dialog and sends the request.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import api.OrderApi;

import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DateUtils;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.RegexUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.common.view.AgreementDialog;
import com.quatavio.hyehome.driver.common.view.AreaPickerPopup;
import com.quatavio.hyehome.driver.common.view.SelectItemDialog;
import com.quatavio.hyehome.driver.model.bean.User;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 司机端发布车源界面
 */
public class DriverPublishCarSource extends BaseActivity implements View.OnClickListener {

    /** 用户数据 */
    private User user;

    /**  网络请求API */
    private OrderApi publishApi;

    /** 输入数据的条目 */
    private LinearLayout layoutContent;

    /** 选择出发地，选择目的地 */
    private TextView placeSrcView, placeDestView;

    /** 车长数据，车型数据*/
    private TextView carLengthView, carTypeView;

    /** 开始装货时间，结束装货时间 */
    private TextView startDateView, endDateView;

    /** 联系电话，运费输入框 */
    private EditText phoneInput, freightInput;

    /** 发布车源 */
    private Button publishButton;

    /** 提示认证窗口 */
    private PopupWindow authPopup;

    /** 地点选择弹窗 */
    private AreaPickerPopup placePicker;

    /** 车长，车型选择列表 */
    private SelectItemDialog carOptionPicker;

    /** 是否正在选择出发地 */
    private boolean isPickingSource = false;

    /**
     * 当前操作词条的类型
     * 1、选择车长信息  2、选择车型
     */
    private int optionMode = 1;

    /** 车长,车型 */
    private List<String> carTypeList, carLengthList;

    /** 定位按钮 */
    private ImageView locationButton;
    /** 出发地，目的地 */
    private String srcProvince, srcCity, srcCounty;
    /**
     * Destination parts are written only by PlaceSelectListener while isPickingSource is false;
     * publishing requires province and city to be non-empty, but the county may stay empty.
     */
    private String destProvince, destCity, destCounty;
    /**
     * Values copied from the views at the moment publish is clicked, not kept in sync while
     * editing.
     */
    private String startDate, endDate, freight, phone;
    /**
     * Read from the two option views on publish; the selectable values come from carLengthList and
     * carTypeList.
     */
    String carLength, carType;
    /**
     * Filled from the "skip_flag" extra in loadIntentData.
     */
    String skipFlag = null;
    /**
     * Parsed from the date labels by DateUtils.parseDate in onPublishClick; they are boxed Longs,
     * so the start/end comparison unboxes them.
     */
    private Long startMillis, endMillis;

    /** UI加载提示框 */
    Dialog loadingDialog;
    /**
     * Built in initViews with the success message text.
     */
    Dialog successDialog;
    /**
     * Bound to this activity; onDestroy clears everything queued on it.
     */
    Handler handler = new PublishCarSourceHandler(this);
    /**
     * Set to this in onCreate before initViews, which passes it to the popup, item dialog and
     * loading dialog constructors.
     */
    Context context;

    /** 选择地址回调 */
	class PlaceSelectListener implements AreaPickerPopup.CitySelectCallback {

		@Override
		public void onPlaceSelected(String province, String city, String county) {
			// The parts are joined with no separator, e.g. "A", "B", "C" becomes "ABC"; the raw
			// parts are kept separately because the request sends them as separate fields.
			String address = province + city + county;
            if (isPickingSource) {
                placeSrcView.setText(address);
                srcProvince = province;
                srcCity = city;
                srcCounty = county;
            } else {
                placeDestView.setText(address);
                destProvince = province;
                destCity = city;
                destCounty = county;
            }
		}
		
	}

    /** 车长，车型项选择回调 */
    class CarOptionListener implements SelectItemDialog.OnItemSelectListener {

        @Override
        public void onItemSelected(String item) {
            // optionMode is set by onClick just before the dialog opens: 1 fills the length view,
            // 2 the type view, and any other value drops the choice.
            switch (optionMode) {
                case 1:
                    carLengthView.setText(item);
                    break;
                case 2:
                    carTypeView.setText(item);
                    break;
                default:
                    break;
            }
        }

    }

    private void initTitleBar() {
        ImageButton backButton = (ImageButton) this.findViewById(R.id.ib_title_back);
        TextView titleView = (TextView) this.findViewById(R.id.tv_title_content);
        // PublishBackListener receives this activity for the back button.
        backButton.setOnClickListener(new PublishBackListener(this));
        titleView.setText("发布车源");
    }

    /**
     * 点击发布车源按钮
     */
    private void onPublishClick(View view) {
        // The user is fetched again here rather than taken from the user field. A null user
        // returns without any message.
        User user = DriverApplication.getInstance().getUser();
        if (user == null)
            return;

        int authState = user.getAuthStatus();
        // Only status 0 is stopped and shown the auth popup; every other status goes on to
        // validation.
        if (authState == 0) {
            /* 尚未提交认证信息，提示用户去认证 */
            togglePopup(view);
            return;
        }

        // The length and type views start with stored preferences or "不限", so these checks only
        // fail if an empty value was stored or selected.
        phone = phoneInput.getText().toString().trim();
        carLength = carLengthView.getText().toString().trim();
        carType = carTypeView.getText().toString().trim();
        startDate = startDateView.getText().toString().trim();
        endDate = endDateView.getText().toString().trim();
        freight = freightInput.getText().toString().trim();

        // The checks are nested so the origin is reported before the destination; county is never
        // required for either.
        if (!TextUtils.isEmpty(srcProvince) && !TextUtils.isEmpty(srcCity)) {
            if (!TextUtils.isEmpty(destProvince) && !TextUtils.isEmpty(destCity)) {
                if (TextUtils.isEmpty(carLength)) {
                    showToast("请选择车长");
                    return;
                }

                if (TextUtils.isEmpty(carType)) {
                    showToast("请选择车型");
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    showToast("请填写联系电话");
                    return;
                }

                // Requires 11 digits, starting with 1 and then a digit from 3 to 9: "13812345678"
                // passes, while "12812345678" and "1381234567" fail.
                boolean matchFlag = RegexUtils.matchesRegex("^((14[0-9])|(13[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$",phone);
                if(!matchFlag){
                    showToast("手机格式不正确");
                    return;
                }

                if (TextUtils.isEmpty(startDate)) {
                    showToast("请选择开始装货时间");
                    return;
                }

                if (TextUtils.isEmpty(endDate)) {
                    showToast("请选择结束装货时间");
                    return;
                }

                // Both labels default to today, so equal dates pass; only a start strictly after
                // the end is rejected.
                startMillis = DateUtils.parseDate(startDate);
                endMillis = DateUtils.parseDate(endDate);
                if (startMillis > endMillis) {
                    showToast("开始装货时间不能晚于结束装货时间");
                    return;
                }

                if (TextUtils.isEmpty(freight)) {
                    showToast("请输入运费");
                    return;
                }
                try{
                    // Freight must parse as a double in the open range (0, 1000000): "0" gets the
                    // too-small toast, "1000000" the out-of-range toast, and "abc" the
                    // invalid-input toast.
                    if(Double.parseDouble(freight)<=0){
                        showToast("运费应大于零元");
                        return ;
                    }
                    if(Double.parseDouble(freight)>=1000000){
                        showToast("运费超出范围");
                        return ;
                    }
                }catch (NumberFormatException e){
                    showToast("运费输入不合理");
                    return ;
                }
                // After the range check, the regex allows at most six integer digits and one or
                // two decimals. "12.345" and "12." fail, "1e3" parses as 1000 but fails here, and
                // ".5" passes both checks because zero integer digits are allowed.
                boolean flag = RegexUtils.matchesRegex("^[0-9]{0,6}+(\\.[0-9]{1,2})?$", freight);
                if(!flag){
                    showToast("运费最多为两位小数");
                    return ;
                }
                // The login token comes from preferences with an empty default.
                String token = (String) PreferenceUtils.get(context, "login_token", "");
                // The loading dialog is shown before the request starts; outside touches cannot
                // close it during the call.
                loadingDialog.show();
                loadingDialog.setCanceledOnTouchOutside(false);
                // The callback is given this activity, so the response handling can reach the
                // dialogs and views.
                publishApi.publishCarSource(token, srcProvince, srcCity, srcCounty, destProvince, destCity, destCounty, phone, startMillis, endMillis, carLength, carType, freight, new PublishCarSourceCallback(this));
            } else {
                showToast("请选择目的地");
            }
        } else {
            showToast("请选择出发地");
        }
    }

    /**
     * 弹出/隐藏车源认证信息窗口
     */
    private void togglePopup(View parent) {
        // The same method opens and closes the popup. It is centred in the clicked view's window
        // and shifted 100 pixels down.
        if (authPopup.isShowing()) {
            authPopup.dismiss();
        } else {
            authPopup.showAtLocation(parent, Gravity.CENTER, 0, 100);
        }
    }

    /**
     * 弹出时间选择框，选择时间
     *
     * @param dateButton 事件绑定按钮
     */
    private void showDatePicker(TextView dateButton) {
        /* 设置日期对话框，并接受用户的日期选择 */
        Calendar cal = Calendar.getInstance();
        // The picker opens on today. PublishDateSetListener gets the label to update, so one
        // method serves both the start and end dates.
        DatePickerDialog dialog = new DatePickerDialog(this, new PublishDateSetListener(this, dateButton), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // The minimum is midnight today, built from year, month and day only, so today stays
        // selectable but earlier days do not.
        dialog.getDatePicker().setMinDate(new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).getTimeInMillis());
        dialog.show();
    }

    /**
     * 弹出/隐藏地址选择器
     */
    private void togglePlacePicker(View parent) {
        if (placePicker.isShowing()) {
            placePicker.dismiss();
        } else {
            // The popup drops below the clicked field with a 20-pixel offset; the callback relies
            // on isPickingSource set just before this call.
            placePicker.showAsDropDown(parent, 0, 20);
        }
    }

    /**
     * 弹出/隐藏车长车型选择框
     */
    private void toggleCarOptionPicker() {
        if (carOptionPicker.isShowing()) {
            carOptionPicker.dismiss();
        } else {
            // The dialog is shown first, then showContentView is called on it.
            carOptionPicker.show();
            carOptionPicker.showContentView();
        }
    }

    /** 加载传入的定位地址信息作为出发地 */
    private void loadIntentData() {
        // Runs from onCreate and again from the location button. It overwrites all three origin
        // parts with the extras, so a missing extra sets that part to null; nullToEmpty keeps
        // "null" out of the label.
        Intent intent = this.getIntent();
        if (intent != null) {
            srcProvince = intent.getStringExtra("localProvince");
            srcCity = intent.getStringExtra("localCity");
            srcCounty = intent.getStringExtra("localCounty");
            skipFlag = intent.getStringExtra("skip_flag");
            placeSrcView.setText(StringUtils.nullToEmpty(srcProvince) + StringUtils.nullToEmpty(srcCity) + StringUtils.nullToEmpty(srcCounty));
        }
    }

    /** 初始化用户界面默认值 */
    private void initDefaults() {
        /* 车型，车长数组 */
        carTypeList = Arrays.asList(getResources().getStringArray(R.array.car_type));
        // Both lists are fixed for the activity's life and swapped into the shared dialog by
        // onClick.
        carLengthList = Arrays.asList(getResources().getStringArray(R.array.car_lenth));

        // The user is kept in the field. Defaults are applied only when a user is logged in,
        // otherwise the fields stay as the layout left them.
        user = DriverApplication.getInstance().getUser();
        if (user != null) {
            /* 加载用户默认信息 */
            String car_length = (String) PreferenceUtils.get(context, "car_length", "不限");
            String car_type = (String) PreferenceUtils.get(context, "car_type", "不限");
            carLengthView.setText(car_length);
            carTypeView.setText(car_type);
            phoneInput.setText(StringUtils.nullToEmpty(user.getDriverPhone()));
            // Both dates start as today in yyyy-MM-dd, which passes the start-after-end check.
            startDateView.setText(DateUtils.formatDate(System.currentTimeMillis(),"yyyy-MM-dd"));
            endDateView.setText(DateUtils.formatDate(System.currentTimeMillis(),"yyyy-MM-dd"));
        }
    }

    private void initViews() {
        /* 初始化Views */
        layoutContent = (LinearLayout) this.findViewById(R.id.layout_content);
        placeSrcView = (TextView) findViewById(R.id.tv_zc_placesrc);
        placeDestView = (TextView) findViewById(R.id.tv_zc_placedest);
        carLengthView = (TextView) findViewById(R.id.tv_car_length);
        carTypeView = (TextView) findViewById(R.id.tv_car_type);
        startDateView = (TextView) findViewById(R.id.tv_load_start_date);
        endDateView = (TextView) findViewById(R.id.tv_load_end_date);
        freightInput = (EditText) findViewById(R.id.et_load_money);
        phoneInput = (EditText) this.findViewById(R.id.et_driver_phone);
        publishButton = (Button) this.findViewById(R.id.bnt_publish);
        locationButton = (ImageView)findViewById(R.id.imgbnt_location);


        /* 认证提示框 */
        View authPopupView = this.getLayoutInflater().inflate(R.layout.layout_pop_auth_status, null);
        Button gotoAuthView = (Button) authPopupView.findViewById(R.id.btn_goto_auth);
        Button nextTimeView = (Button) authPopupView.findViewById(R.id.btn_auth_nexttime);
        authPopup = new PopupWindow(authPopupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        authPopup.setFocusable(true);
        authPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        authPopup.setAnimationStyle(R.style.popwindow_anim_style);

        /* 城市选择器 */
        placePicker = new AreaPickerPopup(context);
        placePicker.setOnAreaSelectListener(new PlaceSelectListener());
        carOptionPicker = new SelectItemDialog(context, 3);
        // One dialog and one listener serve both length and type; optionMode decides which field
        // the choice goes to.
        carOptionPicker.setOnItemSelectListener(new CarOptionListener());

        locationButton.setOnClickListener(this);
        /* 设置事件监听 */
        placeSrcView.setOnClickListener(this);
        placeDestView.setOnClickListener(this);
        carLengthView.setOnClickListener(this);
        carTypeView.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        // The popup's two buttons route into this activity's onClick alongside the form views.
        gotoAuthView.setOnClickListener(this);
        nextTimeView.setOnClickListener(this);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        /* 加载进度条窗口 */
        loadingDialog = DialogUtil.createLoadingDialog(context);
        successDialog = new AgreementDialog(context,"成功发布车源");

        // The content layout's touches go to PublishTouchListener.
        layoutContent.setOnTouchListener(new PublishTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        // The intent is only used by the go-to-auth case.
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.tv_car_length:
                optionMode = 1;
                // The dialog is toggled before its list and title are replaced. If it was already
                // showing, this click closes it but the list still changes.
                toggleCarOptionPicker();
                carOptionPicker.setItemList(carLengthList);
                carOptionPicker.notifyDataChanged();
                carOptionPicker.setTitleText("车厢长度");
                break;

            case R.id.tv_car_type:
                optionMode = 2;
                toggleCarOptionPicker();
                carOptionPicker.setItemList(carTypeList);
                carOptionPicker.notifyDataChanged();
                carOptionPicker.setTitleText("货车车型");
                break;

            case R.id.tv_zc_placesrc:
                // The flag must be set before the popup opens so the shared callback writes the
                // origin.
                isPickingSource = true;
                togglePlacePicker(v);
                break;
            case R.id.imgbnt_location:
                // Re-applies the location passed in by the launching screen and replaces any
                // origin picked by hand.
                loadIntentData();
                break;

            case R.id.tv_zc_placedest:
                isPickingSource = false;
                togglePlacePicker(v);
                break;

            case R.id.tv_load_start_date:
                showDatePicker(startDateView);
                break;

            case R.id.tv_load_end_date:
                showDatePicker(endDateView);
                break;

            case R.id.bnt_publish:
                onPublishClick(v);
                break;

            case R.id.btn_goto_auth:
                // The popup is dismissed before DriverVipActivity is started.
                authPopup.dismiss();
                intent.setClass(context, DriverVipActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_auth_nexttime:
                authPopup.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_publish_car_source);
        
        /* 初始化网络请求API */
        publishApi = new OrderApi();
        context = this;
        initTitleBar();
        initViews();
        initDefaults();
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so none run after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }

}

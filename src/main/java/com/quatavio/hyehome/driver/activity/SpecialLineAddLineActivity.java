/*
 * Screen for adding a line from an origin province and city to a destination province and city.
 * The origin is prefilled from the launching intent, and the location button re-applies it. One
 * shared AreaPickerPopup sets either end, depending on which text view last opened it. Submit
 * requires a logged-in user. An auth status of 0 shows a popup that leads to
 * SpecialLineVipActivity; otherwise both ends are checked and OrderApi.addLine is called with the
 * stored login token behind a loading dialog.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import api.OrderApi;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.common.view.AgreementDialog;
import com.quatavio.hyehome.driver.common.view.AreaPickerPopup;
import com.quatavio.hyehome.driver.model.bean.User;

/**
 * 增加线路
 */
public class SpecialLineAddLineActivity extends BaseActivity implements
        View.OnClickListener {
    Context context;
    private TextView originText, destText;
    private Button submitButton;
    private ImageView locationButton;

    // Intent 传递的数据标志的
    String skipFlag = null;

    /**
     * These stay null until loadIntentData or the picker fills them. submitLine's isEmpty checks
     * treat null and empty alike.
     */
    private String originProvince, originCity, destProvince, destCity;

    private AreaPickerPopup areaPicker;

    private OrderApi orderApi;

    // 判断激活的是出发地还是目的地
    private boolean selectingOrigin = false;

    private void initTitleBar() {
        final ImageButton closeButton = (ImageButton) findViewById(R.id.ib_title_back);
        TextView title = (TextView) findViewById(R.id.tv_title_content);
        closeButton.setOnClickListener(new SpecialLineAddCloseListener(
                this));
        title.setText("增加线路");
    }

    private void submitLine(View v) {
        // If there is no user, the tap does nothing at all, with no toast or popup.
        User user = DriverApplication.getInstance().getUser();

        if (user != null) {

            // Only status 0 blocks submission and opens the authentication popup. Any other value
            // goes on to validation.
            if (user.getAuthStatus() == 0) {

                toggleAuthPopup(v);

            } else {

                // An origin that was never set, including a missing intent extra, lands here and
                // shows the choose-origin prompt.
                if (TextUtils.isEmpty(originProvince)
                        || TextUtils.isEmpty(originCity)) {

                    showToast("请选择出发地");

                } else if (TextUtils.isEmpty(destProvince) || TextUtils.isEmpty(destCity)) {

                    showToast("请选择目的地");
                } else {

                    // The token is read from preferences under "login_token", and the stored
                    // default is used if none exists.
                    String token = (String) PreferenceUtils.get(context,
                            "login_token", "");

                    // Touching outside the dialog will not dismiss it while addLine is pending.
                    // AddLineCallback receives this activity.
                    loadingDialog.show();
                    loadingDialog.setCanceledOnTouchOutside(false);
                    orderApi.addLine(token, originProvince, originCity,
                            destProvince, destCity, new AddLineCallback(this));
                }
            }
        }

    }

    private void loadIntentData() {
        // Runs both at creation and on the location button. Each run overwrites the origin fields
        // with the intent values, replacing any origin chosen in the picker, and leaves the
        // destination untouched.
        Intent intent = getIntent();
        if (intent != null) {
            originProvince = intent.getStringExtra("localProvince");
            originCity = intent.getStringExtra("localCity");
            skipFlag = intent.getStringExtra("skip_flag");
            // The text joins province and city with no separator.
            originText.setText(StringUtils.nullToEmpty(originProvince)
                    + StringUtils.nullToEmpty(originCity));
        }
    }

    private PopupWindow authPopup;

    private void toggleAuthPopup(View v) {
        if (authPopup.isShowing()) {
            authPopup.dismiss();
        } else {
            // Shown centred in the anchor's window, 100 pixels below centre.
            authPopup.showAtLocation(v, Gravity.CENTER, 0, 100);
        }
    }

    private void initViews() {
        originText = (TextView) this.findViewById(R.id.tv_add_line_placesrc);
        destText = (TextView) this.findViewById(R.id.tv_add_line_placedest);
        submitButton = (Button) this.findViewById(R.id.bnt_conmit);
        locationButton = (ImageView) this.findViewById(R.id.imgbnt_location);

        // A single picker serves both ends, and selectingOrigin decides which end receives its
        // result. Mode 2 is passed to the picker as it stands.
        areaPicker = new AreaPickerPopup(context);
        areaPicker.setMode(2);
        areaPicker.setOnAreaSelectListener(new AreaChooser());

        // 未认证弹窗
        View authPopupView = getLayoutInflater().inflate(
                R.layout.layout_pop_auth_status, null);
        Button goauthButton = (Button) authPopupView
                .findViewById(R.id.btn_goto_auth);
        Button nextTimeButton = (Button) authPopupView
                .findViewById(R.id.btn_auth_nexttime);

        // Both popup buttons route to onClick, which dismisses the popup before doing anything
        // else.
        authPopup = new PopupWindow(authPopupView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        authPopup.setFocusable(true);
        authPopup.setBackgroundDrawable(getResources().getDrawable(
                android.R.color.transparent));
        authPopup.setAnimationStyle(R.style.popwindow_anim_style);

        // 监听
        locationButton.setOnClickListener(this);
        originText.setOnClickListener(this);
        destText.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        originText.setOnClickListener(this);
        destText.setOnClickListener(this);
        goauthButton.setOnClickListener(this);
        nextTimeButton.setOnClickListener(this);

        loadingDialog = DialogUtil.createLoadingDialog(context);

        successDialog = new AgreementDialog(context, "添加线路成功\n等待客服审核");

    }

    /**
     * 城市选择组件触发
     *
     * @param v
     */
    private void togglePicker(View v) {
        // Opens as a drop-down 20 pixels below the tapped text view, or closes if it is already
        // open.
        if (areaPicker.isShowing()) {
            areaPicker.dismiss();
        } else {
            areaPicker.showAsDropDown(v, 0, 20);
        }
    }

    class AreaChooser implements AreaPickerPopup.CitySelectCallback {
        @Override
        public void onAreaSelected(String province, String city, String cityCode) {
            // The label joins province and city with no separator. cityCode is not used.
            String cityName = province + city;

            // Whichever text view opened the picker most recently decides whether origin or
            // destination is overwritten.
            if (selectingOrigin) {
                originText.setText(cityName);
                originProvince = province;
                originCity = city;
            } else {
                destText.setText(cityName);
                destProvince = province;
                destCity = city;
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgbnt_location:
                loadIntentData();
                break;

            // 选择为出发地
            case R.id.tv_add_line_placesrc:
                // The flag must be set before the picker opens so the next selection goes to the
                // origin fields.
                selectingOrigin = true;
                Log.e("onClick", "tv_add_line_placesrc");
                togglePicker(v);
                break;
            // 选择为目的地
            case R.id.tv_add_line_placedest:
                Log.e("onClick", "tv_add_line_placedest");
                selectingOrigin = false;
                togglePicker(v);
                break;
            case R.id.bnt_conmit:
                submitLine(v);
                break;
            case R.id.btn_goto_auth:
                // The popup is dismissed before SpecialLineVipActivity starts, so it is not left
                // open when the user returns.
                authPopup.dismiss();
                startActivity(new Intent(context, SpecialLineVipActivity.class));
                break;
            case R.id.btn_auth_nexttime:
                authPopup.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_add_line);
        // context is set before initViews, which creates the picker and dialogs with it.
        // loadIntentData runs last because it writes into originText.
        context = this;
        orderApi = new OrderApi();

        initTitleBar();
        initViews();

        loadIntentData();
    }

    Dialog loadingDialog;
    Dialog successDialog;

    Handler handler = new SpecialLineAddHandler(this);

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Passing null removes every pending callback and message on this handler, so none runs
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}

/*
 * Member authentication screen: it shows the logged-in User's name, address and three photos, lets
 * the driver replace each photo, uploads it, and submits the authentication request. Tapping a
 * photo calls selectPhoto, which makes a time-stamped path and opens the picker, and photoType
 * records which of the three slots it belongs to. The result comes back through onActivityResult
 * (camera shots are cropped first and return as 1003), and then showAndUploadPhoto decodes that
 * slot's file and uploads it. The paths and photoType survive recreation through
 * onSaveInstanceState and onCreate, so a late result still finds its file and slot.
 * isAuthenticated gates every editing action, and submitAuth validates the fields before calling
 * submitUserAuth.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import api.ApiClient;
import config.ImageOptions;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.BitmapUtil;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.StorageUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.common.view.AgreementDialog;
import com.quatavio.hyehome.driver.common.view.PhotoSelectDialog;
import com.quatavio.hyehome.driver.model.bean.User;

import java.io.File;
import java.io.FileNotFoundException;

public class SpecialLineVipActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageView ivVisitingCard;//visiting card
    private ImageView ivLicence;//Licence
    private ImageView ivDoorPhoto;//doorphoto

    private Context context;
    private ScrollView scrollView;
    private String photoPath;
    private String visitingCardPath;
    private String licencePath;
    private String doorPhotoPath;
    /**
     * Which slot the pending photo is for: 1 is the visiting card, 2 the licence and 3 the door
     * photo. 0 means no photo has been picked yet.
     */
    int photoType;
    Dialog loadingDialog;
    Dialog successDialog;
    private ApiClient apiClient;
    private User user;
    /**
     * Crop size passed to the picker, to the camera crop and to bitmap decoding.
     */
    private int cropWidth = 399;
    private int cropHeight = 401;
    /**
     * Set to true only when the user already has a roadTransportPermitImg. It switches the button
     * label and the submit flow to resubmission.
     */
    private Boolean hasSubmitted = false;
    private EditText etName;//name
    private EditText etAddress;//address
    private Button btnSubmit;
    private RelativeLayout layoutContent;
    private PhotoSelectDialog photoDialog;
    /**
     * Remote URLs of the three photos, first filled from the stored User. submitAuth requires all
     * three to be non-null.
     */
    String visitingCardUrl;
    String licenceUrl;
    String doorPhotoUrl;
    /**
     * Cleared in onDestroy so that no pending message outlives the activity.
     */
    Handler handler = new VipHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_person_center_vip);
        context = this;
        // Restores the picker state saved in onSaveInstanceState, so that a photo result arriving
        // after the process or activity was recreated still finds its path and slot.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            visitingCardPath = savedInstanceState.getString("visitingCardPath");
            licencePath = savedInstanceState.getString("licencePath");
            doorPhotoPath = savedInstanceState.getString("doorPhotoPath");
            photoType = savedInstanceState.getInt("photoType");
        }
        apiClient = new ApiClient();
        // The user may be null, and showUserInfo and isAuthenticated both handle that case.
        user = DriverApplication.getInstance().getUser();
        initTitle();
        initViews();
        initListeners();
        // Runs after initViews because it writes into the views found there.
        showUserInfo(user);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        outState.putString("visitingCardPath", visitingCardPath);
        outState.putString("licencePath", licencePath);
        outState.putString("doorPhotoPath", doorPhotoPath);
        outState.putInt("photoType", photoType);
    }

    private void initListeners() {
        ivVisitingCard.setOnClickListener(this);
        ivLicence.setOnClickListener(this);
        ivDoorPhoto.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        etName.setOnClickListener(this);
        etAddress.setOnClickListener(this);
    }

    private void showUserInfo(User user) {
        if (user != null) {
            String name = user.getDriverName();
            // The address box is filled from getDriverLicenseImg, and submitAuth compares against
            // the same getter, so the unchanged-data check matches.
            String address = user.getDriverLicenseImg();
            String roadTransportPermitImg = user.getRoadTransportPermitImg();
            String companyLicenseImg = user.getCompanyLicenseImg();
            String logoImg = user.getLogoImg();
            if (!TextUtils.isEmpty(name)) {
                etName.setText(name);
            }
            if (!TextUtils.isEmpty(address)) {
                etAddress.setText(address);
            }
            // The road transport permit image fills the visiting-card slot and alone decides
            // hasSubmitted.
            if (!TextUtils.isEmpty(roadTransportPermitImg)) {
                hasSubmitted = true;
                visitingCardUrl = roadTransportPermitImg;
                // Each photo URL gets the suffix "m" before loading.
                ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(roadTransportPermitImg, "m"), ivVisitingCard, ImageOptions.photoOptions);
            }
            if (!TextUtils.isEmpty(companyLicenseImg)) {
                licenceUrl = companyLicenseImg;
                ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(companyLicenseImg, "m"), ivLicence, ImageOptions.photoOptions);
            }
            if (!TextUtils.isEmpty(logoImg)) {
                doorPhotoUrl = logoImg;
                ImageLoader.getInstance().displayImage(StringUtils.appendSuffix(logoImg, "m"), ivDoorPhoto, ImageOptions.photoOptions);
            }
            // getAuthStatus returns a boxed value, so the null check must come first to avoid
            // unboxing null. Status 1 locks both text fields and labels the button as
            // authenticated.
            if (user.getAuthStatus() != null && user.getAuthStatus() == 1) {
                btnSubmit.setText("已认证");
                etName.setEnabled(false);
                etAddress.setEnabled(false);
            } else {
                if (hasSubmitted) {
                    btnSubmit.setText("重新提交认证");
                } else {
                    btnSubmit.setText("提交认证");
                }
            }
        } else {
            if (hasSubmitted) {
                btnSubmit.setText("重新提交认证");
            } else {
                btnSubmit.setText("提交认证");
            }
        }
    }

    private void initViews() {
        btnSubmit = (Button) findViewById(R.id.btn_auth_submit);
        ivVisitingCard = (ImageView) findViewById(R.id.imgbnt_company_visiting_card);
        ivLicence = (ImageView) findViewById(R.id.imgbnt_open_Licence_img);
        ivDoorPhoto = (ImageView) findViewById(R.id.imgbnt_compang_door_img);
        etName = (EditText) findViewById(R.id.et_company_auth_name);
        etAddress = (EditText) findViewById(R.id.et_company_address);
        layoutContent = (RelativeLayout) findViewById(R.id.layout_content);
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        // Touches on the background or the scroll area go to onTouch, which hides the keyboard.
        layoutContent.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);

        loadingDialog = DialogUtil.createLoadingDialog(context);
        // Built up front with the "submitted, awaiting review" message.
        successDialog = new AgreementDialog(context, "提交成功\n请耐心等待客服审核");
    }

    private void initTitle() {
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_title_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_content);
        ib_back.setOnClickListener(new VipCloseClickListener(this));
        tv_title.setText("会员认证");
    }

    private String selectPhoto() {
        // Each pick gets a new time-stamped path and a new dialog, so earlier slot files are kept.
        // The path is returned so the caller can store it in the matching slot field.
        photoPath = StorageUtils.getStoragePath() + "/hyehomeDriver/picture/" + System.currentTimeMillis() + "_auth.jpg";
        photoDialog = new PhotoSelectDialog(this);
        photoDialog.setTakePhotoOptions(1001, photoPath);
        photoDialog.setSelectPhotoOptions(1002, photoPath);
        photoDialog.setCropSize(cropWidth, cropHeight);
        photoDialog.show();
        return photoPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // A camera shot (1001) is cropped in place at photoPath and comes back as
                    // 1003, which is then handled like a gallery result (1002).
                    BitmapUtil.cropImage(this, photoPath, cropWidth, cropHeight, 1003);
                    break;
                case 1002:
                    showAndUploadPhoto();
                    break;
                case 1003:
                    showAndUploadPhoto();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showAndUploadPhoto() {
        // Decodes the slot's file scaled to the crop size, shows it, then uploads it. With
        // photoType 0 nothing happens.
        switch (photoType) {
            case 1:
                ivVisitingCard.setImageBitmap(BitmapUtil.decodeSampledBitmap(visitingCardPath, cropWidth, cropHeight));//带缩放
                uploadPhoto(visitingCardPath);
                break;
            case 2:
                ivLicence.setImageBitmap(BitmapUtil.decodeSampledBitmap(licencePath, cropWidth, cropHeight));//带缩放
                uploadPhoto(licencePath);
                break;
            case 3:
                ivDoorPhoto.setImageBitmap(BitmapUtil.decodeSampledBitmap(doorPhotoPath, cropWidth, cropHeight));//带缩放
                uploadPhoto(doorPhotoPath);
                break;
        }
    }

    /**
     * A missing file closes the loading dialog and asks the driver to choose again.
     */
    private void uploadPhoto(final String path) {
        File file = new File(path);
        try {
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            apiClient.uploadImage(file, new SpecialLineVipUploadCallback(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            new AlertDialog.Builder(this.context).setTitle("提醒").setMessage("没有这个文件，请重选!").setPositiveButton("确定", null).create().show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_company_auth_name:
                // isAuthenticated is called here for its toast, which tells an authenticated
                // driver that the field is locked.
                if (isAuthenticated()) {
                }
                break;
            case R.id.et_company_address:
                if (isAuthenticated()) {
                }
                break;
            case R.id.btn_auth_submit:
                if (!isAuthenticated()) {
                    // A resubmission needs confirmation through VipConfirmDialogListener. A first
                    // submission goes straight to submitAuth.
                    if (hasSubmitted) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setTitle("重新提交认证").setMessage("您确定要重新提交认证？").setPositiveButton("确定", new VipConfirmDialogListener(this)).setNegativeButton("取消", new VipDismissDialogListener(SpecialLineVipActivity.this)).create().show();
                    } else {
                        submitAuth();
                    }
                }
                break;
            case R.id.imgbnt_company_visiting_card:
                if (!isAuthenticated()) {
                    // The path and the slot are both set before the picker can return a result, so
                    // onActivityResult always sees them together.
                    visitingCardPath = selectPhoto();
                    photoType = 1;
                }
                break;
            case R.id.imgbnt_open_Licence_img:
                if (!isAuthenticated()) {
                    licencePath = selectPhoto();
                    photoType = 2;
                }
                break;
            case R.id.imgbnt_compang_door_img:
                if (!isAuthenticated()) {
                    doorPhotoPath = selectPhoto();
                    photoType = 3;
                }
                break;
        }
    }

    /**
     * Returns true only when the user exists and the status is non-null and non-zero (status 2,
     * for example, counts), and it also shows a toast in that case. A null user or status counts
     * as not authenticated.
     */
    private boolean isAuthenticated() {
        boolean authenticated = false;
        if (user == null) {
        } else {
            if (user.getAuthStatus() == null || user.getAuthStatus() == 0) {
            } else {
                showToast("您已认证，不需重复验证");
                authenticated = true;
            }
        }
        return authenticated;
    }

    final void submitAuth() {
        String name = etName.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // On resubmission, if every field and photo equals the stored values, it refuses with a
        // toast before any other check.
        if (hasSubmitted) {
            if (name.equals(user.getDriverName()) && address.equals(user.getDriverLicenseImg())
                    && visitingCardUrl.equals(user.getRoadTransportPermitImg()) && licenceUrl != null && licenceUrl.equals(user.getCompanyLicenseImg())
                    && doorPhotoUrl != null && doorPhotoUrl.equals(user.getLogoImg())) {
                showToast("资料没有变化，请重新修改后再提交");
                return;
            }
        }
        // Required checks run in order: name, address, card, licence, door photo. Only the first
        // missing item is reported.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请输入公司地址");
            return;
        }
        if (visitingCardUrl == null) {
            showToast("还没上传个人名片照片");
            return;
        }
        if (licenceUrl == null) {
            showToast("还没上传营业执照");
            return;
        }
        if (doorPhotoUrl == null) {
            showToast("还没上传公司门头照片");
            return;
        }
        // The token is read at submit time. The default "" is sent when none is stored.
        String token = (String) PreferenceUtils.get(context, "login_token", "");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // Passes the constant 2 and null for the parameters this screen does not fill. The result
        // goes to VipUserInfoCallback.
        apiClient.submitUserAuth(token, 2, name, null, licenceUrl, visitingCardUrl, doorPhotoUrl, null, address, null, new VipUserInfoCallback(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        //hideSoftInputFromWindow方法隐藏软键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // performClick keeps the touch listener accessible. Returning false lets the scroll view
        // still handle the gesture.
        v.performClick();
        //如果返回false,代表事件没有被处理，可以继续传递
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback of the handler.
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Settings screen for the signed-in driver: it changes the head image, opens the password,
 * update-check and about dialogs, stores the sound and voice-broadcast switches in preferences,
 * and offers a voice-speaker chooser. A new head image is captured or picked through
 * PhotoSelectDialog using request codes 1001 and 1002, with camera shots cropped under 1003. Each
 * path comes back through onActivityResult, which previews the file and uploads it while a
 * progress dialog is shown. The shared picturePath ties these steps together and is saved and
 * restored across recreation, so the camera or gallery round trip still finds its target file.
 */
package com.quatavio.hyehome.driver.activity;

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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * @category 我的设置
 */
public class DriverMyInfoActivity extends BaseActivity implements View.OnClickListener {
	 
	private TextView aboutMeButton;// 关于
	Context context;
    private TextView changePwdView;

    private PhotoSelectDialog photoChooser;
    private DisplayImageOptions imageOptions;

    private ImageView headImageView;

    /**
     * Loading dialog created in onCreate and shown for the whole head-image upload.
     */
    Dialog progressDialog;

    /**
     * Absolute path of the head-image file. It is set on each change-avatar click and read by the
     * chooser, the crop step, the preview and the upload.
     */
    private String picturePath;

    String uploadedImageUrl;

    /**
	 * 更换头像
	 */
    private TextView headImgChangeView;
    
    /**
     * 版本更新
     */
    private TextView versionUpdateView;

    
    /**
     * 声音
     */
    private CheckBox soundCheckBox;
    
    /**
     * 版本名称
     */
    private TextView versionNameView;
    
    /**
     * 语音引导播报
     */
    private CheckBox yuYinCheckBox;
    /**
     * 语音播报人
     */
    TextView yuYinPeopleView;
    /**
     * 语音引导布局
     */
    private RelativeLayout yuYinChoseLayout;
      
    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ImageButton backButton = (ImageButton) findViewById(R.id.ib_title_back);
        TextView title = (TextView) findViewById(R.id.tv_title_content);
        backButton.setOnClickListener(new DriverMyInfoBackListener(this));
        title.setText("我的设置");
    }
    //------------------------------语音界面----------------------------------
    /**
     * 定义语音播报对话框
     */
    private AlertDialog yuYinDialog;

    /**
     * Chosen voice name. It starts as null and is not assigned in the code shown here.
     */
    String selectedVoice = null;

    /**
     * 定义话人名字
     */
    String[] voiceNames = new String[] { "小燕(普通话)", "小宇(普通话)",
			"小研(普通话)", "小琪(普通话)", "小峰(普通话)", "小梅(粤语)", "小莉(台湾普通话)",
			"小蓉(四川话)", "小芸(东北话)", "小坤(河南话)", "小强(湖南话)", "小莹(陕西话)",
			"小新(男童普通话)", "楠楠(女童普通话)", "老孙(普通话)" };

    /**
     * 语音代码
     */
    String[] voiceCodes = new String[] { "xiaoyan", "xiaoyu", "vixy",
			"vixq", "vixf", "vixm", "vixl", "vixr",
			"vixyun", "vixk", "vixqa", "vixying",
			"vixx", "vinn", "vils" };

    /**
     * 保存选中的项
     */
    int selectedVoiceIndex = -1;
    
    /**
     * Also shows the cached head image. It must run after imageOptions and headImageView are set,
     * which onCreate ensures by calling it last. The dialog is built once here and reused on every
     * tap of the voice row.
     */
    final void initVoiceDialog() {
        // 获取头像
       User user = DriverApplication.getInstance().getUser();
       // The image is loaded only when a user is cached and has a non-empty image URL; otherwise
       // the view keeps its layout image.
       if (user != null && !TextUtils.isEmpty(user.getHeadImg())) {
                String url = StringUtils.appendSuffix(user.getHeadImg(),
                        "m");
                ImageLoader.getInstance().displayImage(url,
                        headImageView, imageOptions);
        }
        
       // No item is pre-checked (-1). Each listener receives this activity so it can read and
       // update the voice fields.
       yuYinDialog = new AlertDialog.Builder(context)
			.setTitle("选择语音")
			.setSingleChoiceItems(voiceNames, -1,
					new VoiceOptionClickListener(this))
			.setPositiveButton("确定", new VoiceConfirmListener(this))
			.setNegativeButton("取消", new VoiceOptionCancelListener(this))
			.setOnCancelListener(new VoiceDialogCancelListener(this))
			.create();
       
    }

    /**
     * 提交头像地址
     */
    final void updateHeadImg(String imageUrl) {
        // The token defaults to an empty string when the user has no stored login.
        String token = (String) PreferenceUtils.get(context, "login_token", "");
        // Sends the given URL with the stored token. The server reply is handled by
        // UserInfoUploadCallback.
        apiClient.updateUserLogo(token, imageUrl, new UserInfoUploadCallback(this));
    }
    
    /** 网络交互对象 */
    private ApiClient apiClient;
   
    /**
     * 初始化按钮
     */
    private void bindClickListeners() {
        aboutMeButton.setOnClickListener(this);
        changePwdView.setOnClickListener(this);
        headImgChangeView.setOnClickListener(this);
        versionUpdateView.setOnClickListener(this);
        yuYinChoseLayout.setOnClickListener(this);
    }
       
    /**
     * 初始化控件
     */
    private void initViews() {
        aboutMeButton = (TextView) findViewById(R.id.about_me_bnt);// 关于
        changePwdView = (TextView) findViewById(R.id.tv_change_pwd);// 修改密码
        headImageView = (ImageView) findViewById(R.id.iv_myinfo_head);// 用户头像
        headImgChangeView = (TextView) findViewById(R.id.head_img_change); // 更换头像
        versionUpdateView = (TextView) findViewById(R.id.tv_version_update); // 检查更新
        soundCheckBox = (CheckBox) findViewById(R.id.cb_close_sound);// 是否开启声音
        versionNameView = (TextView) findViewById(R.id.tv_version_name);// 获取版本号
        yuYinCheckBox = (CheckBox) findViewById(R.id.cb_close_yuyin);// 语音播报
        yuYinChoseLayout = (RelativeLayout) findViewById(R.id.yuyin_chose_bnt);// 选择语音播报人
        yuYinPeopleView = (TextView)findViewById(R.id.yuyin_people);
        // Shows the stored speaker name, or the first entry of voiceNames when none has been
        // saved.
        yuYinPeopleView.setText((CharSequence)PreferenceUtils.get(context, "YuYinPeople", "小燕(普通话)"));
        
        // The listeners are attached before setChecked below, so restoring the stored state may
        // fire them and write the same value back.
        SoundSwitchListener soundSwitchListener = new SoundSwitchListener();
        YuYinSwitchListener yuYinSwitchListener = new YuYinSwitchListener();
        soundCheckBox.setOnCheckedChangeListener(soundSwitchListener);
        yuYinCheckBox.setOnCheckedChangeListener(yuYinSwitchListener);
        
        // Both switches default to on. The Boolean cast relies on the key having been stored as a
        // boolean, as the listeners below do.
        boolean openSounds = (Boolean) PreferenceUtils.get(context,"openSounds", true);
        soundCheckBox.setChecked(openSounds);
        boolean openYuYin = (Boolean) PreferenceUtils.get(context,"openYuYin", true);
        yuYinCheckBox.setChecked(openYuYin);
        String version="v"+UpdateManager.getVersionName(context);
        versionNameView.setText(version);
    }

    /**
     * 声音开关监听类
     */
   class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener{
      @Override
      public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // Persists the sound switch on every toggle, so no separate save step is needed.
        PreferenceUtils.put(context, "openSounds", isChecked);
      }
    }
    
   /**
    * 语音开关监听类
    */
   class YuYinSwitchListener implements CompoundButton.OnCheckedChangeListener{
      @Override
      public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // Persists the voice-broadcast switch on every toggle.
        PreferenceUtils.put(context, "openYuYin", isChecked);
      }
    }
    /**
     * 更换头像
     */
    private void showPhotoChooser() {
        // Both capture paths write to the same picturePath, so it must already be set; onClick
        // does this first. Their request codes must match the cases in onActivityResult.
        photoChooser.setTakePhotoOptions(
                1001,
                picturePath);
        photoChooser.setSelectPhotoOptions(
                1002,
                picturePath);
        // Crop size 399×401. It matches the crop requested after a camera shot in
        // onActivityResult.
        photoChooser.setCropSize(399, 401);
        photoChooser.show();
    }

    private void showHeadPreview() {
        String url = "file://" + picturePath;
        ImageLoader.getInstance().displayImage(url, headImageView, imageOptions);
        // Upload starts right after the preview, so the user sees the new image before the server
        // answers.
        uploadHeadFile();
    }

    private void uploadHeadFile() {
        File file = new File(picturePath);
        try {
            // The dialog cannot be dismissed by an outside touch while the upload runs.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The reply goes to AvatarUploadCallback. A missing file is reported synchronously
            // through FileNotFoundException.
            apiClient.uploadImage(file, new AvatarUploadCallback(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Dismisses the dialog shown just above and asks the user to pick the image again.
            progressDialog.dismiss();
            new AlertDialog.Builder(context)
                    .setTitle("提醒").setMessage("没有这个文件，请重选!")
                    .setPositiveButton("确定", null).create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, but super is still called below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001://拍照之后
                    // A camera shot is cropped first with request code 1003, so it re-enters this
                    // method and reaches the preview through that case.
                    BitmapUtil.cropImage(this, picturePath,
                            399, 401,
                            1003);
                    break;
                case 1002://选择照片之后
                    showHeadPreview();//显示头像预览
                    break;
                case 1003://剪切照片之后
                    showHeadPreview();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 监听类判断
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 修改头像
            case R.id.head_img_change:{
            	// The millisecond timestamp gives each attempt its own file, such as
            	// …/cargoDriver/picture/1700000000000_head.jpg, so an older capture is not
            	// overwritten.
            	picturePath = StorageUtils.getStoragePath() + "/cargoDriver/picture/" + System.currentTimeMillis() + "_head.jpg";
                showPhotoChooser();
                break;
            }
            
            // 修改密码
            case R.id.tv_change_pwd:{
                ChangePwdDialog pwdDialog = new ChangePwdDialog(context);
                pwdDialog.show();
                break;
            }
              
            // 检查更新
            case R.id.tv_version_update:
                UpdateManager.getInstance().checkUpdate(context,true);
                break;

            // 关于
            case R.id.about_me_bnt:
                new AboutDialog(this).show();
                break;
            
            // 语音频道选择
            case R.id.yuyin_chose_bnt:
                // Shows the dialog built once in initVoiceDialog.
                yuYinDialog.show();
            default:break;
            
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_person_center_myinfo);
        context = this;
        // Restores the path chosen before the activity was recreated during a camera or gallery
        // round trip.
        if (savedInstanceState != null) {
            picturePath = savedInstanceState.getString("picturePath");
        }
        initTitleBar();
        initViews();
        bindClickListeners();
        // 设置对象
        photoChooser = new PhotoSelectDialog(this);
        
        progressDialog = DialogUtil.createLoadingDialog(context);
        // While an image loads, on an empty URL and on failure the same placeholder is shown.
        // Loading waits 500 ms and results are cached in memory.
        imageOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.goods_source_item_icon)
        .showImageForEmptyUri(R.drawable.goods_source_item_icon)
        .showImageOnFail(R.drawable.goods_source_item_icon)
        .delayBeforeLoading(500)
        .cacheInMemory(true)
        .build();
        // 与服务器交互
        apiClient = new ApiClient();
        
        // Must come last because it uses headImageView and imageOptions set up above.
        initVoiceDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putString("picturePath", picturePath);
    }
}

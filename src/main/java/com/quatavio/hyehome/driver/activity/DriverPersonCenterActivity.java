/*
 * Home page of the driver's personal centre. It shows the cached user's phone, head image, rating,
 * verification status and balance, plus an unread-message count, and links to the info, wallet,
 * verification, QR code and settings screens. onCreate registers an "updateUserInfo" receiver, so
 * later broadcasts redraw the views through refreshUserInfo. It also shows the cached user at once
 * and asks the server for fresh user data and the unread count. The share icon file is prepared on
 * a background thread. Logout clears the token, the push alias, the image caches and the message
 * service, then opens the login screen and finishes every activity registered with the
 * application.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.igexin.sdk.PushManager;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.User;
import com.quatavio.hyehome.driver.service.CheckMessageService;

import api.ApiClient;
import config.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 
 * @category 个人中心（首页）
 * 
 */
public class DriverPersonCenterActivity extends BaseActivity implements View.OnClickListener {

    private TextView walletButton;// 钱包

    private RelativeLayout vipLayout;// 司机认证

    private TextView shareButton; // 分享按钮

    private TextView twoCodeButton;// 二维码

    private LinearLayout infoLayout;// 个人信息

    Context context;

    private Button logoutButton;// 注销按钮

    private TextView settingView;// 设置按钮

    private ImageView headImageView; // 个人头像

    private TextView phoneView;

    /**
     * 余额显示
     */
    private TextView balanceView;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * this screen exists.
     */
    private UserInfoReceiver userInfoReceiver;

    TextView msgNumView; //未读消息数

    /**
     * 信用
     */
    private RatingBar ratingBar;

    /**
     * Path of the JPEG passed to the share dialog. It becomes null if writing the file fails.
     */
    private String sharePicPath;// 分享图标路径

    /**
     * 认证状态
     */
    private TextView noVipView;

    /** 网络交互对象 */
    private ApiClient apiClient;

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ImageButton backButton = (ImageButton)
                findViewById(R.id.ib_title_back);
        TextView title = (TextView) findViewById(R.id.tv_title_content);
        ImageView messageButton = (ImageView) findViewById(R.id.tv_title_msg);
        // The count badge opens the message centre too, so tapping the number or the icon behaves
        // the same.
        msgNumView = (TextView) findViewById(R.id.tv_msg_num);
        backButton.setOnClickListener(new PersonCenterBackListener(this));
        title.setText("个人中心");
        messageButton.setVisibility(View.VISIBLE);
        MessageCenterClickListener msgListener = new MessageCenterClickListener();
        messageButton.setOnClickListener(msgListener);
        msgNumView.setOnClickListener(msgListener);
    }

    /**
     * 初始化按钮
     */
    private void bindClickListeners() {
        walletButton.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        twoCodeButton.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        settingView.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        walletButton = (TextView) findViewById(R.id.wallet_bnt);// 钱包
        vipLayout = (RelativeLayout) findViewById(R.id.vip_bnt);// 司机认证
        shareButton = (TextView) findViewById(R.id.share_bnt);// 分享
        twoCodeButton = (TextView) findViewById(R.id.two_code_bnt);// 二维码
        infoLayout = (LinearLayout) findViewById(R.id.pc_info_bnt);// 个人信息
        noVipView = (TextView) findViewById(R.id.no_vip);
        headImageView = (ImageView) findViewById(R.id.iv_pc_head);// 头像
        logoutButton = (Button) findViewById(R.id.btn_logout);// 注销
        phoneView = (TextView) findViewById(R.id.tv_phone);
        balanceView = (TextView) findViewById(R.id.tv_pc_balance);// 钱包余额
        ratingBar = (RatingBar) findViewById(R.id.ratingBar_pc_home);
        settingView = (TextView) findViewById(R.id.tv_setting);// 设置
    }



    /**
     * 刷新用户信息
     */
    final void refreshUserInfo() {
        // Reads only the user already held by the application and does no network call. It is run
        // from onCreate and again for each "updateUserInfo" broadcast.
        User user = DriverApplication.getInstance().getUser();
        if (user != null) {
            //设置电话
            PreferenceUtils.remove(context, "user_phone");
            PreferenceUtils.put(context, "user_phone", user.getDriverPhone());
            //设置头像
            if(!TextUtils.isEmpty(user.getHeadImg())){
                ImageLoader.getInstance().displayImage(StringUtils
                        .appendSuffix(user.getHeadImg(), "s"), headImageView, ImageOptions.headImageOptions);
            }
            // Fields that are null leave the view as it was, so the rating and balance keep their
            // previous or layout values.
            if(user.getFen() != null){
                ratingBar.setRating(user.getFen());
            }
            phoneView.setText(StringUtils.nullToEmpty(user.getDriverPhone()));
            Integer authStatus = user.getAuthStatus();
            // A null or zero status shows "未认证". Any other value, such as 2, shows "已认证".
            if(authStatus != null && authStatus != 0){
                noVipView.setText("已认证");
            }else{
                noVipView.setText("未认证");
            }
            if(user.getBalance() != null){
                balanceView.setText("余额：" + user.getBalance());
            }
        }
    }

    /**
     * 注销
     */
    private void logout() {
        // Removing the token first means later token reads return the empty default.
        PreferenceUtils.remove(context, "login_token");
        User user = DriverApplication.getInstance().getUser();
        if(user != null){
            // Unbinds the push alias, which is "D" followed by the driver's phone, so this device
            // stops receiving that driver's pushes.
            PushManager.getInstance().unBindAlias(this.getApplicationContext(),
                    "D" + user.getDriverPhone(),
                    true);
        }
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiscCache();
        stopService(new Intent(context, CheckMessageService.class));
        // The login screen is started before finishAllActivities, so the task is not left empty.
        // The isLogout extra tells it this start came from a logout.
        Intent toLogin = new Intent(context, LoginActivity.class);
        toLogin.putExtra("isLogout", true);
        startActivity(toLogin);
        DriverApplication.getInstance().finishAllActivities();
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        String token = (String) PreferenceUtils.get(context, "login_token", "");
        // The server reply is handled by PersonCenterUserCallback.
        apiClient.getUserInfo(token, new PersonCenterUserCallback(this));
    }

    /**
     * 获取 消息未读数
     */
    private void loadUnreadCount() {
        String token = (String) PreferenceUtils.get(context, "login_token", "");

        // The count is also reloaded whenever the message centre returns; see onActivityResult.
        apiClient.getUnreadMessageCount(token, new PersonCenterUnreadCallback(this));
    }

    /**
     * 分享朋友操作
     */
    private void shareApp() {
        // ShareSDK is initialised on each share before the dialog is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("速达通");
        oks.setTitleUrl("http://www.cargo.example/");
        oks.setText("一家人的货运平台，安全 高效  省心。");
        // May be null if prepareSharePic failed or has not finished on its thread.
        oks.setImagePath(sharePicPath);
        oks.setUrl("http://www.cargo.example/");
        oks.setComment("一家人的货运平台，安全 高效  省心。");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://www.cargo.example/");
        oks.setSilent(true);
        oks.show(context);
        
    }

    /**
     * 准备分享的图标
     */
    final void prepareSharePic() {
        // The icon is written only when the file does not exist yet, so later calls reuse it. The
        // parent directories are created first.
        sharePicPath = ImageOptions.imageDir + "launcher.jpg";
        File file;
        try {
            file = new File(sharePicPath);
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (!parentFile.exists())
                    parentFile.mkdirs();
                file.createNewFile();

                Bitmap bitmap = BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.ic_launcher);
                FileOutputStream out = new FileOutputStream(file);
                // JPEG at quality 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            sharePicPath = null;
        }
    }

    /**
     *@category  自定义弹出提醒
     */
    @Override
    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Request code 0x66 (102) for the message centre. It is checked in onActivityResult.
     */
    public static int REQUEST_MESSAGE = 0x66;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches on the request code alone, so the count is refreshed whatever result the message
        // centre returns.
        if (requestCode == REQUEST_MESSAGE) {
            loadUnreadCount();
        }
    }

    /**
     *@category  按钮类的监听事件 实现
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // 个人信息
            case R.id.pc_info_bnt:
                intent.setClass(context, DriverMyInfoActivity.class);
                startActivity(intent);
                break;

            // 钱包
            case R.id.wallet_bnt:
                intent.setClass(context, DriverWalletActivity.class);
                startActivity(intent);
                break;

            // 司机认证
            case R.id.vip_bnt:
                intent.setClass(context, DriverVipActivity.class);
                startActivity(intent);
                break;

            // 分享
            case R.id.share_bnt:
                shareApp();
                break;

            // 二维码
            case R.id.two_code_bnt:
                intent.setClass(context, DriverMyTwoCodeActivity.class);
                startActivity(intent);
                break;

            //设置
            case R.id.tv_setting:
                // 进入我的设置界面
                 startActivity(new Intent(context, DriverMyInfoActivity.class));
                break;

            // 注销
            case R.id.btn_logout:
                logout();
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_person_center_home);
        context = this;
        // 与服务器交互对象
        apiClient = new ApiClient();
        userInfoReceiver = new UserInfoReceiver();
        // Registered before the user-info request, so it is already listening when user data is
        // refreshed.
        registerReceiver(userInfoReceiver, new IntentFilter("updateUserInfo"));
        initTitleBar();
        initViews();
        bindClickListeners();
        loadUserInfo();
        refreshUserInfo(); // 刷新用户信息
        // Runs the share-icon work off the main thread, because writing the file touches storage.
        new Thread(new PersonCenterSharePicRunnable(this)).start();
        loadUnreadCount();
        DriverApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DriverApplication.getInstance().removeActivity(this);
        unregisterReceiver(userInfoReceiver);
    }

    class UserInfoReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, and the check guards against any other intent
            // reaching the receiver.
            if("updateUserInfo".equals(intent.getAction())){
                refreshUserInfo();
            }
        }
    }
    /**
     * 消息中心监听类
     */
    class MessageCenterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, DriverMessageCenterActivity.class);
            // Started for a result so that returning triggers the unread-count reload.
            startActivityForResult(intent, REQUEST_MESSAGE);
        }

    }


}

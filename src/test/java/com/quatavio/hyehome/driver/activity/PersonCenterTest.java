package com.quatavio.hyehome.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.User;
import com.quatavio.hyehome.driver.service.CheckMessageService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class PersonCenterTest extends ServerTest {

    /** Logs the user in and sets it as the app's user, as login does. */
    private static JsonObject signIn(JsonObject user) {
        loginAs(user);
        DriverApplication.getInstance().setUser(new Gson().fromJson(StubServer.view(user), User.class));
        return user;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void qrScreenLoadsTheUsersImage() {
        JsonObject user = signIn(newUser(1));
        DriverMyTwoCodeActivity activity = Robolectric.buildActivity(DriverMyTwoCodeActivity.class).setup().get();
        assertEquals(user.get("driverPhone").getAsString(), text(activity, R.id.tv_s_user_phone));
        ImageView qr = (ImageView) activity.findViewById(R.id.two_code_img);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() == 168);
    }

    @Test
    public void driverVipResubmissionReachesTheServer() {
        JsonObject user = newUser(1);
        for (String k : new String[] {"logoImg", "drivingLicenseImg", "roadTransportPermitImg", "carHeadImg"}) {
            user.addProperty(k, server.base + "/img/banner1.png");
        }
        signIn(user);
        DriverVipActivity activity = Robolectric.buildActivity(DriverVipActivity.class).setup().get();
        assertEquals("重新提交认证", text(activity, R.id.btn_auth_submit));
        ((EditText) activity.findViewById(R.id.et_company_auth_name)).setText("王师傅");
        activity.findViewById(R.id.btn_auth_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> user.has("driverName") && "王师傅".equals(user.get("driverName").getAsString()));
        waitFor(() -> activity.successDialog.isShowing());
        assertEquals(0, user.get("authStatus").getAsInt());
    }

    @Test
    public void vipRefusesAMissingPhotoAndSpecialLineSubmissionReachesTheServer() {
        signIn(newUser(1));
        DriverVipActivity driver = Robolectric.buildActivity(DriverVipActivity.class).setup().get();
        ((EditText) driver.findViewById(R.id.et_company_auth_name)).setText("王师傅");
        driver.findViewById(R.id.btn_auth_submit).performClick();
        assertEquals("还没上传上半身照片", ShadowToast.getTextOfLatestToast());

        JsonObject user = newUser(2);
        user.addProperty("roadTransportPermitImg", server.base + "/img/banner1.png");
        user.addProperty("companyLicenseImg", server.base + "/img/banner2.png");
        user.addProperty("logoImg", server.base + "/img/banner3.png");
        signIn(user);
        SpecialLineVipActivity line = Robolectric.buildActivity(SpecialLineVipActivity.class).setup().get();
        ((EditText) line.findViewById(R.id.et_company_auth_name)).setText("快运专线");
        ShadowToast.reset();
        line.findViewById(R.id.btn_auth_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请输入公司地址", waitForToast());
        ((EditText) line.findViewById(R.id.et_company_address)).setText("城南物流园");
        line.findViewById(R.id.btn_auth_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> user.has("driverLicenseImg"));
        assertEquals("城南物流园", user.get("driverLicenseImg").getAsString());
        assertEquals("快运专线", user.get("driverName").getAsString());
    }

    @Test
    public void expiredTokenOnAnyScreenLeadsToLogin() {
        signIn(newUser(1));
        PreferenceUtils.put(context(), "login_token", "expired-token");
        DriverMainActivity activity = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        Intent next = waitForStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceUtils.get(context(), "login_token", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pollingServiceCountReachesTheBadge() {
        JsonObject user = signIn(newUser(1));
        DriverMainActivity activity = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        TextView badge = (TextView) activity.findViewById(R.id.tv_msg_count);
        server.raiseMessage(user, "新订单", "您有新的订单", null);
        server.raiseMessage(user, "新订单", "您有新的订单", null);
        Robolectric.buildService(CheckMessageService.class).create();
        waitFor(() -> "2".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(2, DriverApplication.unreadMessageCount);
    }

    @Test
    public void bannerTapOpensItsPage() {
        signIn(newUser(1));
        DriverMainActivity activity = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        waitFor(() -> activity.banners != null);
        activity.bannerViews.get(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerDetailActivity.class.getName(), next.getComponent().getClassName());
        String url = activity.banners.get(1).getBannerUrl();
        assertEquals(url, next.getStringExtra("url"));
        BannerDetailActivity detail = Robolectric.buildActivity(BannerDetailActivity.class, next).setup().get();
        assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.webview_banner)).getLastLoadedUrl());
        detail.findViewById(R.id.tv_banner_close).performClick();
        assertTrue(detail.isFinishing());
    }
}

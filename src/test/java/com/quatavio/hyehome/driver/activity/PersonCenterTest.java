/*
 * Robolectric tests for both user roles, driving the QR, VIP-authentication, person-centre,
 * settings, main-menu, banner and session-expiry screens against the test server inherited from
 * ServerTest. Role 1 goes with the Driver screens and role 2 with the SpecialLine screens. Most
 * tests sign in a user from newUser, build an activity, click views and dialog buttons, then
 * assert on views, toasts and started intents. Because requests complete asynchronously, results
 * are polled with waitFor, either on the UI or on the user JsonObject the server updates. Server
 * state is changed between steps through server.actions, raiseMessage and addProperty on that
 * record, and uploads and SMS codes are read back from server.images and server.smsCodes.
 */
package com.quatavio.hyehome.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.service.CheckMessageService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

public class PersonCenterTest extends ServerTest {

    @Test
    public void qrScreensOfBothRolesLoadTheUsersImage() {
        // The array is indexed by role - 1, so role 1 opens the driver QR screen and role 2 the
        // special-line one; the other two-role loops below use the same indexing.
        Class<?>[] screens = {DriverMyTwoCodeActivity.class, SpecialLineMyTwoCodeActivity.class};
        for (int role = 1; role <= 2; role++) {
            JsonObject user = signIn(newUser(role));
            Activity activity = Robolectric.buildActivity(screens[role - 1].asSubclass(Activity.class)).setup().get();
            assertEquals(user.get("driverPhone").getAsString(), text(activity, R.id.tv_s_user_phone));
            ImageView qr = (ImageView) activity.findViewById(R.id.two_code_img);
            // The QR image arrives after setup returns, so the test polls until the ImageView
            // holds a BitmapDrawable whose bitmap is 168 wide instead of asserting at once.
            waitFor(() -> qr.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() == 168);
        }
    }

    @Test
    public void driverVipResubmissionReachesTheServer() {
        JsonObject user = newUser(1);
        // All four driver photo fields are given a URL before sign-in. The screen therefore opens
        // with the resubmit label, and the submission gets past every photo check, leaving only
        // the name to fill in.
        for (String k : new String[] {"logoImg", "drivingLicenseImg", "roadTransportPermitImg", "carHeadImg"}) {
            user.addProperty(k, server.base + "/img/banner1.png");
        }
        signIn(user);
        DriverVipActivity activity = Robolectric.buildActivity(DriverVipActivity.class).setup().get();
        assertEquals("重新提交认证", text(activity, R.id.btn_auth_submit));
        ((EditText) activity.findViewById(R.id.et_company_auth_name)).setText("王师傅");
        activity.findViewById(R.id.btn_auth_submit).performClick();
        // Submitting first raises a confirmation AlertDialog, and the request is sent only when
        // its positive button is pressed. Without this click, the waits below would time out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server updates this same JsonObject, so polling it shows when the submission has
        // been stored, including the typed name.
        waitFor(() -> user.has("driverName") && "王师傅".equals(user.get("driverName").getAsString()));
        waitFor(() -> activity.successDialog.isShowing());
        // After a resubmission, authStatus is expected to stay 0, not the approved value 1 that
        // adminAuth sets in other tests.
        assertEquals(0, user.get("authStatus").getAsInt());
    }

    @Test
    public void driverVipWithOnlyAHeadImageAsksForTheMissingPhotos() {
        JsonObject user = newUser(1);
        user.addProperty("driverName", "王师傅");
        // Only logoImg is on record. After confirming, the check therefore passes the head photo
        // and stops at the next one, the driving licence (行驶证), which is named in the toast.
        user.addProperty("logoImg", server.base + "/img/banner1.png");
        signIn(user);
        DriverVipActivity activity = Robolectric.buildActivity(DriverVipActivity.class).setup().get();
        activity.findViewById(R.id.btn_auth_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("还没上传行驶证照片", waitForToast());
    }

    @Test
    public void newDriversVipRequestOnceApprovedShowsInThePersonCentreAndTheVipScreen() throws Exception {
        JsonObject user = signIn(newUser(1));
        DriverVipActivity vip = Robolectric.buildActivity(DriverVipActivity.class).setup().get();
        // A user with no photos on record sees the first-time label 提交认证 rather than the resubmit
        // one.
        assertEquals("提交认证", text(vip, R.id.btn_auth_submit));
        // Each photo button goes through pickPhoto, and each must report 上传成功 before the next one
        // is tried. That way all four URLs are on the record by the time the form is submitted.
        for (int id : new int[] {R.id.imgbnt_head_img, R.id.imgbnt_driving_license_img, R.id.imgbnt_road_transport_permit_img, R.id.imgbnt_car_head_img}) {
            vip.findViewById(id).performClick();
            pickPhoto(vip);
            assertEquals("上传成功", waitForToast());
        }
        type(vip, R.id.et_company_auth_name, "王师傅");
        // No confirmation dialog is clicked on this first-time submission; the test waits directly
        // for successDialog.
        vip.findViewById(R.id.btn_auth_submit).performClick();
        waitFor(() -> vip.successDialog.isShowing());
        assertEquals(0, user.get("authStatus").getAsInt());
        // The server's adminAuth action sets authStatus to 1 for the given phone. This is what
        // turns the person centre's label into 已认证.
        server.actions.get("adminAuth").run(Map.of("userPhone", user.get("driverPhone").getAsString(), "authStatus", "1"));
        DriverPersonCenterActivity centre = Robolectric.buildActivity(DriverPersonCenterActivity.class).setup().get();
        // The centre loads the user asynchronously, so the label is polled rather than read right
        // after setup.
        waitFor(() -> "已认证".equals(text(centre, R.id.no_vip)));
        DriverVipActivity again = Robolectric.buildActivity(DriverVipActivity.class).setup().get();
        // For an approved user, the submit button answers with a toast and no dialog, so the toast
        // can be read synchronously on the next line.
        again.findViewById(R.id.btn_auth_submit).performClick();
        assertEquals("您已认证，不需重复验证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipRefusesAMissingPhotoAndSpecialLineSubmissionReachesTheServer() {
        signIn(newUser(1));
        DriverVipActivity driver = Robolectric.buildActivity(DriverVipActivity.class).setup().get();
        ((EditText) driver.findViewById(R.id.et_company_auth_name)).setText("王师傅");
        // With no photos at all, the head-photo check fails before any confirmation dialog
        // appears, so the toast is already there when it is read.
        driver.findViewById(R.id.btn_auth_submit).performClick();
        assertEquals("还没上传上半身照片", ShadowToast.getTextOfLatestToast());

        JsonObject user = newUser(2);
        // The three images set here let the special-line photo checks pass. As a result, the empty
        // company address is the first thing refused after confirming.
        user.addProperty("roadTransportPermitImg", server.base + "/img/banner1.png");
        user.addProperty("companyLicenseImg", server.base + "/img/banner2.png");
        user.addProperty("logoImg", server.base + "/img/banner3.png");
        signIn(user);
        SpecialLineVipActivity line = Robolectric.buildActivity(SpecialLineVipActivity.class).setup().get();
        ((EditText) line.findViewById(R.id.et_company_auth_name)).setText("快运专线");
        // Clearing toasts stops the driver screen's earlier toast from satisfying the waitForToast
        // below.
        ShadowToast.reset();
        line.findViewById(R.id.btn_auth_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请输入公司地址", waitForToast());
        ((EditText) line.findViewById(R.id.et_company_address)).setText("城南物流园");
        line.findViewById(R.id.btn_auth_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The special-line screen sends the company address in the driverLicenseImg field, so the
        // record is checked there for the address and in driverName for the company name.
        waitFor(() -> user.has("driverLicenseImg"));
        assertEquals("城南物流园", user.get("driverLicenseImg").getAsString());
        assertEquals("快运专线", user.get("driverName").getAsString());
    }

    @Test
    public void specialLineResubmissionWithoutLicenceOrDoorPhotoOnRecordAsksForThem() {
        JsonObject user = newUser(2);
        user.addProperty("driverName", "快运专线");
        // driverLicenseImg holds the company address, matching what a special-line submission
        // stores in that field.
        user.addProperty("driverLicenseImg", "城南物流园");
        user.addProperty("roadTransportPermitImg", server.base + "/img/banner1.png");
        signIn(user);
        SpecialLineVipActivity line = Robolectric.buildActivity(SpecialLineVipActivity.class).setup().get();
        line.findViewById(R.id.btn_auth_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // companyLicenseImg is absent from the record, so after confirming, the screen asks for
        // the business licence (营业执照).
        assertEquals("还没上传营业执照", waitForToast());
    }

    @Test
    public void expiredTokenOnAnyScreenLeadsToLogin() {
        signIn(newUser(1));
        // Replacing the stored login_token means the main screen's first request carries a token
        // the server does not accept.
        PreferenceUtils.put(context(), "login_token", "expired-token");
        DriverMainActivity activity = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        // Expiry must start LoginActivity, show the expiry toast, reset login_token to the empty
        // string and finish the screen that noticed it.
        Intent next = waitForStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceUtils.get(context(), "login_token", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiredLoginOnMyOrdersAboveThePausedMainLeadsToLogin() {
        signIn(newUser(1));
        ActivityController<DriverMainActivity> main = Robolectric.buildActivity(DriverMainActivity.class).setup();
        main.get().findViewById(R.id.menu_my_order).performClick();
        // The orders intent is captured from main before main is paused. The orders screen is then
        // built from it, so that screen sits above a paused main.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        PreferenceUtils.put(context(), "login_token", "expired-token");
        ShadowToast.reset();
        DriverMyOrderActivity orders = Robolectric.buildActivity(DriverMyOrderActivity.class, next).setup().get();
        // LoginActivity is recorded as started from the paused main activity, while the orders
        // screen, where expiry was detected, is the one expected to finish.
        assertEquals(LoginActivity.class.getName(), waitForStarted(main.get()).getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceUtils.get(context(), "login_token", ""));
        assertTrue(orders.isFinishing());
    }

    @Test
    public void pollingServiceCountReachesTheBadge() {
        JsonObject user = signIn(newUser(1));
        // created but not resumed: the badge can only learn the count from the service
        DriverMainActivity activity = Robolectric.buildActivity(DriverMainActivity.class).create().get();
        // The badge view is looked up before the messages are raised and the service created, so
        // the assertions see only what the service delivered.
        TextView badge = (TextView) activity.findViewById(R.id.tv_msg_count);
        server.raiseMessage(user, "新订单", "您有新的订单", null);
        server.raiseMessage(user, "新订单", "您有新的订单", null);
        // buildService(...).create() runs only the service's onCreate. That alone has to start the
        // polling that fills the badge.
        Robolectric.buildService(CheckMessageService.class).create();
        // Two raised messages must show as the text 2, make the badge visible, and leave 2 in the
        // static DriverApplication.unreadMessageCount.
        waitFor(() -> "2".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(2, DriverApplication.unreadMessageCount);
    }

    @Test
    public void bannerTapOpensItsPage() {
        signIn(newUser(1));
        DriverMainActivity activity = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        // banners stays null until the banner response arrives, so clicking before this wait would
        // find no banner views.
        waitFor(() -> activity.banners != null);
        // bannerViews.get(1) is compared with banners.get(1), so the two lists are relied on to
        // share the same order.
        activity.bannerViews.get(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerDetailActivity.class.getName(), next.getComponent().getClassName());
        String url = activity.banners.get(1).getBannerUrl();
        assertEquals(url, next.getStringExtra("url"));
        BannerDetailActivity detail = Robolectric.buildActivity(BannerDetailActivity.class, next).setup().get();
        // The detail screen must load into its WebView exactly the URL passed in the intent extra.
        assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.webview_banner)).getLastLoadedUrl());
        detail.findViewById(R.id.tv_banner_close).performClick();
        assertTrue(detail.isFinishing());
    }
    @Test
    public void personCentreFromTheMenuShowsPhoneAuthBalanceAndUnreadCount() throws Exception {
        JsonObject user = signIn(newUser(1));
        // Approval and balance are set on the server record before the main screen is built. The
        // person centre therefore fetches them on its first load.
        server.actions.get("adminAuth").run(Map.of("userPhone", user.get("driverPhone").getAsString(), "authStatus", "1"));
        user.addProperty("balance", 12.5);
        server.raiseMessage(user, "新订单", "您有新的订单", null);
        DriverMainActivity main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        main.findViewById(R.id.menu_person_center).performClick();
        // The centre is built from the intent the menu click started, so any extras the menu adds
        // are present.
        Intent next = shadowOf(main).getNextStartedActivity();
        DriverPersonCenterActivity activity = Robolectric.buildActivity(DriverPersonCenterActivity.class, next).setup().get();
        // The balance is shown with the prefix 余额：, so 12.5 becomes 余额：12.5.
        waitFor(() -> "余额：12.5".equals(text(activity, R.id.tv_pc_balance)));
        assertEquals(user.get("driverPhone").getAsString(), text(activity, R.id.tv_phone));
        assertEquals("已认证", text(activity, R.id.no_vip));
        // Polled on its own, because passing the balance wait does not guarantee that the unread
        // count is on screen yet.
        waitFor(() -> "2".equals(text(activity, R.id.tv_msg_num)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_msg_num).getVisibility());
    }

    @Test
    public void logoutFromBothPersonCentresReturnsToLoginAndForgetsTheToken() {
        signIn(newUser(1));
        DriverPersonCenterActivity driver = Robolectric.buildActivity(DriverPersonCenterActivity.class).setup().get();
        driver.findViewById(R.id.btn_logout).performClick();
        // Logout must start LoginActivity, reset login_token to empty and finish the person
        // centre.
        assertEquals(LoginActivity.class.getName(), shadowOf(driver).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PreferenceUtils.get(context(), "login_token", ""));
        assertTrue(driver.isFinishing());

        signIn(newUser(2));
        SpecialLinePersonCenterActivity line = Robolectric.buildActivity(SpecialLinePersonCenterActivity.class).setup().get();
        // The wait for 未认证 makes sure the special-line user's data has loaded before logout is
        // clicked.
        waitFor(() -> "未认证".equals(text(line, R.id.no_vip)));
        line.findViewById(R.id.btn_logout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(line).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PreferenceUtils.get(context(), "login_token", ""));
        assertTrue(line.isFinishing());
    }

    @Test
    public void newHeadImageIsUploadedAndSavedInBothRolesSettings() throws Exception {
        Class<?>[] screens = {DriverMyInfoActivity.class, SpecialLineMyInfoActivity.class};
        for (int role = 1; role <= 2; role++) {
            JsonObject user = signIn(newUser(role));
            Activity activity = Robolectric.buildActivity(screens[role - 1].asSubclass(Activity.class)).setup().get();
            activity.findViewById(R.id.head_img_change).performClick();
            // Clicking the head image opens a chooser dialog; its select-photo item starts the
            // gallery for a result.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
            Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
            // The gallery intent carries an EXTRA_OUTPUT Uri. Because no real gallery runs here,
            // the test writes the picked photo bytes to that path itself.
            File photo = new File(((Uri) gallery.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            ShadowToast.reset();
            // Delivering RESULT_OK with no data makes the screen read the photo from the file it
            // named in EXTRA_OUTPUT.
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, null);
            waitFor(() -> user.has("headImg"));
            String url = user.get("headImg").getAsString();
            // Uploads are stored by file name, so the key is the part of the headImg URL after the
            // last slash.
            assertTrue(server.images.containsKey(url.substring(url.lastIndexOf('/') + 1)));
            waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
            // The new URL must also be cached on the application's current user, not only on the
            // server.
            assertEquals(url, DriverApplication.getInstance().getUser().getHeadImg());
        }
    }

    @Test
    public void headImageTakenWithTheCameraAndCroppedIsUploaded() throws Exception {
        JsonObject user = signIn(newUser(1));
        DriverMyInfoActivity activity = Robolectric.buildActivity(DriverMyInfoActivity.class).setup().get();
        activity.findViewById(R.id.head_img_change).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Take-photo starts the system camera with an EXTRA_OUTPUT Uri, and the test writes the
        // captured bytes through the ContentResolver.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream out = context().getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 9, 9, 9});
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent's data must point at the file the camera result was written to; byte 4
        // being 9 confirms the camera bytes, not other content.
        byte[] taken = Files.readAllBytes(new File(crop.getData().getPath()).toPath());
        assertEquals(9, taken[4]);
        byte[] cropped = {(byte) 0xFF, (byte) 0xD8, 7, 7};
        // The cropped bytes differ from the camera bytes, so the array check below proves that the
        // crop output, not the raw capture, was uploaded.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), cropped);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> user.has("headImg"));
        String url = user.get("headImg").getAsString();
        assertTrue(Arrays.equals(cropped, server.images.get(url.substring(url.lastIndexOf('/') + 1))));
    }

    @Test
    public void photoPickedWhileTheSettingsOrVipScreenIsRecreatedIsUploaded() throws Exception {
        JsonObject user = signIn(newUser(2));
        // After this call the photo file exists but the activity has been recreated. The result
        // therefore reaches a new instance that still has to know where the photo was written.
        ActivityController<SpecialLineMyInfoActivity> screen = pickThenRecreate(SpecialLineMyInfoActivity.class, R.id.head_img_change);
        // onActivityResult is called directly with request code 1002 and a null Intent, so the
        // upload can rely only on state that survived recreation.
        screen.get().onActivityResult(1002, Activity.RESULT_OK, null);
        waitFor(() -> user.has("headImg"));
        ActivityController<SpecialLineVipActivity> vip = pickThenRecreate(SpecialLineVipActivity.class, R.id.imgbnt_company_visiting_card);
        vip.get().onActivityResult(1002, Activity.RESULT_OK, null);
        // visitingCardUrl is set once the upload has answered, which shows that the recreated VIP
        // screen finished it.
        waitFor(() -> vip.get().visitingCardUrl != null);

        JsonObject driver = signIn(newUser(1));
        ActivityController<DriverMyInfoActivity> settings = pickThenRecreate(DriverMyInfoActivity.class, R.id.head_img_change);
        settings.get().onActivityResult(1002, Activity.RESULT_OK, null);
        waitFor(() -> driver.has("headImg"));
        ActivityController<DriverVipActivity> auth = pickThenRecreate(DriverVipActivity.class, R.id.imgbnt_car_head_img);
        auth.get().onActivityResult(1002, Activity.RESULT_OK, null);
        waitFor(() -> auth.get().carHeadImageUrl != null);
    }

    /**
     * Opens the screen, picks a photo through the given button's dialog, writes png() to the
     * picker's EXTRA_OUTPUT path, and returns the controller after recreate, which now holds the
     * new activity instance.
     */
    private static <T extends Activity> ActivityController<T> pickThenRecreate(Class<T> type, int button) throws Exception {
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        screen.get().findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        Intent gallery = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        Files.write(new File(((Uri) gallery.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), png());
        return screen.recreate();
    }

    @Test
    public void voiceChoiceIsSpokenAndStored() {
        signIn(newUser(2));
        SpecialLineMyInfoActivity activity = Robolectric.buildActivity(SpecialLineMyInfoActivity.class).setup().get();
        activity.findViewById(R.id.yuyin_chose_bnt).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking item 2 picks the third entry of the voice list.
        shadowOf(dialog).clickOnItem(2);
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The TextToSpeech shadow does not initialise by itself, so onInit(SUCCESS) is fired by
        // hand before the sample sentence is checked.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("您好我是小研(普通话)", speech.getLastSpokenText());
        // The choice is saved only when the positive button is pressed; picking an item alone only
        // plays the sample.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "小研(普通话)".equals(text(activity, R.id.yuyin_people)));
        // Two preferences are written: openYuYinPeople holds the engine voice name and YuYinPeople
        // holds the label shown on screen.
        assertEquals("vixy", PreferenceUtils.get(context(), "openYuYinPeople", ""));
        assertEquals("小研(普通话)", PreferenceUtils.get(context(), "YuYinPeople", ""));
    }

    @Test
    public void voiceChooserOpensBeforeTheUserIsLoaded() {
        // loginAs is used here instead of signIn, and the chooser has to show even though the user
        // has not been loaded.
        loginAs(newUser(2));
        SpecialLineMyInfoActivity activity = Robolectric.buildActivity(SpecialLineMyInfoActivity.class).setup().get();
        activity.findViewById(R.id.yuyin_chose_bnt).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void changePasswordDialogRefusesAMismatchAndChangesThePassword() {
        JsonObject user = signIn(newUser(1));
        String phone = user.get("driverPhone").getAsString();
        DriverMyInfoActivity activity = Robolectric.buildActivity(DriverMyInfoActivity.class).setup().get();
        activity.findViewById(R.id.tv_change_pwd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_retrieve_pwd_phone)).setText(phone);
        dialog.findViewById(R.id.btn_retrieve_pwd_code).performClick();
        // SMS codes are keyed as phone/purpose; purpose 2 is also the one the password-reset
        // screen uses in RegisterTest.
        waitFor(() -> server.smsCodes.containsKey(phone + "/2"));
        ((EditText) dialog.findViewById(R.id.et_retrieve_pwd_code)).setText(server.smsCodes.get(phone + "/2"));
        ((EditText) dialog.findViewById(R.id.et_retrieve_pwd1)).setText("abc123");
        ((EditText) dialog.findViewById(R.id.et_retrieve_pwd2)).setText("abc124");
        dialog.findViewById(R.id.btn_retrieve_pwd).performClick();
        // The mismatch is caught on the device, so the toast is there at once and no request is
        // made.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_retrieve_pwd2)).setText("abc123");
        dialog.findViewById(R.id.btn_retrieve_pwd).performClick();
        // The server stores the password as its MD5, so the record is compared with StubServer.md5
        // of the new password.
        waitFor(() -> StubServer.md5("abc123").equals(user.get("pwd").getAsString()));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void mainMenusOpenTheScreensOfTheRoleAndTheContactDialogDials() {
        // Each map links a main-menu view id to the activity that clicking it must start for that
        // role; both maps share the my-order and person-centre ids.
        Map<Integer, Class<?>> driver = Map.of(R.id.menu_publish_car_source, DriverPublishCarSource.class,
                R.id.menu_whole_goods_source, DriverWholeGoodsSourceActivity.class, R.id.menu_my_car_source, DriverMyCarSourceActivity.class,
                R.id.menu_my_order, DriverMyOrderActivity.class, R.id.menu_person_center, DriverPersonCenterActivity.class);
        Map<Integer, Class<?>> line = Map.of(R.id.menu_lingdan, SpecialLineLingDanGoodsSourceActivity.class,
                R.id.menu_my_line, SpecialLineMyLineActivity.class, R.id.menu_add_my_line, SpecialLineAddLineActivity.class,
                R.id.menu_my_order, SpecialLineMyOrderActivity.class, R.id.menu_person_center, SpecialLinePersonCenterActivity.class);
        for (int role = 1; role <= 2; role++) {
            signIn(newUser(role));
            Class<? extends Activity> type = role == 1 ? DriverMainActivity.class : SpecialLineMainActivity.class;
            Activity main = Robolectric.buildActivity(type).setup().get();
            for (Map.Entry<Integer, Class<?>> menu : (role == 1 ? driver : line).entrySet()) {
                // Each started intent is taken off the queue right after its click, so the
                // iteration order of Map.of does not affect the pairing.
                main.findViewById(menu.getKey()).performClick();
                assertEquals(menu.getValue().getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
            main.findViewById(R.id.menu_connection_server).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dail_now).performClick();
            Intent call = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            // The contact dialog's dial button places an ACTION_CALL to the number in the
            // num_customer_service string.
            assertEquals("tel:" + main.getString(R.string.num_customer_service), call.getDataString());
        }
    }

    @Test
    public void settingsShowTheVersionOpenAboutAndKeepTheSoundSwitch() {
        signIn(newUser(1));
        DriverMyInfoActivity activity = Robolectric.buildActivity(DriverMyInfoActivity.class).setup().get();
        assertEquals("v1.0", text(activity, R.id.tv_version_name));
        activity.findViewById(R.id.about_me_bnt).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.close_bnt).performClick();
        assertTrue(!about.isShowing());
        ((CheckBox) activity.findViewById(R.id.cb_close_sound)).setChecked(false);
        // get defaults to true here, so reading false proves that unchecking the box wrote the
        // preference.
        assertEquals(false, PreferenceUtils.get(context(), "openSounds", true));
    }

    @Test
    public void updateCheckOffersANewerVersionForDownloadElseSaysItIsTheLatest() throws Exception {
        signIn(newUser(2));
        SpecialLineMyInfoActivity activity = Robolectric.buildActivity(SpecialLineMyInfoActivity.class).setup().get();
        String url = server.base + "/app/driver-1.1.apk";
        // adminVersion makes the server offer version 1.1 with this download URL.
        server.actions.get("adminVersion").run(Map.of("versionName", "1.1", "downloadUrl", url));
        try {
            activity.findViewById(R.id.tv_version_update).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
            assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Accepting the update opens the download URL with ACTION_VIEW and does not download
            // inside the app.
            Intent download = waitForStarted(activity);
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(url, download.getDataString());
        } finally {
            // The server is put back to version 1.0 even if an assertion fails, so later checks
            // and tests see the app as up to date.
            server.actions.get("adminVersion").run(Map.of("versionName", "1.0", "downloadUrl", ""));
        }
        activity.findViewById(R.id.tv_version_update).performClick();
        // With the server back at 1.0, the check reports 已是最新版本 instead of showing a dialog.
        assertEquals("已是最新版本", waitForToast());
    }

    @Test
    public void shareFromBothPersonCentresOpensAChooser() {
        Class<?>[] centres = {DriverPersonCenterActivity.class, SpecialLinePersonCenterActivity.class};
        for (int role = 1; role <= 2; role++) {
            signIn(newUser(role));
            Activity centre = Robolectric.buildActivity(centres[role - 1].asSubclass(Activity.class)).setup().get();
            centre.findViewById(R.id.share_bnt).performClick();
            Intent chooser = shadowOf(centre).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://"));
        }
    }
}

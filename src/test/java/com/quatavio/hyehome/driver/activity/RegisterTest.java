/*
 * Robolectric tests for registration, the agreement screen and password reset, run against the
 * ServerTest server without signing in first. requestCode types a phone into whichever phone field
 * the screen has, clicks the given code button, waits for the 验证码已发送 toast and reads the code the
 * server recorded under phone/purpose. Purpose 1 is used for registration and 2 for password
 * reset. submitRegistration fills in phone, code and a fixed password, then submits. The
 * successful flows end on LoginActivity, where the next screen depends on the user's role.
 */
package com.quatavio.hyehome.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends ServerTest {

    /** Asks for a code of the screen's button and returns the one the stand-in sent. */
    private static String requestCode(Activity activity, int button, String phone, String purpose) {
        // Clearing toasts first means the waitForToast below can only be satisfied by the reply to
        // this request.
        ShadowToast.reset();
        // RegisterActivity uses et_user_phone; any other activity is assumed to use the
        // password-reset field et_retrieve_pwd_phone.
        type(activity, activity instanceof RegisterActivity ? R.id.et_user_phone : R.id.et_retrieve_pwd_phone, phone);
        activity.findViewById(button).performClick();
        assertEquals("验证码已发送", waitForToast());
        // The result is null if the server recorded no code under this phone/purpose key.
        return server.smsCodes.get(phone + "/" + purpose);
    }

    private static RegisterActivity register(Intent intent) {
        // A null intent is allowed, for tests that do not come from the login screen.
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static String submitRegistration(RegisterActivity activity, String phone, String code) {
        ShadowToast.reset();
        type(activity, R.id.et_user_phone, phone);
        type(activity, R.id.et_auth_code, code);
        // The fixed password abc12345 is what the first test later types on the login screen.
        type(activity, R.id.et_register_passwd, "abc12345");
        activity.findViewById(R.id.btn_register_submit).performClick();
        // The toast is read straight after the click. It shows a local validation message, but a
        // server reply may not have arrived yet, so callers wait for that separately.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newDriverRegistersReturnsToLoginWithThePhoneAndLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        RegisterActivity activity = register(toRegister);
        String phone = newPhone();
        String code = requestCode(activity, R.id.btn_get_regist_code, phone, "1");
        submitRegistration(activity, phone, code);
        // A successful registration finishes the activity, and the 注册成功 toast plus role 1 on the
        // server record are checked after that.
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.userByPhone(phone).get("role").getAsInt());

        // The register screen's result is handed back to the login screen by hand, which must fill
        // the username field with the new phone.
        shadowOf(login).receiveResult(toRegister, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.et_login_username)).getText().toString());
        type(login, R.id.et_login_password, "abc12345");
        login.findViewById(R.id.btn_login).performClick();
        // A role 1 user logging in is sent to DriverMainActivity.
        assertEquals(DriverMainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
    }

    @Test
    public void registerRefusesBadPhonesAndShowsTheServersMessage() {
        RegisterActivity activity = register(null);
        activity.findViewById(R.id.btn_get_regist_code).performClick();
        // With an empty phone, and then one that fails the format check, the screen answers
        // locally, so both toasts can be read at once.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_user_phone, "12345678901");
        activity.findViewById(R.id.btn_get_regist_code).performClick();
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        type(activity, R.id.et_user_phone, newUser(1).get("driverPhone").getAsString());
        activity.findViewById(R.id.btn_get_regist_code).performClick();
        // A phone that already belongs to a user is refused by the server, so the toast is
        // awaited.
        assertEquals("号码已注册", waitForToast());

        String phone = newPhone();
        requestCode(activity, R.id.btn_get_regist_code, phone, "1");
        submitRegistration(activity, phone, "000000");
        // The code 000000 is refused by the server, and the screen shows the server's message
        // after a 注册失败 prefix and stays open.
        assertEquals("注册失败  验证码错误", waitForToast());
        assertFalse(activity.isFinishing());

        ((CheckBox) activity.findViewById(R.id.cb_protocal)).setChecked(false);
        // Unchecking the agreement box must make the submit button unclickable.
        assertFalse(activity.findViewById(R.id.btn_register_submit).isClickable());
    }

    @Test
    public void agreementOpensFromRegisterAndListsQuestionsAndAnswers() {
        RegisterActivity activity = register(null);
        activity.findViewById(R.id.tv_agreement).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // visible() attaches the window, so the ListView lays out its rows and getChildAt(0)
        // returns a view.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().visible().get();

        ListView list = agreement.findViewById(R.id.listView_agreement);
        String[] questions = agreement.getResources().getStringArray(R.array.agreement_title_string_array);
        // The list has one row per entry of the question array, and row 0 pairs the first question
        // with the first intro entry.
        assertEquals(questions.length, list.getAdapter().getCount());
        assertEquals(questions[0], ((TextView) list.getChildAt(0).findViewById(R.id.textView_question)).getText().toString());
        assertEquals(agreement.getResources().getStringArray(R.array.agreement_intro_string_array)[0],
                ((TextView) list.getChildAt(0).findViewById(R.id.textView_answer)).getText().toString());
        agreement.findViewById(R.id.ib_title_back).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void passwordResetWithSmsCodeLetsTheUserLogInWithTheNewPassword() {
        // The user is an existing role 2 user, so a successful login below leads to the
        // special-line main screen.
        String phone = newUser(2).get("driverPhone").getAsString();
        RetrievePasswordActivity activity = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        type(activity, R.id.et_retrieve_pwd_code, requestCode(activity, R.id.btn_retrieve_pwd_code, phone, "2"));
        type(activity, R.id.et_retrieve_pwd1, "newpass1");
        type(activity, R.id.et_retrieve_pwd2, "newpass2");
        activity.findViewById(R.id.btn_retrieve_pwd).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_retrieve_pwd2, "newpass1");
        activity.findViewById(R.id.btn_retrieve_pwd).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修改成功", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        // The finished reset screen returns the phone under user_phone for the login screen.
        assertEquals(phone, shadowOf(activity).getResultIntent().getStringExtra("user_phone"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, phone);
        type(login, R.id.et_login_password, "newpass1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(SpecialLineMainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
    }

    @Test
    public void specialLineRegistersWithAVoiceCodeAndARecommender() {
        RegisterActivity activity = register(null);
        String phone = newPhone();
        type(activity, R.id.et_user_phone, phone);
        // The voice-code button opens a popup window, and confirming in it sends the code. The
        // code is stored under the same phone/1 key as an SMS registration code.
        activity.findViewById(R.id.tv_voice).performClick();
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bnt_voice_confirm).performClick();
        assertEquals("验证码已发送", waitForToast());
        // Choosing the special-line button makes the registration create a role 2 user.
        activity.findViewById(R.id.bnt_special_line).performClick();
        String recommender = newUser(1).get("driverPhone").getAsString();
        // The recommender is an existing user's phone, and it must be stored on the new record as
        // recommendUser.
        type(activity, R.id.et_register_recommend, recommender);
        submitRegistration(activity, phone, server.smsCodes.get(phone + "/1"));
        waitFor(activity::isFinishing);
        assertEquals(2, server.userByPhone(phone).get("role").getAsInt());
        assertEquals(recommender, server.userByPhone(phone).get("recommendUser").getAsString());
    }
}

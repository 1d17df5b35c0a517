/*
 * Runs the start and login screens under Robolectric against the in-process server from
 * ServerTest. Each test checks which activity a path starts, the toast it shows and the login
 * token it leaves in preferences. Start tests build StartActivity and read the intent it fires.
 * Login tests type into the two fields and click the button. Throughout, the tests expect role 1
 * accounts to land on DriverMainActivity and role 2 accounts on SpecialLineMainActivity.
 */
package com.quatavio.hyehome.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartLoginTest extends ServerTest {

    /**
     * Builds and sets up a fresh StartActivity, advances the main looper one second so work posted
     * with a delay of up to a second runs, then returns the intent that waitForStarted gives for
     * it.
     */
    private Intent start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return waitForStarted(activity);
    }

    @Test
    public void startWithoutTokenGoesToLogin() {
        // With no token stored, the start screen has no login to check and must go straight to
        // LoginActivity.
        PreferenceUtils.remove(context(), "login_token");
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void startWithValidTokenGoesToTheMainOfTheRole() {
        loginAs(newUser(1));
        assertEquals(DriverMainActivity.class.getName(), start().getComponent().getClassName());
        // A second login in the same test replaces the stored token, so the second start is
        // expected to follow the role 2 account rather than the first user.
        loginAs(newUser(2));
        assertEquals(SpecialLineMainActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void startWithUnknownTokenSaysExpiredAndGoesToLogin() {
        // The server never issued this token, so the app is expected to treat it as expired: show
        // the expired toast and reset the stored token to an empty string.
        PreferenceUtils.put(context(), "login_token", "no-such-token");
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceUtils.get(context(), "login_token", ""));
    }

    /**
     * Opens a new LoginActivity, types phone and password into its two fields and clicks login. It
     * returns the activity so callers can wait for its next screen or toast.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginOfBothRolesReachesTheirMainsAndStoresTheToken() {
        JsonObject driver = newUser(1);
        LoginActivity activity = login(driver.get("driverPhone").getAsString(), "123456");
        assertEquals(DriverMainActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        String token = (String) PreferenceUtils.get(context(), "login_token", "");
        // The saved token must map, in the server's token table, to this driver's phone, so the
        // stored value is the one the server handed out.
        assertEquals(driver.get("driverPhone").getAsString(), server.tokens.get(token));

        JsonObject line = newUser(2);
        activity = login(line.get("driverPhone").getAsString(), "123456");
        assertEquals(SpecialLineMainActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
    }

    @Test
    public void loginAcceptsMobileNumbersOfThe16xAnd19xRanges() {
        for (String prefix : new String[] {"166", "199"}) {
            // Keeps everything in newPhone() after its first three characters and swaps in the
            // prefix, so only the range differs between the two passes.
            JsonObject driver = server.addUser(prefix + newPhone().substring(3), "123456", 1);
            LoginActivity activity = login(driver.get("driverPhone").getAsString(), "123456");
            assertEquals(DriverMainActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        }
    }

    @Test
    public void loginRefusesBadInput() {
        // The empty-phone, bad-format and empty-password checks answer at once with a toast,
        // before any request, so the latest toast can be read straight after the click.
        login("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login("12345678901", "123456");
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        login(newPhone(), "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // Clears earlier toasts so the one read next can only come from the wrong-password
        // request.
        ShadowToast.reset();
        LoginActivity activity = login(newUser(1).get("driverPhone").getAsString(), "wrong");
        assertEquals("密码错误", waitForToast());
        // A wrong password must leave the user on the login screen, with nothing started and the
        // activity not finishing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }
}

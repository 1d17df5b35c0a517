package com.quatavio.hyehome.driver.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;


import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Base of the screen tests: one stand-in server per test JVM, helpers to wait for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static final StubServer server;
    private static final AtomicInteger phones = new AtomicInteger(5000000);

    static {
        try {
            server = new StubServer().start(0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("app.server", server.base);
    }

    /** The host's media provider, which a camera address needs (Robolectric has none). */
    @Before
    public void startMediaProvider() {
        Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);
    }

    @After
    public void forgetSession() {
        DriverApplication.getInstance().activityStack.clear();
        DriverApplication.getInstance().setUser(null);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh phone number that the login regex accepts. */
    protected static String newPhone() {
        return "158" + phones.incrementAndGet() + "0";
    }

    /** A new user of the role with password 123456. */
    protected static JsonObject newUser(int role) {
        return server.addUser(newPhone(), "123456", role);
    }

    /** Logs the user in as the app would have stored it (token pref). */
    protected static String loginAs(JsonObject user) {
        String token = server.login(user);
        PreferenceUtils.put(context(), "login_token", token);
        return token;
    }

    /** Logs the user in and sets it as the app's user, as login does. */
    protected static JsonObject signIn(JsonObject user) {
        loginAs(user);
        DriverApplication.getInstance().setUser(new Gson().fromJson(StubServer.view(user), User.class));
        return user;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Idles the main looper until the condition holds (loopj answers from a pool thread). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a toast; call ShadowToast.reset() before the action when an earlier toast may stand. */
    protected static String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent waitForStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Picks a photo in the PhotoSelectDialog: writes the cropped photo where the gallery would and returns it to the screen. */
    protected static void pickPhoto(Activity a) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        File file = new File(((Uri) gallery.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png());
        }
        ShadowToast.reset();
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, null);
    }

    /** Runs the steps while the stand-in answers the action with success and no data, then restores the action. */
    protected static void withoutData(String action, Runnable steps) {
        StubServer.Action real = server.actions.put(action, p -> StubServer.ok(null));
        try {
            steps.run();
        } finally {
            server.actions.put(action, real);
        }
    }

    /** Scrolls the list to its end and pulls it up by 600 px as a finger does. */
    protected static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
        }
        long t = SystemClock.uptimeMillis();
        int y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - 600, 0));
    }
}

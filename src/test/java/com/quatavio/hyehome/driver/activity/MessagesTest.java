package com.quatavio.hyehome.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagesTest extends ServerTest {

    private static final Class<?>[] CENTRES = {DriverMessageCenterActivity.class, SpecialLineMessageCenterActivity.class};

    /** Logs the user in and opens the message centre of the role from the main screen's icon. */
    private static Activity openCentre(JsonObject user) {
        loginAs(user);
        Class<? extends Activity> main = user.get("role").getAsInt() == 1 ? DriverMainActivity.class : SpecialLineMainActivity.class;
        Activity mainScreen = Robolectric.buildActivity(main).setup().get();
        mainScreen.findViewById(R.id.tv_title_msg).performClick();
        Intent intent = shadowOf(mainScreen).getNextStartedActivity();
        assertEquals(CENTRES[user.get("role").getAsInt() - 1].getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CENTRES[user.get("role").getAsInt() - 1].asSubclass(Activity.class), intent).setup().get();
    }

    /** The centre of a user who has the messages of these titles (raised oldest first), once they show. */
    private static Activity centreWith(JsonObject user, String... titles) {
        for (String t : titles) {
            server.raiseMessage(user, t, t, null);
        }
        Activity centre = openCentre(user);
        waitFor(() -> messages(centre).size() == titles.length);
        return centre;
    }

    private static List<?> messages(Activity centre) {
        return centre instanceof DriverMessageCenterActivity ? ((DriverMessageCenterActivity) centre).messages
                : ((SpecialLineMessageCenterActivity) centre).messages;
    }

    private static PullToRefreshListView pullView(Activity centre) {
        return (PullToRefreshListView) centre.findViewById(R.id.listview_message_center);
    }

    /** The row of message i, laid out on screen (row 0 of the list is its header). */
    private static View row(Activity centre, int i) {
        ListView list = pullView(centre).getRefreshableView();
        list.setSelection(i + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
    }

    private static int icon(View row) {
        return shadowOf(row.findViewById(R.id.message_center_icon).getBackground()).getCreatedFromResId();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.message_title)).getText().toString();
    }

    private static void click(Activity centre, int i) {
        View row = row(centre, i);
        ListView list = pullView(centre).getRefreshableView();
        list.performItemClick(row, i + 1, i + 1);
    }


    private static int unread(JsonObject user) {
        int n = 0;
        for (JsonObject m : server.messages) {
            if (m.get("usersId").equals(user.get("id")) && m.get("hasRead").getAsInt() == 0) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void listShowsOwnMessagesNewestFirstWithReadIconsAndPages() {
        JsonObject driver = newUser(1);
        server.raiseMessage(newUser(1), "别人的消息", "不应显示", null);
        for (int i = 1; i <= 12; i++) {
            server.raiseMessage(driver, "消息" + i, "内容" + i, null).addProperty("hasRead", i == 1 ? 1 : 0);
        }
        Activity centre = openCentre(driver);
        waitFor(() -> messages(centre).size() == 10);
        assertEquals("消息12", title(row(centre, 0)));
        assertEquals(R.drawable.msg_new_icon, icon(row(centre, 0)));

        pullUp(pullView(centre));
        waitFor(() -> messages(centre).size() == 12);
        assertEquals("消息1", title(row(centre, 11)));
        assertEquals(R.drawable.msg_reader_icon, icon(row(centre, 11)));

        ShadowToast.reset();
        pullUp(pullView(centre));
        assertEquals("已经没有更多数据", waitForToast());
        assertEquals(12, messages(centre).size());
    }

    @Test
    public void emptyListShowsTheNoMessageView() {
        Activity centre = openCentre(newUser(2));
        View empty = centre.findViewById(R.id.tv_no_message_bg);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void centresTakeASuccessWithoutDataAsNoMessages() {
        withoutData("messageList", () -> {
            for (int role = 1; role <= 2; role++) {
                View empty = openCentre(newUser(role)).findViewById(R.id.tv_no_message_bg);
                waitFor(() -> empty.getVisibility() == View.VISIBLE);
            }
        });
    }

    @Test
    public void openingAnUnreadMessageMarksItRead() {
        for (int role = 1; role <= 2; role++) {
            JsonObject user = newUser(role);
            Activity centre = centreWith(user, "通知");
            click(centre, 0);
            assertEquals(R.drawable.msg_reader_icon, icon(row(centre, 0)));
            waitFor(() -> unread(user) == 0);
        }
    }

    private static JsonObject publishFor(JsonObject user, int ordersType) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("driverId", user.get("id").getAsString());
        p.put("ordersType", String.valueOf(ordersType));
        return server.actions.get("adminPublish").run(p).getAsJsonObject("data");
    }

    @Test
    public void orderMessageOpensTheDetailOfTheOrdersState() throws Exception {
        JsonObject driver = newUser(1);
        JsonObject order = publishFor(driver, 1);
        Activity centre = openCentre(driver);
        waitFor(() -> messages(centre).size() == 1);
        click(centre, 0);
        Intent intent = waitForStarted(centre);
        assertEquals(DriverToConfirmedDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getSerializableExtra("orderData"));

        JsonObject line = newUser(2);
        order = publishFor(line, 2);
        order.addProperty("ordersState", 5);
        Activity lineCentre = openCentre(line);
        waitFor(() -> messages(lineCentre).size() == 1);
        click(lineCentre, 0);
        assertEquals(SpecialLineUnderwayDetailActivity.class.getName(), waitForStarted(lineCentre).getComponent().getClassName());
        order.addProperty("ordersState", 8);
        click(lineCentre, 0);
        assertEquals(SpecialLineCompletedDetailActivity.class.getName(), waitForStarted(lineCentre).getComponent().getClassName());
    }

    @Test
    public void lineApprovalMessageOpensTheLtlGoods() throws Exception {
        JsonObject line = newUser(2);
        Map<String, String> p = new HashMap<>();
        p.put("token", loginAs(line));
        p.put("starCity", "广州市");
        p.put("endCity", "长沙市");
        server.actions.get("lineAdd").run(p);
        p.put("id", server.actions.get("lineList").run(p).getAsJsonObject("data").getAsJsonArray("dataList")
                .get(0).getAsJsonObject().get("id").getAsString());
        p.put("state", "1");
        server.actions.get("adminLineState").run(p);
        Activity centre = openCentre(line);
        waitFor(() -> messages(centre).size() == 1);
        assertEquals("线路审核", title(row(centre, 0)));
        click(centre, 0);
        assertEquals(SpecialLineLingDanGoodsSourceActivity.class.getName(), waitForStarted(centre).getComponent().getClassName());
    }

    @Test
    public void allReadClearsTheUnreadCount() {
        for (int role = 1; role <= 2; role++) {
            JsonObject user = newUser(role);
            Activity centre = centreWith(user, "一", "二");
            ShadowToast.reset();
            centre.findViewById(R.id.iv_all_read).performClick();
            assertEquals("已全部设成已读", waitForToast());
            assertEquals(0, unread(user));
            waitFor(() -> messages(centre).size() == 2);
            assertEquals(R.drawable.msg_reader_icon, icon(row(centre, 0)));
            assertEquals(R.drawable.msg_reader_icon, icon(row(centre, 1)));
        }
    }

    @Test
    public void longPressDeletesAMessage() {
        for (int role = 1; role <= 2; role++) {
            JsonObject user = newUser(role);
            Activity centre = centreWith(user, "旧", "新");
            View row = row(centre, 0);
            ListView list = pullView(centre).getRefreshableView();
            list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("确定删除吗？", shadowOf(dialog).getMessage().toString());
            ShadowToast.reset();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("删除成功", waitForToast());
            assertEquals(1, messages(centre).size());
            assertEquals("旧", title(row(centre, 0)));
            waitFor(() -> unread(user) == 1);
        }
    }

    @Test
    public void personCentresOpenTheMessageCentres() {
        Class<?>[] personCentres = {DriverPersonCenterActivity.class, SpecialLinePersonCenterActivity.class};
        for (int role = 1; role <= 2; role++) {
            loginAs(newUser(role));
            Activity centre = Robolectric.buildActivity(personCentres[role - 1].asSubclass(Activity.class)).setup().get();
            centre.findViewById(R.id.tv_title_msg).performClick();
            assertEquals(CENTRES[role - 1].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backReturnsToTheMainScreen() {
        for (int role = 1; role <= 2; role++) {
            Activity centre = openCentre(newUser(role));
            centre.findViewById(R.id.ib_title_back).performClick();
            assertTrue(centre.isFinishing());
            Class<?> main = role == 1 ? DriverMainActivity.class : SpecialLineMainActivity.class;
            assertEquals(main.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

            centre = openCentre(newUser(role));
            centre.onBackPressed();
            assertTrue(centre.isFinishing());
            assertEquals(main.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

/*
 * Drives the driver and special-line order screens under Robolectric against the server that
 * ServerTest provides, checking both what the screens show and the order records the server keeps.
 * Each test logs in a user of role 1 (driver) or 2 (special line), seeds orders straight into the
 * server with order(), and opens the activities on them. It then clicks, pulls, types and waits
 * through the UI, asserting toast texts, list rows and how ordersState moves. The seeded
 * JsonObject is re-read after UI steps, so assertions such as state(o) see the values the app's
 * requests wrote on the server. The helpers act() and open() hold the calling pattern that every
 * test shares.
 */
package com.quatavio.hyehome.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.view.OutOfMoneyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Many tests loop role over 1 and 2 and pick the driver or special-line activity for each, so one
 * body covers both apps' screens.
 */
public class OrdersTest extends ServerTest {

    /** Runs an action of the stand-in directly (its own "admin..." moves, or a read) and answers its data. */
    private static JsonObject act(String action, String... keyValues) throws Exception {
        // Builds the parameter map from alternating key and value arguments; an odd count throws
        // ArrayIndexOutOfBoundsException on keyValues[i + 1].
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            p.put(keyValues[i], keyValues[i + 1]);
        }
        JsonObject answer;
        // Runs the action while holding the server's monitor, the same lock the tests take when
        // they edit server data or need to hold off server work themselves.
        synchronized (server) {
            answer = server.actions.get(action).run(p);
        }
        // Every action answered through here must carry code 10000; on any other code the failure
        // message is the whole answer, and only the data object is returned.
        assertEquals(answer.toString(), 10000, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data");
    }

    private static String id(JsonObject o) {
        return o.get("id").getAsString();
    }

    /** A shipper's order for the user, put in the state directly (the server's own data). */
    private static JsonObject order(JsonObject user, int state, String... fields) throws Exception {
        // Copies the two driverId entries into an array sized for the extra fields, then appends
        // them; for example fields {"receipt", "1"} gives {"driverId", id, "receipt", "1"}.
        String[] p = Arrays.copyOf(new String[]{"driverId", id(user)}, 2 + fields.length);
        System.arraycopy(fields, 0, p, 2, fields.length);
        JsonObject o = act("adminPublish", p);
        // Sets the state on the object adminPublish returned, bypassing the server's own state
        // moves; the later state(o) assertions depend on this object being the record the server
        // serves and updates.
        o.addProperty("ordersState", state);
        return o;
    }

    private static JsonObject shipper() {
        // Adds a role-3 user with password "123456" and a driverName, used as the userId of rated
        // orders and as the owner whose credit score is read back.
        JsonObject s = server.addUser(newPhone(), "123456", 3);
        s.addProperty("driverName", "赵货主");
        return s;
    }

    private static <T extends Activity> T open(Class<T> type, JsonObject order) {
        // Opens the screen the way the list does, passing the order's id as the orderDataID extra,
        // and runs it through setup so the screen starts loading at once.
        return Robolectric.buildActivity(type, new Intent(context(), type).putExtra("orderDataID", id(order))).setup().get();
    }

    private static int state(JsonObject order) {
        return order.get("ordersState").getAsInt();
    }

    /** The list of a tab's fragment (support-v4 wraps each fragment's view in a frame). */
    private static PullToRefreshListView tab(ViewGroup content, int index) {
        // Tab fragments are added to the content view only when their tab is first shown, so this
        // waits until the child at index exists before reading it.
        waitFor(() -> content.getChildCount() > index);
        return (PullToRefreshListView) ((ViewGroup) content.getChildAt(index)).getChildAt(0);
    }

    /** Order rows of a list (the pull-to-refresh list holds a header and a footer). */
    private static int rows(ListView list) {
        // The header and footer count as list items, so an empty list gives 0 and a count of 12
        // gives 10 order rows.
        return list.getCount() - 2;
    }

    private static String rowState(ListView list, int row) {
        // Builds the row view fresh through the adapter at row + 1, skipping the header, so it
        // does not depend on which rows are laid out.
        View item = list.getAdapter().getView(row + 1, null, list);
        return ((TextView) item.findViewById(R.id.tv_order_state)).getText().toString();
    }

    @Test
    public void myOrdersListEachTabByStateAndPageOnPullUp() throws Exception {
        // Seeds 12 orders cycling through states 1, 9, 2 and 3 (three each), then one each in 5,
        // 8, 0, and a final state-3 order that is the newest.
        for (int role = 1; role <= 2; role++) {
            JsonObject user = newUser(role);
            loginAs(user);
            for (int i = 0; i < 12; i++) {
                order(user, new int[]{1, 9, 2, 3}[i % 4]);
            }
            order(user, 5);
            order(user, 8);
            order(user, 0);
            JsonObject newest = order(user, 3);

            Class<? extends Activity> mainType = role == 1 ? DriverMainActivity.class : SpecialLineMainActivity.class;
            Activity main = Robolectric.buildActivity(mainType).setup().get();
            main.findViewById(R.id.menu_my_order).performClick();
            Intent next = waitForStarted(main);
            Class<? extends Activity> type = role == 1 ? DriverMyOrderActivity.class : SpecialLineMyOrderActivity.class;
            assertEquals(type.getName(), next.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(type, next).setup().get();
            ViewGroup content = a.findViewById(R.id.my_order_content);

            // The first tab is the waiting tab; of the 16 orders it holds the 12 cycled ones plus
            // the newest, 13 in all.
            PullToRefreshListView wait = tab(content, 0);
            ListView list = wait.getRefreshableView();
            // The first load shows 10 of the 13 rows, and row 0 is the newest order, whose state
            // text differs by role.
            waitFor(() -> rows(list) == 10);
            assertEquals(role == 1 ? "货主已确认,待支付" : "已确认运费,待货主同意", rowState(list, 0));
            // One pull-up loads the remaining 3 rows (10 + 3 = 13); a second pull-up finds nothing
            // more and must only toast.
            pullUp(wait);
            waitFor(() -> rows(list) == 13);
            ShadowToast.reset();
            pullUp(wait);
            assertEquals("已经没有更多订单", waitForToast());

            // Tapping position 1, the first row after the header, must start the role's to-confirm
            // detail screen for the newest order.
            list.performItemClick(list.getChildAt(1), 1, 0);
            Intent detail = shadowOf(a).getNextStartedActivity();
            assertEquals((role == 1 ? DriverToConfirmedDetailActivity.class : SpecialLineToConfirmedDetailActivity.class).getName(),
                    detail.getComponent().getClassName());
            assertEquals(id(newest), detail.getStringExtra("orderDataID"));

            // The underway and completed tabs each show exactly one row, the state-5 and state-8
            // orders; since the three tabs hold 13 + 1 + 1 rows, the state-0 order appears in none
            // of them.
            a.findViewById(R.id.radio_underway).performClick();
            ListView underway = tab(content, 1).getRefreshableView();
            waitFor(() -> rows(underway) == 1);
            assertEquals("货物运输中", rowState(underway, 0));
            a.findViewById(R.id.radio_completed).performClick();
            ListView completed = tab(content, 2).getRefreshableView();
            waitFor(() -> rows(completed) == 1);
            assertEquals("已完成", rowState(completed, 0));
        }
    }

    /** Pulls the list down by 600 px from its top as a finger does. */
    private static void pullDown(PullToRefreshListView view) {
        // All events share one timestamp t; the finger goes down at y = 10 and moves first to 60
        // and then to 610, 600 px in all, before lifting.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 610, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 610, 0));
    }

    /**
     * Both tabs start empty and must toast the no-orders text; orders seeded afterwards must
     * appear after a pull-down, not by themselves.
     */
    @Test
    public void myOrdersPullDownAfterAnEmptyListAndTapWhileAnUpdateReloads() throws Exception {
        for (int role = 1; role <= 2; role++) {
            JsonObject user = newUser(role);
            loginAs(user);
            Class<? extends Activity> mainType = role == 1 ? DriverMainActivity.class : SpecialLineMainActivity.class;
            Activity main = Robolectric.buildActivity(mainType).setup().get();
            main.findViewById(R.id.menu_my_order).performClick();
            Class<? extends Activity> type = role == 1 ? DriverMyOrderActivity.class : SpecialLineMyOrderActivity.class;
            Intent next = waitForStarted(main);
            // The toast shadow is reset before the screen is built so that waitForToast reports
            // the toast of this load rather than an earlier one.
            ShadowToast.reset();
            Activity a = Robolectric.buildActivity(type, next).setup().get();
            ViewGroup content = a.findViewById(R.id.my_order_content);
            PullToRefreshListView wait = tab(content, 0);
            assertEquals("没有相关订单", waitForToast());
            ShadowToast.reset();
            a.findViewById(R.id.radio_underway).performClick();
            PullToRefreshListView underway = tab(content, 1);
            assertEquals("没有相关订单", waitForToast());
            // One order lands in each of the two tabs (state 9 waiting, state 5 underway), and
            // each tab is pulled down while it is the one shown.
            order(user, 9);
            order(user, 5);
            pullDown(underway);
            waitFor(() -> rows(underway.getRefreshableView()) == 1);
            a.findViewById(R.id.radio_confirmed).performClick();
            pullDown(wait);
            waitFor(() -> rows(wait.getRefreshableView()) == 1);

            // Role 1 reloads on two broadcast actions, one per tab, while role 2 has one for the
            // waiting tab only; index 0 always pairs with the waiting tab.
            String[] updates = role == 1 ? new String[]{"ActionUpdateToConfirmed", "ActionUpdateUnderway"} : new String[]{"ActionUpdateSLToConfirmed"};
            for (int i = 0; i < updates.length; i++) {
                a.findViewById(i == 0 ? R.id.radio_confirmed : R.id.radio_underway).performClick();
                ListView list = (i == 0 ? wait : underway).getRefreshableView();
                // The broadcast, a 100 ms idle of the main looper and the tap all run inside the
                // server's monitor, so no action run through act can interleave with them; the tap
                // is skipped when the list holds only header and footer.
                synchronized (server) {
                    a.sendBroadcast(new Intent(updates[i]));
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                    if (list.getCount() > 2) { // the user taps the order that the list shows
                        list.performItemClick(list.getChildAt(1), 1, 0);
                    }
                }
                // After the lock is released the reloaded list must settle back to exactly one
                // order row.
                waitFor(() -> rows(list) == 1);
            }
        }
    }

    @Test
    public void myOrdersTakeASuccessWithoutDataAsNoOrders() throws Exception {
        // With the orders list answered as a success that has no data, both roles' list screens
        // must treat it as having no orders and toast so.
        withoutData("ordersList", () -> {
            for (int role = 1; role <= 2; role++) {
                loginAs(newUser(role));
                ShadowToast.reset();
                Class<? extends Activity> type = role == 1 ? DriverMyOrderActivity.class : SpecialLineMyOrderActivity.class;
                Robolectric.buildActivity(type).setup();
                assertEquals("没有相关订单", waitForToast());
            }
        });
    }

    @Test
    public void myOrderRowShownAgainForAnOrderWithoutShipperLogoShowsTheDefaultHead() throws Exception {
        JsonObject line = newUser(2);
        loginAs(line);
        // The first order gets a shipper logo served from the server's image map, and the second
        // gets none.
        server.images.put("logo-order.png", png());
        order(line, 9, "userMyLogoImg", server.base + "/img/logo-order.png");
        order(line, 9);
        Robolectric.buildActivity(SpecialLineMainActivity.class).setup();
        Activity a = Robolectric.buildActivity(SpecialLineMyOrderActivity.class).setup().get();
        ListView list = tab(a.findViewById(R.id.my_order_content), 0).getRefreshableView();
        // The list shows newest first, so position 1 is the order without a logo and position 2 is
        // the older one with it.
        waitFor(() -> rows(list) == 2);
        View row = list.getAdapter().getView(2, null, list);
        android.widget.ImageView head = row.findViewById(R.id.tv_shipper_head);
        // The test treats a square drawable as the default head, so waiting for width and height
        // to differ tells when the logo has loaded.
        waitFor(() -> head.getDrawable().getIntrinsicWidth() != head.getDrawable().getIntrinsicHeight());
        // Reusing the logo row as convertView for the logo-less order must return that same view,
        // and after a further second of idling it must show the square default head, not the logo.
        assertEquals(row, list.getAdapter().getView(1, row, list));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(head.getDrawable().getIntrinsicWidth(), head.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void driverQuotesAfterCallingWithAGoodAmountAndCancelsAnOrder() throws Exception {
        JsonObject driver = newUser(1);
        loginAs(driver);
        JsonObject o = order(driver, 9);
        DriverToConfirmedDetailActivity a = open(DriverToConfirmedDetailActivity.class, o);
        waitFor(() -> "未报价".equals(text(a, R.id.tv_d_toconfirmed_detail_money)));

        // Confirming a quote before calling the shipper is refused with a toast.
        a.findViewById(R.id.tv_call_money).performClick();
        AlertDialog quote = ShadowAlertDialog.getLatestAlertDialog();
        EditText money = quote.findViewById(R.id.et_money_num);
        money.setText("500");
        quote.findViewById(R.id.bnt_quote_confirm).performClick();
        assertEquals("请先打电话与货主沟通价格", ShadowToast.getTextOfLatestToast());
        quote.findViewById(R.id.iv_call_phone).performClick();
        // The call is started for a result and must dial the order's userPhone; handing back any
        // result, even RESULT_CANCELED, is what lets quoting go ahead.
        Intent call = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("tel:" + o.get("userPhone").getAsString(), call.getDataString());
        shadowOf(a).receiveResult(call, Activity.RESULT_CANCELED, null);

        // Each pair is an input and its expected toast: empty, zero, too large, not a number, and
        // three decimal places.
        String[][] bad = {{"", "请输入报价金额"}, {"0", "金额应大于零元"}, {"1000000", "金额超出范围"},
                {"abc", "金额输入不合理"}, {"12.345", "金额最多为两位小数"}};
        for (String[] amount : bad) {
            money.setText(amount[0]);
            quote.findViewById(R.id.bnt_quote_confirm).performClick();
            assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected amounts may reach the server, so the order is still in state 9.
        assertEquals(9, state(o));
        // 500.5 has one decimal place and is accepted: the button text changes, the detail shows
        // the freight, the order moves to state 2, and an OutOfMoneyDialog is showing.
        money.setText("500.5");
        quote.findViewById(R.id.bnt_quote_confirm).performClick();
        waitFor(() -> "已报价".equals(text(a, R.id.tv_call_money)));
        assertEquals("运费：500.5元", text(a, R.id.tv_d_toconfirmed_detail_money));
        assertEquals(2, state(o));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof OutOfMoneyDialog && d.isShowing()));

        // A second waiting order is cancelled from its detail screen, which must close it and
        // leave the order in state 0.
        JsonObject other = order(driver, 9);
        DriverToConfirmedDetailActivity b = open(DriverToConfirmedDetailActivity.class, other);
        waitFor(() -> "未报价".equals(text(b, R.id.tv_d_toconfirmed_detail_money)));
        ShadowToast.reset();
        b.findViewById(R.id.tv_cancle_order).performClick();
        assertEquals("取消订单成功", waitForToast());
        assertTrue(b.isFinishing());
        assertEquals(0, state(other));
    }

    @Test
    public void driverPicksUpUploadsTheReceiptDeliversAndReportsTheLocation() throws Exception {
        JsonObject driver = newUser(1);
        loginAs(driver);
        // The order is seeded in state 2 with receipt set to 1, then accepted and paid through
        // admin actions with payway 3, which the screen must show as offline payment.
        JsonObject o = order(driver, 2, "receipt", "1");
        act("adminAccept", "ordersId", id(o));
        act("adminPay", "ordersId", id(o), "payway", "3");

        DriverUnderwayDetailActivity a = open(DriverUnderwayDetailActivity.class, o);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(28.2);
        fix.setLongitude(112.9);
        // A simulated network fix of 28.2, 112.9 must be sent to the server and stored on the
        // driver's own user record.
        shadowOf(context().getSystemService(LocationManager.class)).simulateLocation(fix);
        waitFor(() -> driver.has("latitude"));
        assertEquals("28.2", driver.get("latitude").getAsString());
        assertEquals("112.9", driver.get("longitude").getAsString());

        waitFor(() -> "线下支付".equals(text(a, R.id.tv_underway_detail_payway)));
        ShadowToast.reset();
        a.findViewById(R.id.tv_d_take_goods).performClick();
        assertEquals("已确认提货", waitForToast());
        assertEquals(5, state(o));
        // With a receipt required, confirming delivery before uploading one is refused by toast.
        a.findViewById(R.id.tv_d_arrive).performClick();
        assertEquals("货主需要回单，请上传回单", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_upload_receipt).performClick();
        // After the receipt upload succeeds, delivery is confirmed, the screen closes and the
        // order moves to state 7.
        pickPhoto(a);
        assertEquals("上传成功", waitForToast());
        ShadowToast.reset();
        a.findViewById(R.id.tv_d_arrive).performClick();
        assertEquals("已确认送达，请等待货主签收", waitForToast());
        assertTrue(a.isFinishing());
        assertEquals(7, state(o));
        // The greedy replaceFirst strips everything up to the last "/img/", so a writePhoto of
        // base + "/img/a.png" checks that key a.png exists in server.images.
        assertTrue(server.images.containsKey(o.get("writePhoto").getAsString().replaceFirst(".*/img/", "")));
    }

    @Test
    public void specialLineUploadsTheWaybillAndConfirmsTheFreight() throws Exception {
        JsonObject line = newUser(2);
        loginAs(line);
        JsonObject o = order(line, 9);
        SpecialLineToConfirmedDetailActivity a = open(SpecialLineToConfirmedDetailActivity.class, o);
        waitFor(() -> text(a, R.id.tv_toconfirmed_detail_id).equals(o.get("orderno").getAsString()));
        // The freight field starts empty, and confirming without a waybill photo is refused by a
        // toast that explains the photo must be uploaded first.
        assertEquals("", text(a, R.id.et_input_confirmed_money));
        a.findViewById(R.id.tv_sl_confirmed_money).performClick();
        assertEquals("要上传托运单照片,才能确认运费\n托运单照片上传后可再次上传", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_upload_receipt).performClick();
        pickPhoto(a);
        assertEquals("上传成功", waitForToast());
        ((EditText) a.findViewById(R.id.et_input_confirmed_money)).setText("800.5");
        ShadowToast.reset();
        a.findViewById(R.id.tv_sl_confirmed_money).performClick();
        assertEquals("已确认价格", waitForToast());
        assertTrue(a.isFinishing());
        assertEquals(3, state(o));
        assertEquals(800.5, o.get("money").getAsDouble(), 0);
        assertTrue(o.get("tuoYunDan").getAsString().startsWith(server.base + "/img/"));
    }

    @Test
    public void specialLinePicksUpDeliversAndViewsTheWaybill() throws Exception {
        JsonObject line = newUser(2);
        loginAs(line);
        // The waybill image is put into the server's image map under a name built from the user's
        // id, and the order starts in state 4 with its URL.
        server.images.put("waybill-" + id(line) + ".png", png());
        JsonObject o = order(line, 4, "tuoYunDan", server.base + "/img/waybill-" + id(line) + ".png");
        SpecialLineUnderwayDetailActivity a = open(SpecialLineUnderwayDetailActivity.class, o);
        // Both the take-goods button being visible and the loaded order data are awaited before
        // clicking, since the click needs both.
        waitFor(() -> a.tvTakeGoods.getVisibility() == View.VISIBLE && a.orderData != null);
        ShadowToast.reset();
        a.findViewById(R.id.tv_sl_take_goods).performClick();
        assertEquals("已确认提货", waitForToast());
        assertEquals(5, state(o));

        a.findViewById(R.id.imgview_look_tuoyundan).performClick();
        // The waybill button must pass the order's tuoYunDan URL as write_photo_url; the viewer
        // opened with that intent must load the image and hide its progress bar.
        Intent look = shadowOf(a).getNextStartedActivity();
        assertEquals(o.get("tuoYunDan").getAsString(), look.getStringExtra("write_photo_url"));
        Activity waybill = Robolectric.buildActivity(SpecialLineCheckReceiptActivity.class, look).setup().get();
        ProgressBar bar = waybill.findViewById(R.id.pbar_loadind_image);
        waitFor(() -> ((android.widget.ImageView) waybill.findViewById(R.id.iv_order_receipt)).getDrawable() != null
                && bar.getVisibility() == View.GONE);

        ShadowToast.reset();
        // Confirming delivery from this screen moves the order to state 6.
        a.findViewById(R.id.tv_sl_arrive).performClick();
        assertEquals("已确认送达，请等待货主签收", waitForToast());
        assertEquals(6, state(o));
    }

    @Test
    public void specialLineUnderwayOrderWithoutTheTakeGoodsFieldOpens() throws Exception {
        JsonObject line = newUser(2);
        loginAs(line);
        JsonObject o = order(line, 4);
        // With takeGoods removed from the record, the screen must still open and show the negative
        // value and the instruction text instead of failing.
        o.remove("takeGoods");
        SpecialLineUnderwayDetailActivity a = open(SpecialLineUnderwayDetailActivity.class, o);
        waitFor(() -> a.orderData != null);
        assertEquals("否", text(a, R.id.tv_underway_take_goods));
        assertEquals("货主已同意，请安排车辆装货运输", text(a, R.id.tv_instruction));
    }

    @Test
    public void specialLineAddsTransitInfoTypedPickedAndDictated() throws Exception {
        JsonObject line = newUser(2);
        loginAs(line);
        JsonObject o = order(line, 5);
        SpecialLineInputTransitInfoActivity a = open(SpecialLineInputTransitInfoActivity.class, o);
        ListView list = a.findViewById(R.id.listview_logistics);
        a.findViewById(R.id.tv_add_state).performClick();
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = add.findViewById(R.id.et_input_logistics);
        // Adding with an empty input is refused by toast before any request.
        add.findViewById(R.id.bnt_logistics_add).performClick();
        assertEquals("请填写状态！", ShadowToast.getTextOfLatestToast());

        input.setText("到达武汉");
        ShadowToast.reset();
        add.findViewById(R.id.bnt_logistics_add).performClick();
        assertEquals("添加成功", waitForToast());
        waitFor(() -> list.getCount() == 1);

        // Picking grid position 1 from the spinner dialog must fill the input with that item's
        // text, which is then added as the second entry.
        add.findViewById(R.id.bnt_spinner).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview_select_item);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("已发车", input.getText().toString());
        add.findViewById(R.id.bnt_logistics_add).performClick();
        waitFor(() -> list.getCount() == 2);

        View speech = add.findViewById(R.id.speech_bnt);
        long t = SystemClock.uptimeMillis();
        // A down and up on the speech button starts recognition, and the results handed to the
        // latest recognizer are written into the input.
        speech.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        speech.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("已到达长沙")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertEquals("已到达长沙", input.getText().toString());
        add.findViewById(R.id.bnt_logistics_add).performClick();
        waitFor(() -> list.getCount() == 3);
        // The newest entry is listed first, and the server's logistics array must hold all three
        // entries.
        assertEquals("已到达长沙", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_logistics_info)).getText());
        assertEquals(3, o.getAsJsonArray("logistics").size());
    }

    @Test
    public void transitInfoScreenTakesASuccessWithoutDataAsNoEntries() throws Exception {
        JsonObject line = newUser(2);
        loginAs(line);
        JsonObject o = order(line, 5);
        // With the logistics list answered as a success that has no data, the screen must close
        // its loading dialog and show an empty list.
        withoutData("logisticsList", () -> {
            SpecialLineInputTransitInfoActivity a = open(SpecialLineInputTransitInfoActivity.class, o);
            waitFor(() -> !a.loadingDialog.isShowing());
            assertEquals(0, ((ListView) a.findViewById(R.id.listview_logistics)).getCount());
        });
    }

    @Test
    public void transitInfoShowsAnAfternoonTimeInTwentyFourHourForm() throws Exception {
        JsonObject line = newUser(2);
        loginAs(line);
        JsonObject o = order(line, 5);
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Today's date with hour 15 and minute 30 is used so that a 12-hour clock would show 03:30
        // instead of 15:30.
        c.set(java.util.Calendar.HOUR_OF_DAY, 15);
        c.set(java.util.Calendar.MINUTE, 30);
        JsonObject e = new JsonObject();
        e.addProperty("information", "到达武汉");
        e.addProperty("createTime", c.getTimeInMillis());
        // The entry is appended under the server's monitor, the same lock act takes, so it is not
        // added while an action runs.
        synchronized (server) {
            o.getAsJsonArray("logistics").add(e);
        }
        SpecialLineInputTransitInfoActivity a = open(SpecialLineInputTransitInfoActivity.class, o);
        ListView list = a.findViewById(R.id.listview_logistics);
        waitFor(() -> list.getCount() == 1);
        // The expected text is the date of c in yyyy.MM.dd form, then a space and 15:30.
        assertEquals(new java.text.SimpleDateFormat("yyyy.MM.dd").format(c.getTime()) + " 15:30",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_logistics_time)).getText());
    }

    @Test
    public void completedOrdersAreRatedOnceByBothRolesAndTheShippersScoreChanges() throws Exception {
        JsonObject shipper = shipper();
        JsonObject driver = newUser(1);
        loginAs(driver);
        // The driver rates the shipper 4 on a completed order; the order's isCredit becomes 1 and
        // the shipper's count shows one order.
        JsonObject o = order(driver, 8, "userId", id(shipper));
        DriverCompletedDetailActivity a = open(DriverCompletedDetailActivity.class, o);
        waitFor(() -> a.appraise != null);
        assertEquals("评价", a.appraiseButton.getText().toString());
        a.appraiseButton.performClick();
        assertTrue(a.appraisePopup.isShowing());
        a.bigRatingBar.setRating(4);
        ShadowToast.reset();
        a.submitButton.performClick();
        assertEquals("成功评价", waitForToast());
        waitFor(() -> !a.appraisePopup.isShowing());
        assertEquals("已评价", a.appraiseButton.getText().toString());
        assertEquals("1单", ((TextView) a.appraisePopup.getContentView().findViewById(R.id.tv_appraise_num)).getText());
        assertEquals(1, o.get("isCredit").getAsInt());

        JsonObject line = newUser(2);
        loginAs(line);
        JsonObject o2 = order(line, 8, "userId", id(shipper));
        SpecialLineCompletedDetailActivity b = open(SpecialLineCompletedDetailActivity.class, o2);
        waitFor(() -> b.driverInfo != null);
        assertEquals("评价", b.appraiseBtn.getText().toString());
        // The special line's rating bar must show the shipper's current score of 4 before rating.
        assertEquals(4f, b.bigRatingBar.getRating(), 0);
        b.appraiseBtn.performClick();
        b.bigRatingBar.setRating(2);
        ShadowToast.reset();
        b.submitButton.performClick();
        assertEquals("评价成功", waitForToast());
        assertEquals("已评价", b.appraiseBtn.getText().toString());
        // After ratings of 4 and 2 the shipper's average is (4 + 2) / 2 = 3 over 2 ratings.
        JsonObject score = act("creditGet", "otherId", id(shipper));
        assertEquals(3f, score.get("fen").getAsFloat(), 0);
        assertEquals(2, score.get("numCredit").getAsInt());

        // Reopening the rated order must show it as rated, with the submit button no longer
        // clickable.
        SpecialLineCompletedDetailActivity again = open(SpecialLineCompletedDetailActivity.class, o2);
        waitFor(() -> again.driverInfo != null);
        assertEquals("已评价", again.appraiseBtn.getText().toString());
        assertFalse(again.submitButton.isClickable());
    }

    @Test
    public void lineCompletedOrderShowsTheShippersScoreToOneDecimal() throws Exception {
        JsonObject shipper = shipper();
        // Three carriers rate the shipper 4, 4 and 3, each posting with the token its loginAs
        // returned.
        for (int fen : new int[] {4, 4, 3}) {
            JsonObject carrier = newUser(1);
            JsonObject o = order(carrier, 8, "userId", id(shipper));
            act("creditAdd", "token", loginAs(carrier), "ordersId", id(o), "otherId", id(shipper), "fen", String.valueOf(fen));
        }
        JsonObject line = newUser(2);
        loginAs(line);
        SpecialLineCompletedDetailActivity a = open(SpecialLineCompletedDetailActivity.class, order(line, 8, "userId", id(shipper)));
        waitFor(() -> a.driverInfo != null);
        // The average 11 / 3 = 3.666... must be shown rounded to one decimal as 3.7.
        assertEquals("3.7分", ((TextView) a.appraisePopup.getContentView().findViewById(R.id.tv_appraise_fen)).getText());
    }

    @Test
    public void completedOrderWithoutTheCreditFlagOpens() throws Exception {
        for (int role = 1; role <= 2; role++) {
            JsonObject user = newUser(role);
            loginAs(user);
            JsonObject o = order(user, 8, "userId", id(shipper()));
            // With isCredit removed, both roles' completed screens must still load and show the
            // order number.
            o.remove("isCredit");
            Class<? extends Activity> type = role == 1 ? DriverCompletedDetailActivity.class : SpecialLineCompletedDetailActivity.class;
            Activity a = open(type, o);
            waitFor(() -> o.get("orderno").getAsString().equals(text(a, R.id.tv_completed_detail_id)));
        }
    }

    @Test
    public void theServerRefusesOthersOrdersAndMovesOutOfTurn() throws Exception {
        JsonObject driver = newUser(1);
        loginAs(driver);
        ShadowToast.reset();
        // Opening another driver's order must end in the not-your-order toast.
        open(DriverToConfirmedDetailActivity.class, order(newUser(1), 9));
        assertEquals("这不是您的订单", waitForToast());

        JsonObject o = order(driver, 9);
        DriverToConfirmedDetailActivity a = open(DriverToConfirmedDetailActivity.class, o);
        waitFor(() -> "未报价".equals(text(a, R.id.tv_d_toconfirmed_detail_money)));
        // The order is moved to state 0 on the server after the screen has loaded, so the screen
        // still offers quoting.
        o.addProperty("ordersState", 0);
        a.findViewById(R.id.tv_call_money).performClick();
        AlertDialog quote = ShadowAlertDialog.getLatestAlertDialog();
        quote.findViewById(R.id.iv_call_phone).performClick();
        // Handing back the call result is what allows the quote to be sent, as in the quoting
        // test.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ((EditText) quote.findViewById(R.id.et_money_num)).setText("300");
        ShadowToast.reset();
        quote.findViewById(R.id.bnt_quote_confirm).performClick();
        // The server refuses a quote on an order in state 0; the screen toasts the failure and the
        // state stays 0.
        assertEquals("报价失败,请重试", waitForToast());
        assertEquals(0, state(o));
    }
}

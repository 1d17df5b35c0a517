/*
 * Robolectric screen tests for the driver's goods-source, car-source and special-line screens, run
 * against the StubServer that ServerTest starts once per JVM. Each test seeds the server in
 * process through run (publishing goods, approving users and lines), signs in a new user, builds
 * an activity, then drives its views, area popups, dialogs and pull-to-refresh lists while waitFor
 * idles the main looper until the asynchronous answer lands. Assertions check both what the screen
 * shows (list fields, row texts, toasts, started intents) and what the server holds afterwards,
 * read back through the same run helper. The server keeps its data between tests, so counts are
 * only asserted where a filter or a fresh user isolates the test's own records.
 */
package com.quatavio.hyehome.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SourcesTest extends ServerTest {

    /** A logged-in user of the role (authStatus 1: approved by the stand-in; new users start at 0), as the app holds it after login. */
    private static JsonObject signIn(int role, int authStatus) throws Exception {
        // Every call makes a new account from a fresh phone number, so no test sees another test's
        // user, car sources or lines.
        JsonObject u = newUser(role);
        // Status 0 skips the approval call, leaving the account unverified as the server creates
        // it; any other value is applied before the session is set.
        if (authStatus != 0) {
            run("adminAuth", "userPhone", u.get("driverPhone").getAsString(), "authStatus", String.valueOf(authStatus));
        }
        return signIn(u);
    }

    /**
     * Calls a server action in process, bypassing the app's HTTP client, and returns its JSON
     * reply.
     */
    private static JsonObject run(String action, String... kv) throws Exception {
        Map<String, String> p = new HashMap<>();
        // Pairs consecutive arguments as key and value: run("adminLineState", "id", x, "state",
        // "1") builds {id=x, state=1}; an odd count throws on kv[i + 1], a repeated key keeps its
        // last value, and an unknown action name makes get return null.
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return server.actions.get(action).run(p);
    }

    /** A shipper's open order (ordersType 1 whole car, 2 LTL), as the stand-in publishes it. */
    private static String publishGoods(String type, String... kv) throws Exception {
        // Prepends the ordersType pair, so publishGoods("1", "carType", "X") sends {ordersType=1,
        // carType=X}; a later ordersType in kv would overwrite it through run's map.
        String[] all = new String[kv.length + 2];
        all[0] = "ordersType";
        all[1] = type;
        System.arraycopy(kv, 0, all, 2, kv.length);
        // Returns the new order's id from data.id so tests can match it against list entries and
        // later actions.
        return run("adminPublish", all).getAsJsonObject("data").get("id").getAsString();
    }

    private static void clickItem(AdapterView<?> list, String text) {
        // getView with a null convertView builds a fresh item per position; only an item that is
        // itself a TextView with exactly the given text matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                // Clicks with the adapter position as both position and id, then stops at the
                // first match.
                list.performItemClick(v, i, i);
                return;
            }
        }
        // Fails the test when the text is absent, so a wrong area or option name shows up here
        // instead of as a timeout later.
        throw new AssertionError("no item " + text);
    }

    /** Picks province, city (and county) in the area picker just opened. */
    private static void pickArea(String... names) {
        // Reads the popup the last click opened; pickArea must follow the click on the area field.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] grids = {R.id.gv_province, R.id.gv_city, R.id.gv_county};
        // Name i goes to grid i: two names pick province and city, three add the county, more than
        // three overruns grids. Each grid is looked up only after the previous click, so the order
        // matters.
        for (int i = 0; i < names.length; i++) {
            clickItem((AdapterView<?>) popup.findViewById(grids[i]), names[i]);
        }
    }

    /**
     * Opens the picker by clicking the field, then sets the date daysFromNow days after today;
     * Calendar.add rolls over month and year ends, and both Calendar.MONTH and updateDate count
     * months from 0.
     */
    private static void pickDate(Activity a, int viewId, int daysFromNow) {
        a.findViewById(viewId).performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromNow);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Confirming and then idling lets the dialog's listener write the date into the screen
        // before the caller continues.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Text of a view in row i (from 0) of a pull-to-refresh list (one header). */
    private static String rowText(ListView list, int i, int viewId) {
        // Adds 1 because the pull-to-refresh list puts one header at adapter position 0; row 0 is
        // position 1.
        View row = list.getAdapter().getView(i + 1, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    private static String toastAfter(Runnable action) {
        // Without the reset, waitForToast would return at once with whatever toast an earlier step
        // left.
        ShadowToast.reset();
        action.run();
        return waitForToast();
    }

    @Test
    public void goodsListFiltersByCitiesCarTypeAndLengthAndPages() throws Exception {
        // No other test here publishes from this start city, so filtering on it isolates exactly
        // these twelve goods whatever ran before.
        for (int i = 0; i < 10; i++) {
            publishGoods("1", "starProvince", "新疆维吾尔自治区", "starCity", "克拉玛依市");
        }
        publishGoods("1", "starProvince", "新疆维吾尔自治区", "starCity", "克拉玛依市", "carType", "平板车");
        publishGoods("1", "starProvince", "新疆维吾尔自治区", "starCity", "克拉玛依市", "carType", "平板车",
                "endProvince", "西藏自治区", "endCity", "拉萨市", "carLong", "4.2");
        signIn(1, 1);
        DriverWholeGoodsSourceActivity a = Robolectric.buildActivity(DriverWholeGoodsSourceActivity.class).setup().get();
        // The first unfiltered load must finish before filtering, or its late answer could
        // overwrite the filtered list.
        waitFor(() -> a.goodsSourceList != null);

        a.findViewById(R.id.tv_goodslist_start).performClick();
        pickArea("新疆维吾尔自治区", "克拉玛依市");
        // Twelve goods match, but the first page holds 10.
        waitFor(() -> a.goodsSources.size() == 10);
        assertEquals("克拉玛依市", ((TextView) a.findViewById(R.id.tv_goodslist_start)).getText().toString());
        assertEquals("新疆维吾尔自治区克拉玛依市", rowText(list(a, R.id.listview_goods_source), 0, R.id.tv_item_goods_source_src));

        PullToRefreshListView view = (PullToRefreshListView) a.findViewById(R.id.listview_goods_source);
        // The second page brings the remaining two: 10 + 2 = 12.
        pullUp(view);
        waitFor(() -> a.goodsSources.size() == 12);
        // With all twelve loaded, one more pull returns nothing new and only shows a toast.
        assertEquals("已经没有更多货源", toastAfter(() -> pullUp(view)));

        a.findViewById(R.id.tv_car_type).performClick();
        clickItem((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_select_item), "平板车");
        // Only the last two published goods carry this car type; index 1 is checked to be that
        // type as well.
        waitFor(() -> a.goodsSources.size() == 2);
        assertEquals("平板车", a.goodsSources.get(1).getCarType());
        // The destination filter is added on top of city and car type, leaving the one goods
        // published with this destination.
        a.findViewById(R.id.tv_goodslist_end).performClick();
        pickArea("西藏自治区", "拉萨市");
        waitFor(() -> a.goodsSources.size() == 1);
        assertEquals("拉萨市", a.goodsSources.get(0).getEndCity());
        // The car-length option picked next matches none of the goods, whose only length is 4.2,
        // so the screen answers with a toast instead of a list.
        a.findViewById(R.id.tv_car_length).performClick();
        assertEquals("没有相关货源", toastAfter(() -> clickItem(
                (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_select_item), "9.6米")));
    }

    @Test
    public void goodsRowShownAgainForGoodsWithoutTonnageVolumeOrLogoClearsThem() throws Exception {
        // Serves a 40 x 30 PNG from the server so the logo, once loaded, is the only drawable
        // whose width differs from its height.
        server.images.put("logo-goods.png", png());
        publishGoods("1", "userMyLogoImg", server.base + "/img/logo-goods.png");
        // Published last, this goods has empty tonnage and volume and no logo; the list puts the
        // newest first, so it sits at position 1 and the logo goods at position 2.
        publishGoods("1", "goodsTon", "", "goodsSquare", "");
        signIn(1, 1);
        DriverWholeGoodsSourceActivity a = Robolectric.buildActivity(DriverWholeGoodsSourceActivity.class).setup().get();
        waitFor(() -> a.goodsSources.size() >= 2);
        ListView list = list(a, R.id.listview_goods_source);
        // Binds the logo goods' row on its own, with no convertView.
        View row = list.getAdapter().getView(2, null, list);
        android.widget.ImageView head = row.findViewById(R.id.imgview_head);
        // Waits until the logo replaces the square placeholder: 40 wide, 30 high.
        waitFor(() -> head.getDrawable().getIntrinsicWidth() != head.getDrawable().getIntrinsicHeight());
        assertEquals("10吨", ((TextView) row.findViewById(R.id.tv_goods_dun)).getText().toString());
        // the list shows the row again for the newest goods (no tonnage, volume or logo)
        assertEquals(row, list.getAdapter().getView(1, row, list));
        // Lets delayed work on the row, such as an image load still queued, run out before
        // checking that the rebinding cleared the fields.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("", ((TextView) row.findViewById(R.id.tv_goods_dun)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_goods_fang)).getText().toString());
        // A square drawable means the 40 x 30 logo no longer shows in the reused row.
        assertEquals(head.getDrawable().getIntrinsicWidth(), head.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void noLimitOnTheCarLengthKeepsTheCarTypeFilter() throws Exception {
        // Only this goods carries the container car type, so the filtered list should hold exactly
        // it.
        publishGoods("1", "carType", "集装箱车");
        signIn(1, 1);
        DriverWholeGoodsSourceActivity a = Robolectric.buildActivity(DriverWholeGoodsSourceActivity.class).setup().get();
        waitFor(() -> a.goodsSourceList != null);
        a.findViewById(R.id.tv_car_type).performClick();
        clickItem((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_select_item), "集装箱车");
        waitFor(() -> a.goodsSources.size() == 1);
        a.findViewById(R.id.tv_car_length).performClick();
        // Picking no limit on length must not reset the car type: the second load still returns
        // the single container goods.
        clickItem((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_select_item), "不限");
        // Waits for any result, then asserts the size, so a list that also dropped the car-type
        // filter fails instead of timing out.
        waitFor(() -> a.goodsSources.size() > 0);
        assertEquals(1, a.goodsSources.size());
        assertEquals("集装箱车", a.goodsSources.get(0).getCarType());
    }

    @Test
    public void goodsListPagesAgainAfterAFilterFoundNothing() throws Exception {
        // Eleven goods, more than one page of 10, so a second page exists even if this user's list
        // held only these.
        for (int i = 0; i < 11; i++) {
            publishGoods("1");
        }
        signIn(1, 1);
        DriverWholeGoodsSourceActivity a = Robolectric.buildActivity(DriverWholeGoodsSourceActivity.class).setup().get();
        waitFor(() -> a.goodsSources.size() == 10);
        a.findViewById(R.id.tv_car_type).performClick();
        // A car type no goods carries; the empty answer must only show a toast.
        assertEquals("没有相关货源", toastAfter(() -> clickItem(
                (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_select_item), "冷藏车")));
        a.findViewById(R.id.tv_car_type).performClick();
        clickItem((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_select_item), "不限");
        // Clearing the filter reloads the first page of 10.
        waitFor(() -> a.goodsSources.size() == 10);
        pullUp((PullToRefreshListView) a.findViewById(R.id.listview_goods_source));
        // Paging must still work after the empty filtered result, so a pull-up must grow the list
        // past 10.
        waitFor(() -> a.goodsSources.size() > 10);
    }

    @Test
    public void verifiedDriverQuotesOnGoodsSourceAndUnverifiedIsSentToAuth() throws Exception {
        publishGoods("1");
        // An unverified driver; clicking a goods opens a popup whose button leads to
        // DriverVipActivity instead of a quote.
        signIn(1, 0);
        DriverWholeGoodsSourceActivity a = Robolectric.buildActivity(DriverWholeGoodsSourceActivity.class).setup().get();
        waitFor(() -> a.goodsSources.size() > 0);
        ListView lv = list(a, R.id.listview_goods_source);
        // Position 1 is the first row after the header.
        lv.performItemClick(lv, 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_goto_auth).performClick();
        assertEquals(DriverVipActivity.class.getName(), waitForStarted(a).getComponent().getClassName());

        // taken is published after id, so the newest-first list shows taken at index 0 and id at
        // index 1.
        String id = publishGoods("1");
        String taken = publishGoods("1");
        JsonObject driver = signIn(1, 1);
        DriverWholeGoodsSourceActivity b = Robolectric.buildActivity(DriverWholeGoodsSourceActivity.class).setup().get();
        waitFor(() -> b.goodsSources.size() > 1);
        assertEquals(taken, b.goodsSources.get(0).getId());
        assertEquals(id, b.goodsSources.get(1).getId());
        ListView lv2 = list(b, R.id.listview_goods_source);
        // Position 2 opens the quote dialog for id.
        lv2.performItemClick(lv2, 2, 1);
        View quote = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        EditText money = (EditText) quote.findViewById(R.id.et_money_num);
        View confirm = quote.findViewById(R.id.bnt_quote_confirm);
        money.setText("800");
        // Confirming before calling the shipper is refused with a toast.
        assertEquals("请先打电话与货主沟通价格", toastAfter(confirm::performClick));
        quote.findViewById(R.id.iv_call_phone).performClick();
        // The call icon starts ACTION_CALL; the test checks the number dialled.
        Intent call = waitForStarted(b);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13600000009", call.getDataString());
        // Feeding back the result for request code 1000 is what lets the next confirm get past the
        // call check.
        b.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        money.setText("12.345");
        // 12.345 has three decimals and is rejected; the price check allows two at most.
        assertEquals("价格最多为两位小数", toastAfter(confirm::performClick));
        money.setText("800");
        confirm.performClick();
        // The dialog with the logistics button appears only after a successful quote.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bnt_logistics_add) != null);
        // Reads the order back from the server: state 2 with money 800 records the quote.
        JsonObject order = run("ordersView", "token", loginAs(driver), "ordersId", id).getAsJsonObject("data");
        assertEquals(2, order.get("ordersState").getAsInt());
        assertEquals(800.0, order.get("money").getAsDouble(), 0.001);

        // a goods source quoted by another driver meanwhile: the message shows and the list reloads
        run("ordersState", "token", server.login(newUser(1)), "ordersState", "2", "ordersId", taken, "money", "500");
        // Position 1 is still taken, because the list has not reloaded since the other driver's
        // quote; money and confirm from the first quote are used again.
        lv2.performItemClick(lv2, 1, 0);
        b.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        money.setText("900");
        assertEquals("订单已被其他人接单", toastAfter(confirm::performClick));
        // Waits until the reloaded list no longer starts with taken.
        waitFor(() -> b.goodsSources.size() > 0 && !b.goodsSources.get(0).getId().equals(taken));
    }

    @Test
    public void carSourceIsPublishedListedOpenedAndDeleted() throws Exception {
        JsonObject driver = signIn(1, 1);
        DriverPublishCarSource a = Robolectric.buildActivity(DriverPublishCarSource.class).setup().get();
        a.findViewById(R.id.tv_zc_placesrc).performClick();
        // Three names fill province, city and county; the field shows them joined, as the
        // destination check below asserts.
        pickArea("广东省", "广州市", "天河区");
        a.findViewById(R.id.tv_zc_placedest).performClick();
        pickArea("湖南省", "长沙市", "岳麓区");
        assertEquals("湖南省长沙市岳麓区", ((TextView) a.findViewById(R.id.tv_zc_placedest)).getText().toString());
        ((EditText) a.findViewById(R.id.et_load_money)).setText("1500");
        pickDate(a, R.id.tv_load_start_date, 2);
        // Only the start date is set, two days ahead, so publishing is refused with the date-order
        // toast.
        assertEquals("开始装货时间不能晚于结束装货时间", toastAfter(a.findViewById(R.id.bnt_publish)::performClick));
        // End date three days ahead, one day after the start, which passes the check.
        pickDate(a, R.id.tv_load_end_date, 3);
        a.findViewById(R.id.bnt_publish).performClick();
        // The success dialog appears first; idling 1.5 s runs the delayed step that opens the
        // user's car sources.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent mine = waitForStarted(a);
        assertEquals(DriverMyCarSourceActivity.class.getName(), mine.getComponent().getClassName());

        // Built from the started intent so the screen gets what the publish screen passed on.
        DriverMyCarSourceActivity b = Robolectric.buildActivity(DriverMyCarSourceActivity.class, mine).setup().get();
        // A new user owns only the car source just published, so exactly one row.
        waitFor(() -> b.carSources.size() == 1);
        ListView lv = list(b, R.id.listview_car_source);
        assertEquals("广东省广州市天河区", rowText(lv, 0, R.id.tv_item_carsource_src));
        lv.performItemClick(lv, 1, 0);
        Intent open = waitForStarted(b);
        DriverCarSourceDetailActivity c = Robolectric.buildActivity(DriverCarSourceDetailActivity.class, open).setup().get();
        assertEquals("湖南省长沙市岳麓区", ((TextView) c.findViewById(R.id.tv_carsource_detail_end)).getText().toString());
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 2);
        // %tF formats the date as year-month-day, e.g. two days after today.
        assertEquals(String.format("%tF", start), ((TextView) c.findViewById(R.id.tv_carsource_detail_start_date)).getText().toString());

        // A fresh row for position 1 supplies the delete button bound to that car source.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("删除数据成功", toastAfter(row.findViewById(R.id.bnt_delete_item)::performClick));
        assertEquals(0, b.carSources.size());
        // After the delete, the server's list for this user carries no dataList at all.
        assertTrue(!run("carSourceList", "token", loginAs(driver), "page", "1", "pageNum", "10").getAsJsonObject("data").has("dataList"));
        b.findViewById(R.id.bnt_publish_car_source).performClick();
        assertEquals(DriverPublishCarSource.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lineIsAddedListedOpenedAndDeletedOnlyWhilePending() throws Exception {
        // Role 2 is the special-line user of this test and the next ones.
        JsonObject line = signIn(2, 1);
        SpecialLineAddLineActivity a = Robolectric.buildActivity(SpecialLineAddLineActivity.class).setup().get();
        a.findViewById(R.id.tv_add_line_placesrc).performClick();
        pickArea("广东省", "广州市");
        // Submitting with only a start area is refused with a toast.
        assertEquals("请选择目的地", toastAfter(a.findViewById(R.id.bnt_conmit)::performClick));
        a.findViewById(R.id.tv_add_line_placedest).performClick();
        pickArea("湖南省", "长沙市");
        a.findViewById(R.id.bnt_conmit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        // After the success dialog, idling 1.5 s runs the delayed start of
        // SpecialLineMyLineActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent mine = waitForStarted(a);
        assertEquals(SpecialLineMyLineActivity.class.getName(), mine.getComponent().getClassName());

        String token = loginAs(line);
        // Adds a second line directly, then takes the first entry of the server's list as that
        // line and approves it with state 1.
        run("lineAdd", "token", token, "starProvince", "北京市", "starCity", "北京市", "endProvince", "天津市", "endCity", "天津市");
        String approved = run("lineList", "token", token, "page", "1", "pageNum", "10").getAsJsonObject("data")
                .getAsJsonArray("dataList").get(0).getAsJsonObject().get("id").getAsString();
        run("adminLineState", "id", approved, "state", "1");

        SpecialLineMyLineActivity b = Robolectric.buildActivity(SpecialLineMyLineActivity.class, mine).setup().get();
        // Two lines: the approved one in row 0, the pending Guangzhou line in row 1.
        waitFor(() -> b.lines.size() == 2);
        ListView lv = list(b, R.id.listview_my_line);
        assertEquals("已通过审核", rowText(lv, 0, R.id.tv_is_pass));
        assertEquals("待审核", rowText(lv, 1, R.id.tv_is_pass));
        // Position 2 is row 1, the pending line, whose detail shows its start area.
        lv.performItemClick(lv, 2, 1);
        SpecialLineDetailActivity c = Robolectric.buildActivity(SpecialLineDetailActivity.class, waitForStarted(b)).setup().get();
        assertEquals("广东省广州市", ((TextView) c.findViewById(R.id.tv_special_detail_start)).getText().toString());

        // Deleting the approved line from the screen is refused with a toast; the pending one at
        // position 2 is deleted.
        assertEquals("已审线路不能删除，请联系客服",
                toastAfter(lv.getAdapter().getView(1, null, lv).findViewById(R.id.bnt_detele_item)::performClick));
        assertEquals("删除数据成功", toastAfter(lv.getAdapter().getView(2, null, lv).findViewById(R.id.bnt_detele_item)::performClick));
        JsonObject left = run("lineList", "token", token, "page", "1", "pageNum", "10").getAsJsonObject("data");
        assertEquals(1, left.getAsJsonArray("dataList").size());
        // The server's own delete action answers the approved line with code 13002.
        assertEquals(13002, run("lineDel", "token", token, "id", approved).get("code").getAsInt());
    }

    @Test
    public void lineAddedFromMyLinesIsListedOnReturn() throws Exception {
        signIn(2, 1);
        SpecialLineMyLineActivity mine = Robolectric.buildActivity(SpecialLineMyLineActivity.class).setup().get();
        // A new user has no lines, so opening the screen shows the empty-list toast.
        assertEquals("没有相关线路数据", waitForToast());
        mine.findViewById(R.id.bnt_add_line).performClick();
        // Add line is started for a result, so its intent is taken from the started-for-result
        // record.
        Intent add = shadowOf(mine).getNextStartedActivityForResult().intent;
        SpecialLineAddLineActivity a = Robolectric.buildActivity(SpecialLineAddLineActivity.class, add).setup().get();
        a.findViewById(R.id.tv_add_line_placesrc).performClick();
        pickArea("广东省", "广州市");
        a.findViewById(R.id.tv_add_line_placedest).performClick();
        pickArea("湖南省", "长沙市");
        a.findViewById(R.id.bnt_conmit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After the success dialog and the 1.5 s delay, the add screen finishes itself instead of
        // starting a new screen.
        assertTrue(a.isFinishing());
        // Hands the add screen's result code back to the list, which must reload and show the new
        // line.
        shadowOf(mine).receiveResult(add, shadowOf(a).getResultCode(), null);
        waitFor(() -> mine.lines.size() == 1);
        assertEquals("湖南省长沙市", rowText(list(mine, R.id.listview_my_line), 0, R.id.tv_my_line_placedest));
    }

    /** Robolectric's geocoder answers per instance; the app makes a new one for each fix. */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        /**
         * Static so that every Geocoder instance the app creates returns the same addresses the
         * test put in.
         */
        static final List<Address> answer = new ArrayList<>();

        /**
         * Ignores the coordinates and the max count, returning the whole list for any fix.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return answer;
        }
    }

    @Test
    @Config(shadows = AnsweringGeocoder.class)
    public void specialLineMainHandsItsAreaToAddLineDirectlyAndThroughMyLines() throws Exception {
        signIn(2, 1);
        // The geocoder answer supplies only province and city, which the add screen shows joined.
        Address here = new Address(Locale.CHINA);
        here.setAdminArea("湖南省");
        here.setLocality("长沙市");
        AnsweringGeocoder.answer.add(here);
        SpecialLineMainActivity main = Robolectric.buildActivity(SpecialLineMainActivity.class).setup().get();
        // The coordinates only trigger a location update; the shadow geocoder ignores them.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(28.2);
        fix.setLongitude(112.9);
        shadowOf(context().getSystemService(LocationManager.class)).simulateLocation(fix);
        // Idling delivers the simulated fix and the geocoding step to the screen before any menu
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.menu_add_my_line).performClick();
        // The menu's intent must carry the area straight to the add screen.
        Activity add = Robolectric.buildActivity(SpecialLineAddLineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("湖南省长沙市", text(add, R.id.tv_add_line_placesrc));
        main.findViewById(R.id.menu_my_line).performClick();
        Activity mine = Robolectric.buildActivity(SpecialLineMyLineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        mine.findViewById(R.id.bnt_add_line).performClick();
        // The second path goes through my lines: its add button must forward the area it received
        // from the main screen.
        add = Robolectric.buildActivity(SpecialLineAddLineActivity.class, shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("湖南省长沙市", text(add, R.id.tv_add_line_placesrc));
    }

    @Test
    public void lingDanGoodsListShowsAndPages() throws Exception {
        // LTL goods use ordersType 2; eleven exceed one page of 10.
        for (int i = 0; i < 11; i++) {
            publishGoods("2", "starProvince", "西藏自治区", "starCity", "拉萨市");
        }
        // Reads the server's total of LTL goods, including any from earlier tests, as the number
        // the screen must page through.
        int total = run("lingdanGoodsList", "token", loginAs(signIn(2, 1)), "page", "1", "pageNum", "1000")
                .getAsJsonObject("data").get("totalResult").getAsInt();
        SpecialLineLingDanGoodsSourceActivity a = Robolectric.buildActivity(SpecialLineLingDanGoodsSourceActivity.class).setup().get();
        ListView lv = list(a, R.id.listview_goods_source);
        // The adapter counts two entries beyond the rows, so 12 means a full first page of 10.
        waitFor(() -> lv.getAdapter().getCount() == 12);
        assertEquals("西藏自治区拉萨市", rowText(lv, 0, R.id.tv_item_goods_source_src));
        // Each pull adds up to 10: with a total of 11, shown 10 gives next 11, so the count must
        // reach 13; then shown 20 ends the loop.
        for (int shown = 10; shown < total; shown += 10) {
            int next = Math.min(total, shown + 10);
            pullUp((PullToRefreshListView) a.findViewById(R.id.listview_goods_source));
            waitFor(() -> lv.getAdapter().getCount() == next + 2);
        }
        // With every goods shown, one more pull only shows the toast.
        assertEquals("已经没有更多货源", toastAfter(() -> pullUp((PullToRefreshListView) a.findViewById(R.id.listview_goods_source))));
    }

    @Test
    public void listsTakeASuccessWithoutDataAsEmpty() throws Exception {
        // Each entry is role, action, screen and expected toast: every list screen must treat a
        // success reply with no data like an empty list.
        Object[][] screens = {{2, "lineList", SpecialLineMyLineActivity.class, "没有相关线路数据"},
                {2, "lingdanGoodsList", SpecialLineLingDanGoodsSourceActivity.class, "没有相关货源"},
                {1, "carSourceList", DriverMyCarSourceActivity.class, "没有相关车源数据"},
                {1, "goodsList", DriverWholeGoodsSourceActivity.class, "没有相关货源"}};
        for (Object[] s : screens) {
            signIn((Integer) s[0], 1);
            // The activity is built inside withoutData, so its first load hits the action
            // answering with no data; the real action is put back even if the assertion fails.
            withoutData((String) s[1], () -> assertEquals(s[3],
                    toastAfter(() -> Robolectric.buildActivity(((Class<?>) s[2]).asSubclass(Activity.class)).setup())));
        }
    }
}

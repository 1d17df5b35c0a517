/*
 * Tests the driver (role 1) and special-line (role 2) wallet screens against the in-process server
 * from ServerTest. It covers balance display, top-up, withdrawal with an SMS code, card binding
 * and deletion, and paged record lists. Each test logs a user in with login and seeds server state
 * by calling actions directly through act with that user's token. It then opens screens with open
 * and checks toasts, list rows and the user's balance on the server. Most tests loop over the
 * Driver and SpecialLine class of each screen.
 */
package com.quatavio.hyehome.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletTest extends ServerTest {

    /**
     * The server's record for the current user. Changes made here reach the server, which the
     * top-up test relies on when it raises the balance.
     */
    private JsonObject user;
    /**
     * Session token read back from preferences after login; act sends it with every action.
     */
    private String token;

    /** A new user of the role with the balance (null: none), logged in and cached as the app does after login. */
    private void login(int role, Double balance) {
        user = newUser(role);
        // Null drops the balance field entirely. The role 2 check below expects such a user to be
        // shown as "0".
        if (balance == null) {
            user.remove("balance");
        } else {
            user.addProperty("balance", balance);
        }
        signIn(user);
        token = (String) PreferenceUtils.get(context(), "login_token", "");
    }

    /**
     * Calls the named action's handler directly, with the token plus the given pairs as
     * parameters. For example, act("deposit", "money", "5") sends token and money=5. Arguments
     * must come in key, value pairs: an odd count reads one past the end and throws
     * ArrayIndexOutOfBoundsException.
     */
    private JsonObject act(String action, String... keysAndValues) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("token", token);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            p.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return server.actions.get(action).run(p);
    }

    /**
     * Binds one card for the current user and returns the id of the first card on page 1. With a
     * single bound card, that is the new one.
     */
    private String cardId() throws Exception {
        act("bankcardAdd", "fullname", "张三", "bankName", "工商银行", "bankAccount", "6222020200112233445");
        return act("bankcardList", "page", "1", "pageNum", "10").getAsJsonObject("data")
                .getAsJsonArray("dataList").get(0).getAsJsonObject().get("id").getAsString();
    }

    /**
     * Resets toasts first so later checks see only toasts raised from this screen on.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        ShadowToast.reset();
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Resets toasts, clicks, then returns whatever toast is there at once, or null if none yet.
     * Answers that arrive later need waitForToast or expectToast instead.
     */
    private static String click(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void expectToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /**
     * Counts data rows only: the inner ListView's getCount also includes its header and footer
     * views.
     */
    private static int rows(Activity a, int id) {
        ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }


    @Test
    public void walletShowsTheBalanceAndTheLowBalanceTipAndRefreshesAfterATopUp() {
        login(1, 50.0);
        DriverPersonCenterActivity centre = open(DriverPersonCenterActivity.class);
        click(centre, R.id.wallet_bnt);
        // Starts the wallet from the exact intent the centre's button fired, so the wallet gets
        // whatever extras the centre passed.
        DriverWalletActivity driver = Robolectric.buildActivity(DriverWalletActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals("50.0", text(driver, R.id.tv_user_balance));
        // At a balance of 50 the low-balance tip is shown; after the top-up to 120 the test
        // expects it gone.
        assertEquals(View.VISIBLE, driver.findViewById(R.id.tv_balance_tips).getVisibility());

        login(2, null);
        SpecialLineWalletActivity line = open(SpecialLineWalletActivity.class);
        // A record with no balance field must display "0" rather than fail.
        assertEquals("0", text(line, R.id.tv_user_balance));
        assertEquals(View.VISIBLE, line.findViewById(R.id.tv_balance_tips).getVisibility());

        // back from a paid top-up (10001) the wallet reloads the user
        user.addProperty("balance", 120.0);
        click(line, R.id.bnt_wallet_recharge);
        // Hands the started recharge intent back with result code 10001 and no data, as if that
        // screen finished paid. Raising the server balance first gives the reload 120.0 to show.
        shadowOf(line).receiveResult(shadowOf(line).getNextStartedActivityForResult().intent, 10001, null);
        // The reload answers asynchronously, so the test waits for the text rather than asserting
        // at once.
        waitFor(() -> text(line, R.id.tv_user_balance).equals("120.0"));
        assertEquals(View.GONE, line.findViewById(R.id.tv_balance_tips).getVisibility());
    }

    @Test
    public void topUpReachesAlipayWhichAnswersNotPaidAndBadAmountsAreRefused() {
        login(1, 10.0);
        for (Class<? extends Activity> screen : List.of(DriverWalletRechargeActivity.class, SpecialLineWalletRechargeActivity.class)) {
            Activity a = open(screen);
            // An empty amount and then "0" are refused on the screen before any payment, so click
            // returns the toast directly.
            assertEquals("请输入充值金额", click(a, R.id.tv_alipay_way));
            type(a, R.id.et_recharge_money, "0");
            assertEquals("金额不能为零", click(a, R.id.tv_alipay_way));
            type(a, R.id.et_recharge_money, "50");
            // An amount of 50 reaches the payment call. The answer, status 6001 with the cancel
            // memo, arrives later as a failure toast and the screen stays open.
            click(a, R.id.tv_alipay_way);
            assertEquals("充值失败： 用户中途取消", waitForToast());
            assertFalse(a.isFinishing());
        }
        // Neither cancelled top-up changed the server balance.
        assertEquals(10.0, user.get("balance").getAsDouble(), 0);
    }

    @Test
    public void withdrawalToABoundCardWithTheSmsCodeIsRecordedAndOneAboveTheBalanceIsRefused() throws Exception {
        for (Class<? extends Activity> screen : List.of(DriverWalletPresentActivity.class, SpecialLineWalletPresentActivity.class)) {
            // Role follows the screen, 1 for the driver class and 2 for special line. Each pass
            // starts from a fresh user holding 200.
            login(screen == DriverWalletPresentActivity.class ? 1 : 2, 200.0);
            String card = cardId();
            Activity a = open(screen);
            Spinner spinner = a.findViewById(R.id.spinner_take_money);
            // The spinner fills from the server's card list asynchronously; one bound card gives
            // one entry.
            waitFor(() -> spinner.getCount() == 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            click(a, R.id.bnt_get_auth_code);
            assertEquals("验证码已发送", waitForToast());
            // Reads the code the server stored under phone + "/4", the withdrawal purpose, which
            // is the key format Account.smsKey builds.
            String code = server.smsCodes.get(user.get("driverPhone").getAsString() + "/4");
            type(a, R.id.et_auth_code, code);
            type(a, R.id.et_present_money, "500");
            // 500 exceeds the 200 balance, so the screen refuses locally and the toast is there at
            // once.
            assertEquals("账户余额不足，不能提现", click(a, R.id.bnt_take_money));

            type(a, R.id.et_present_money, "50");
            click(a, R.id.bnt_take_money);
            assertEquals("提交成功，请等待审核", waitForToast());
            assertTrue(a.isFinishing());
            // 200 minus the 50 withdrawn leaves 150.
            assertEquals(150.0, user.get("balance").getAsDouble(), 0);
            JsonObject record = act("depositRecord", "page", "1", "pageNum", "10").getAsJsonObject("data")
                    .getAsJsonArray("dataList").get(0).getAsJsonObject();
            // The newest withdrawal record must point at the card bound above.
            assertEquals(card, record.get("bankId").getAsString());
        }
        // After the loop the current user is the role 2 one, so this list holds just its single
        // withdrawal.
        Activity records = open(SpecialLineWalletPresentRecordActivity.class);
        waitFor(() -> rows(records, R.id.listview_present_record) == 1);
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.listview_present_record)).getRefreshableView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first record is expected at child 1, after the list's header view.
        View row = list.getChildAt(1);
        assertEquals("-50", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("提交审核", ((TextView) row.findViewById(R.id.tv_tx_state)).getText().toString());
    }

    @Test
    public void withdrawalWithAWrongCodeIsRefusedByTheServer() throws Exception {
        login(1, 200.0);
        cardId();
        DriverWalletPresentActivity a = open(DriverWalletPresentActivity.class);
        // Waits until the screen has picked up the bound card, so the refusal can only come from
        // the code.
        waitFor(() -> a.bankCardNum != null);
        // "000000" can never match: sendSMS draws codes from 100000 to 999999, and no code was
        // sent here at all.
        type(a, R.id.et_auth_code, "000000");
        type(a, R.id.et_present_money, "50");
        click(a, R.id.bnt_take_money);
        assertEquals("验证码错误", waitForToast());
        assertEquals(200.0, user.get("balance").getAsDouble(), 0);
    }

    @Test
    public void recordsPageOnPullUpAndSayWhenThereIsNoMore() throws Exception {
        login(2, 1000.0);
        Activity empty = open(DriverWalletPresentRecordActivity.class);
        // With no withdrawals yet, the empty-list toast is expected and no data rows.
        assertEquals("没有相关提现记录", waitForToast());
        assertEquals(0, rows(empty, R.id.listview_present_record));

        String card = cardId();
        // Twelve withdrawals of 1 to 12 put more than one page of 10 on the server. A fresh code
        // is sent and read before each one.
        for (int i = 1; i <= 12; i++) {
            act("sendSMS", "userPhone", user.get("driverPhone").getAsString(), "sendNum", "4");
            String code = server.smsCodes.get(user.get("driverPhone").getAsString() + "/4");
            assertEquals(10000, act("deposit", "money", String.valueOf(i), "smscode", code, "bankid", card).get("code").getAsInt());
        }
        // Each row gives the screen, its list id and the toast expected when paging past the end.
        // The business record screens are expected to list the same 12 entries.
        Object[][] screens = {
                {DriverWalletPresentRecordActivity.class, R.id.listview_present_record, "已经没有更多提现记录"},
                {SpecialLineWalletPresentRecordActivity.class, R.id.listview_present_record, "已经没有更多提现记录"},
                {DriverWalletBusinessRecordActivity.class, R.id.listview_business_record, "已经没有更多交易记录"},
                {SpecialLineWalletBusinessRecordActivity.class, R.id.listview_business_record, "已经没有更多交易记录"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<? extends Activity>) s[0]);
            int id = (Integer) s[1];
            // The first page brings 10 rows and one pull-up adds the last 2. A second pull-up
            // finds nothing, shows the no-more toast and leaves 12 rows.
            waitFor(() -> rows(a, id) == 10);
            pullUp((PullToRefreshListView) a.findViewById(id));
            waitFor(() -> rows(a, id) == 12);
            // Cleared so the toast awaited next is the no-more message, not one from the loads
            // before.
            ShadowToast.reset();
            pullUp((PullToRefreshListView) a.findViewById(id));
            assertEquals(s[2], waitForToast());
            assertEquals(12, rows(a, id));
        }
    }

    @Test
    public void walletScreensTakeASuccessWithoutDataAsNoCardsOrRecords() throws Exception {
        // Each row gives the role, the server action, the screen and the expected empty-state
        // toast. The two roles word the no-card message differently.
        Object[][] screens = {
                {2, "bankcardList", SpecialLineWalletPresentActivity.class, "您还没绑定银行卡"},
                {2, "bankcardList", SpecialLineWalletBindBankCardActivity.class, "还没有绑定银行卡"},
                {2, "depositRecord", SpecialLineWalletPresentRecordActivity.class, "没有相关提现记录"},
                {2, "payRecord", SpecialLineWalletBusinessRecordActivity.class, "没有相关交易记录"},
                {1, "bankcardList", DriverWalletPresentActivity.class, "还没绑定银行卡"},
                {1, "bankcardList", DriverWalletBindBankCardActivity.class, "还没有绑定银行卡"},
                {1, "depositRecord", DriverWalletPresentRecordActivity.class, "没有相关提现记录"},
                {1, "payRecord", DriverWalletBusinessRecordActivity.class, "没有相关交易记录"}};
        for (Object[] s : screens) {
            login((Integer) s[0], 100.0);
            // The action name goes to withdrawal-free withoutData, and the screen is opened and
            // checked inside it; a success carrying no data must read as no cards or records.
            withoutData((String) s[1], () -> {
                open(((Class<?>) s[2]).asSubclass(Activity.class));
                expectToast((String) s[3]);
            });
        }
    }

    @Test
    public void anOrderPaidOnlineAndSignedForCreditsTheDriverWithAnIncomeRecord() throws Exception {
        login(1, 50.0);
        // Moves an order through the admin and order actions: published for this driver, set to
        // state 2 with money 350, accepted, paid with payway 4, set to state 5, arrived, then
        // signed.
        String id = act("adminPublish", "driverId", user.get("id").getAsString()).getAsJsonObject("data").get("id").getAsString();
        act("ordersState", "ordersId", id, "ordersState", "2", "money", "350");
        act("adminAccept", "ordersId", id);
        act("adminPay", "ordersId", id, "payway", "4");
        act("ordersState", "ordersId", id, "ordersState", "5");
        act("ordersArrive", "ordersId", id);
        assertEquals(10000, act("adminSign", "ordersId", id).get("code").getAsInt());
        DriverPersonCenterActivity centre = open(DriverPersonCenterActivity.class);
        // The starting 50 plus the 350 credited on signing gives 400.0.
        waitFor(() -> "余额：400.0".equals(text(centre, R.id.tv_pc_balance)));
        click(centre, R.id.wallet_bnt);
        DriverWalletActivity wallet = Robolectric.buildActivity(DriverWalletActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals("400.0", text(wallet, R.id.tv_user_balance));
        click(wallet, R.id.tv_business_record);
        Activity records = Robolectric.buildActivity(DriverWalletBusinessRecordActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        waitFor(() -> rows(records, R.id.listview_business_record) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = ((PullToRefreshListView) records.findViewById(R.id.listview_business_record)).getRefreshableView().getChildAt(1);
        // The signed order shows as a +350.0 income row with the freight-income note.
        assertEquals("+350.0", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("运费收入", ((TextView) row.findViewById(R.id.tv_note)).getText().toString());
    }

    @Test
    public void aCardIsBoundListedAndDeleted() {
        login(1, 0.0);
        for (Class<? extends Activity> screen : List.of(DriverWalletBindBankCardActivity.class, SpecialLineWalletBindBankCardActivity.class)) {
            Activity a = open(screen);
            expectToast("还没有绑定银行卡");
            type(a, R.id.et_name, "张三");
            type(a, R.id.et_bank_card_name, "工商银行");
            // A five-digit number is refused on the screen with an immediate toast.
            type(a, R.id.et_bank_card_num, "62220");
            assertEquals("银行卡卡号输入有误", click(a, R.id.bnt_add_bank_card));

            type(a, R.id.et_bank_card_num, "6222020200112233445");
            click(a, R.id.bnt_add_bank_card);
            expectToast("添加银行卡成功");
            waitFor(() -> rows(a, R.id.listview_bank_card) == 1);
            // After a successful add, the card number field is expected to be cleared.
            assertEquals("", text(a, R.id.et_bank_card_num));

            ListView list = ((PullToRefreshListView) a.findViewById(R.id.listview_bank_card)).getRefreshableView();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A long-press on child 1 at position 1, the first card after the header, opens the
            // delete confirmation.
            list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("是否删除?", shadowOf(dialog).getMessage().toString());
            ShadowToast.reset();
            // Confirming runs the delete; the list is then expected to reload to zero rows.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            expectToast("删除银行卡成功");
            waitFor(() -> rows(a, R.id.listview_bank_card) == 0);
        }
    }
}

// Part of the stand-in server: wallet actions (top-up, withdrawal, records, bank cards).
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Wallet {

    static void register(StubServer s) {
        List<JsonObject> cards = new ArrayList<>();
        List<JsonObject> deposits = new ArrayList<>();

        s.actions.put("payForTopup", p -> {
            s.user(p);
            if (!(money(p) > 0)) {
                return StubServer.answer(13001, "充值金额有误");
            }
            // 待支付的充值单号：只有支付成功才会入账，支付宝替身从不支付
            JsonObject data = new JsonObject();
            data.addProperty("payno", s.newId());
            return StubServer.ok(data);
        });
        s.actions.put("deposit", p -> {
            JsonObject u = s.user(p);
            String phone = u.get("driverPhone").getAsString();
            if (!Account.codeMatches(s, phone, "4", p.get("smscode"))) {
                return StubServer.answer(13002, "验证码错误");
            }
            double money = money(p);
            BigDecimal balance = BigDecimal.valueOf(u.get("balance").getAsDouble());
            if (!(money > 0)) {
                return StubServer.answer(13001, "提现金额有误");
            }
            if (new BigDecimal(p.get("money")).compareTo(balance) > 0) {
                return StubServer.answer(13003, "账户余额不足");
            }
            JsonObject card = own(cards, u, p.get("bankid"));
            if (card == null || card.get("state").getAsInt() != 1) {
                return StubServer.answer(13004, "银行卡不可用");
            }
            s.smsCodes.remove(Account.smsKey(phone, "4"));
            u.addProperty("balance", balance.subtract(new BigDecimal(p.get("money"))).doubleValue());
            JsonObject record = record(s, u, p.get("money"), "提现", 2);
            record.addProperty("bankId", card.get("id").getAsString());
            deposits.add(0, record);
            s.payRecords.add(0, record(s, u, p.get("money"), "提现", 2));
            return StubServer.ok(null);
        });
        s.actions.put("depositRecord", p -> StubServer.ok(StubServer.page(mine(deposits, s.user(p)), p)));
        s.actions.put("payRecord", p -> StubServer.ok(StubServer.page(mine(s.payRecords, s.user(p)), p)));
        s.actions.put("bankcardList", p -> StubServer.ok(StubServer.page(mine(cards, s.user(p)), p)));
        s.actions.put("bankcardAdd", p -> {
            JsonObject u = s.user(p);
            if (p.get("bankAccount") == null || !p.get("bankAccount").matches("[0-9]{15,20}")) {
                return StubServer.answer(13005, "银行卡卡号输入有误");
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", s.newId());
            card.addProperty("userId", u.get("id").getAsString());
            card.addProperty("fullName", p.get("fullname"));
            card.addProperty("bankName", p.get("bankName"));
            card.addProperty("bankAccount", p.get("bankAccount"));
            card.addProperty("state", 1);
            cards.add(0, card);
            return StubServer.ok(null);
        });
        s.actions.put("bankcardDel", p -> {
            JsonObject card = own(cards, s.user(p), p.get("id"));
            if (card == null) {
                return StubServer.answer(13007, "银行卡不存在");
            }
            cards.remove(card);
            return StubServer.ok(null);
        });
    }

    /** Income of a carrier (an order paid online and signed for): to the balance, and a record (payType 1). */
    static void income(StubServer s, JsonObject u, String money) {
        u.addProperty("balance", BigDecimal.valueOf(u.get("balance").getAsDouble()).add(new BigDecimal(money)).doubleValue());
        s.payRecords.add(0, record(s, u, money, "运费收入", 1));
    }

    /** The money parameter, NaN when it is not a number. */
    private static double money(Map<String, String> p) {
        try {
            return new BigDecimal(p.get("money")).doubleValue();
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static JsonObject record(StubServer s, JsonObject u, String money, String businessName, int payType) {
        JsonObject r = new JsonObject();
        r.addProperty("id", s.newId());
        r.addProperty("userId", u.get("id").getAsString());
        r.addProperty("payMoney", money);
        r.addProperty("businessName", businessName);
        r.addProperty("payType", payType);
        r.addProperty("role", u.get("role").getAsInt());
        r.addProperty("state", 1);
        r.addProperty("createTime", System.currentTimeMillis());
        return r;
    }

    private static List<JsonObject> mine(List<JsonObject> rows, JsonObject u) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject r : rows) {
            if (r.get("userId").getAsString().equals(u.get("id").getAsString())) {
                result.add(r);
            }
        }
        return result;
    }

    private static JsonObject own(List<JsonObject> rows, JsonObject u, String id) {
        for (JsonObject r : mine(rows, u)) {
            if (r.get("id").getAsString().equals(id)) {
                return r;
            }
        }
        return null;
    }
}

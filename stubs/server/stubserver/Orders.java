// Part of the stand-in server: orders actions (life cycle, lists, receipts, logistics, location, credit)
// and the shipper's own moves ("admin..." actions: publish/assign, accept a quote, pay, sign).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Orders live in {@code s.orders} as JsonObjects with every field of model.bean.MyOrderDetailsEntity.
 * userId = the shipper (a user of role 3), driverId = the driver or special line ("" while open).
 * ordersType 1 = whole car (整车), 2 = less than a truck load (零担).
 * States: 0 cancelled, 1 published, 9 ordered to a driver/line, 2 quoted, 3 quote accepted (driver) / freight confirmed (line),
 * 4 paid, 5 in transit, 6 delivered, 7 delivered with a receipt photo, 8 signed.
 */
class Orders {

    static final List<String> WAIT = Arrays.asList("1", "9", "2", "3");
    static final List<String> UNDERWAY = Arrays.asList("4", "5", "6", "7");

    static void register(StubServer s) {
        JsonObject shipper = s.addUser("13600000009", "123456", 3);
        shipper.addProperty("driverName", "王货主");
        JsonObject driver = s.userByPhone("13800000001");
        JsonObject line = s.userByPhone("13900000002");
        for (int st : new int[]{9, 2, 4, 5, 8}) {
            for (JsonObject o : new JsonObject[]{add(s, shipper, driver, 1), add(s, shipper, line, 2)}) {
                o.addProperty("money", st == 9 ? 0.0 : 3000.0);
                o.addProperty("payway", st >= 4 && st != 9 ? 4 : 0);
                o.addProperty("writeName", st == 8 ? "王货主" : null);
                state(o, st);
            }
        }
        add(s, shipper, null, 1);
        add(s, shipper, null, 2);

        s.actions.put("ordersList", p -> {
            JsonObject u = s.user(p);
            List<String> states = "wait".equals(p.get("searchState")) ? WAIT
                    : "underway".equals(p.get("searchState")) ? UNDERWAY : Arrays.asList("8");
            List<JsonObject> rows = new ArrayList<>();
            for (int i = s.orders.size() - 1; i >= 0; i--) {
                JsonObject o = s.orders.get(i);
                if (mine(o, u) && states.contains(o.get("ordersState").getAsString())) {
                    rows.add(o);
                }
            }
            return StubServer.ok(StubServer.page(rows, p));
        });
        s.actions.put("ordersView", p -> StubServer.ok(own(s, p)));
        s.actions.put("ordersState", p -> {
            JsonObject u = s.user(p);
            JsonObject o = order(s, p.get("ordersId"));
            int from = o.get("ordersState").getAsInt();
            String to = String.valueOf(p.get("ordersState"));
            boolean open = from == 1 && o.get("driverId").getAsString().isEmpty();
            if (!open && !mine(o, u)) {
                throw new StubServer.Refusal(12002, "订单已被其他人接单");
            }
            if ("2".equals(to) && (from == 1 || from == 9)) {
                o.addProperty("driverId", u.get("id").getAsString());
                o.addProperty("driverPhone", u.get("driverPhone").getAsString());
                o.addProperty("money", money(p));
            } else if ("3".equals(to) && (from == 1 || from == 2 || from == 9) && !open) {
                o.addProperty("money", money(p));
                o.addProperty("tuoYunDan", p.get("tuoYunDan"));
            } else if (!("0".equals(to) && WAIT.contains(from + "") && !open) && !("5".equals(to) && from == 4)) {
                throw new StubServer.Refusal(12003, "订单状态已改变，不能进行此操作");
            }
            state(o, Integer.parseInt(to));
            return StubServer.ok(null);
        });
        s.actions.put("ordersArrive", p -> {
            JsonObject o = own(s, p);
            String photo = p.get("writePhoto");
            if (!UNDERWAY.subList(1, 3).contains(o.get("ordersState").getAsString())) {
                throw new StubServer.Refusal(12003, "订单状态已改变，不能进行此操作");
            }
            if (photo == null && o.get("receipt").getAsInt() == 1) {
                return StubServer.answer(12004, "货主需要回单，请上传回单");
            }
            o.addProperty("writePhoto", photo);
            state(o, photo == null ? 6 : 7);
            return StubServer.ok(null);
        });
        s.actions.put("ordersReceipt", p -> {
            JsonObject o = own(s, p);
            if (o.get("ordersState").getAsInt() != 7) {
                throw new StubServer.Refusal(12003, "订单状态已改变，不能进行此操作");
            }
            o.addProperty("writePhoto", p.get("writePhoto"));
            return StubServer.ok(null);
        });
        s.actions.put("logisticsList", p -> {
            JsonArray list = new JsonArray();
            JsonArray all = own(s, p).getAsJsonArray("logistics");
            for (int i = all.size() - 1; i >= 0; i--) {
                list.add(all.get(i));
            }
            return StubServer.ok(list);
        });
        s.actions.put("logisticsAdd", p -> {
            JsonObject o = own(s, p);
            if (!UNDERWAY.subList(1, 4).contains(o.get("ordersState").getAsString())) {
                throw new StubServer.Refusal(12003, "订单不在运输中，不能添加在途信息");
            }
            JsonObject e = new JsonObject();
            e.addProperty("id", s.newId());
            e.addProperty("ordersId", o.get("id").getAsString());
            e.addProperty("information", p.get("information"));
            e.addProperty("createTime", System.currentTimeMillis());
            o.getAsJsonArray("logistics").add(e);
            return StubServer.ok(null);
        });
        s.actions.put("locationUpload", p -> {
            JsonObject u = s.user(p);
            u.addProperty("latitude", p.get("latitude"));
            u.addProperty("longitude", p.get("longitude"));
            return StubServer.ok(null);
        });
        s.actions.put("creditGet", p -> StubServer.ok(appraise(s, p.get("otherId"))));
        s.actions.put("creditAdd", p -> {
            JsonObject o = own(s, p);
            if (o.get("ordersState").getAsInt() != 8 || o.get("isCredit").getAsInt() != 0
                    || !o.get("userId").getAsString().equals(p.get("otherId"))) {
                return StubServer.answer(12005, "该订单不能评价或已评价");
            }
            o.addProperty("isCredit", 1);
            o.addProperty("creditFen", Integer.parseInt(p.get("fen")));
            o.addProperty("creditNote", p.get("note"));
            return StubServer.ok(appraise(s, p.get("otherId")));
        });

        // ---------------------------------------------------------------- the shipper's own moves
        // adminPublish: userId (shipper, default the seed shipper), driverId (assign: state 9; none: public, state 1),
        // ordersType (1/2), receipt, any other order field; answers the order.
        s.actions.put("adminPublish", p -> {
            JsonObject to = p.get("driverId") == null ? null : s.userById(p.get("driverId"));
            JsonObject o = add(s, p.get("userId") == null ? shipper : s.userById(p.get("userId")), to,
                    Integer.parseInt(p.getOrDefault("ordersType", "1")));
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!Arrays.asList("action", "ordersState", "ordersType", "userId", "driverId").contains(e.getKey())) {
                    o.addProperty(e.getKey(), e.getValue());
                }
                if (e.getKey().equals("receipt")) {
                    o.addProperty("receipt", Integer.valueOf(e.getValue()));
                }
            }
            if (to != null) {
                move(s, o, Integer.parseInt(p.getOrDefault("ordersState", "9")), "有货主给你下单,请接单");
            }
            return StubServer.ok(o);
        });
        // adminAccept: ordersId; the shipper accepts a driver's quote (2 → 3).
        s.actions.put("adminAccept", p -> {
            JsonObject o = shipperMove(s, p, "2");
            return StubServer.ok(move(s, o, 3, "货主已确认您的报价,待支付"));
        });
        // adminPay: ordersId, payway (1 Alipay, 2 WeChat, 3 offline, 4 balance); 3 → 4.
        s.actions.put("adminPay", p -> {
            JsonObject o = shipperMove(s, p, "3");
            o.addProperty("payway", Integer.parseInt(p.getOrDefault("payway", "4")));
            o.addProperty("paystate", 1);
            return StubServer.ok(move(s, o, 4, "货主已付款,请提货"));
        });
        // adminSign: ordersId, writeName; 6/7 → 8. An order paid online (payway not 3) credits the carrier its money.
        s.actions.put("adminSign", p -> {
            JsonObject o = shipperMove(s, p, "6", "7");
            o.addProperty("writeName", p.getOrDefault("writeName", "王货主"));
            o.addProperty("writeTime", System.currentTimeMillis());
            if (o.get("payway").getAsInt() != 3) {
                Wallet.income(s, s.userById(o.get("driverId").getAsString()), o.get("money").getAsString());
            }
            return StubServer.ok(move(s, o, 8, "货主已签收,订单已完成"));
        });
    }

    /** A new order of the shipper, open (driver null, state 1) or for the driver/line (state 9). */
    static JsonObject add(StubServer s, JsonObject shipper, JsonObject driver, int type) {
        JsonObject o = new JsonObject();
        String id = s.newId();
        o.addProperty("id", id);
        o.addProperty("orderno", "DD" + id);
        o.addProperty("starProvince", "广东省");
        o.addProperty("starCity", "广州市");
        o.addProperty("starArea", "天河区");
        o.addProperty("endProvince", "湖南省");
        o.addProperty("endCity", "长沙市");
        o.addProperty("endArea", "岳麓区");
        o.addProperty("goodsType", type == 1 ? "家电" : "日用品");
        o.addProperty("goodsTon", type == 1 ? "10" : "1.5");
        o.addProperty("goodsSquare", type == 1 ? "30" : "4");
        o.addProperty("carLong", "9.6");
        o.addProperty("carType", "厢式车");
        o.addProperty("receipt", 0);
        o.addProperty("payway", 0);
        o.addProperty("paystate", 0);
        o.addProperty("description", "轻拿轻放");
        o.addProperty("takeGoods", "1");
        o.addProperty("sengGoods", "1");
        o.addProperty("ordersType", type);
        o.addProperty("userId", shipper.get("id").getAsString());
        o.addProperty("userPhone", shipper.get("driverPhone").getAsString());
        o.addProperty("userRealName", shipper.get("driverName").getAsString());
        o.addProperty("driverId", driver == null ? "" : driver.get("id").getAsString());
        o.addProperty("driverPhone", driver == null ? "" : driver.get("driverPhone").getAsString());
        o.addProperty("money", 0.0);
        o.addProperty("ordersState", driver == null ? 1 : 9);
        o.addProperty("createTime", System.currentTimeMillis());
        o.addProperty("daoDaShiJian", "2026-12-31");
        o.addProperty("isCredit", 0);
        o.add("logistics", new JsonArray());
        s.orders.add(o);
        return o;
    }

    static JsonObject state(JsonObject o, int state) {
        o.addProperty("ordersState", state);
        o.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    /** A shipper's move of an order: new state and a message for its driver/line. */
    static JsonObject move(StubServer s, JsonObject o, int state, String text) {
        state(o, state);
        JsonObject push = new JsonObject();
        push.addProperty("message", text);
        push.addProperty("flag", "order");
        JsonObject data = new JsonObject();
        data.addProperty("id", o.get("id").getAsString());
        data.addProperty("State", state);
        push.add("data", data);
        s.raiseMessage(s.userById(o.get("driverId").getAsString()), "订单消息", text, push);
        return o;
    }

    static JsonObject order(StubServer s, String id) {
        for (JsonObject o : s.orders) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        throw new StubServer.Refusal(12001, "订单不存在");
    }

    static boolean mine(JsonObject o, JsonObject u) {
        return o.get("driverId").getAsString().equals(u.get("id").getAsString());
    }

    /** The request's order (ordersId), refused unless it is the caller's. */
    static JsonObject own(StubServer s, Map<String, String> p) {
        JsonObject u = s.user(p);
        JsonObject o = order(s, p.get("ordersId"));
        if (!mine(o, u)) {
            throw new StubServer.Refusal(12002, "这不是您的订单");
        }
        return o;
    }

    static JsonObject shipperMove(StubServer s, Map<String, String> p, String... from) {
        JsonObject o = order(s, p.get("ordersId"));
        if (!Arrays.asList(from).contains(o.get("ordersState").getAsString())) {
            throw new StubServer.Refusal(12003, "订单状态已改变，不能进行此操作");
        }
        return o;
    }

    static double money(Map<String, String> p) {
        double m;
        try {
            m = Double.parseDouble(p.get("money"));
        } catch (RuntimeException e) {
            m = Double.NaN;
        }
        if (!(m > 0 && m < 1000000)) {
            throw new StubServer.Refusal(12006, "金额输入不合理");
        }
        return m;
    }

    /** AppraiseEntity of a user: average fen of the ratings received, numCredit their number. */
    static JsonObject appraise(StubServer s, String userId) {
        JsonObject u = s.userById(userId);
        if (u == null) {
            throw new StubServer.Refusal(12007, "用户不存在");
        }
        int n = 0;
        double sum = 0;
        for (JsonObject o : s.orders) {
            if (o.get("userId").getAsString().equals(userId) && o.has("creditFen")) {
                n++;
                sum += o.get("creditFen").getAsInt();
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("fen", n == 0 ? 0f : (float) (sum / n));
        a.addProperty("numCredit", n);
        a.addProperty("driverName", u.has("driverName") ? u.get("driverName").getAsString() : "");
        a.addProperty("myLogoImg", u.has("myLogoImg") ? u.get("myLogoImg").getAsString() : "");
        return a;
    }
}

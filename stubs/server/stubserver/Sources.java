// Part of the stand-in server: sources actions (goods lists, car sources, special lines).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Sources {

    static void register(StubServer s) {
        List<JsonObject> carSources = new ArrayList<>();
        List<JsonObject> lines = new ArrayList<>();

        // 整车货源: open whole-car orders (Orders: ordersType 1, state 1, no driver), newest first
        s.actions.put("goodsList", p -> {
            s.user(p);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : open(s, 1)) {
                if (matches(p.get("startCityName"), o, "starCity") && matches(p.get("endCityName"), o, "endCity")
                        && matches(p.get("carType"), o, "carType") && matches(p.get("carLong"), o, "carLong")) {
                    rows.add(o);
                }
            }
            return StubServer.ok(StubServer.page(rows, p));
        });
        // 零担货源: open LTL orders (ordersType 2)
        s.actions.put("lingdanGoodsList", p -> {
            s.user(p);
            return StubServer.ok(StubServer.page(open(s, 2), p));
        });

        s.actions.put("carSourceAdd", p -> {
            JsonObject u = s.user(p);
            JsonObject c = row(s, u, p, "starProvince", "starCity", "starArea", "endProvince", "endCity", "endArea", "phone", "carLong", "carType", "money");
            c.addProperty("startTime", Long.parseLong(p.get("startTime")));
            c.addProperty("endTime", Long.parseLong(p.get("endTime")));
            carSources.add(0, c);
            return StubServer.ok(null);
        });
        s.actions.put("carSourceList", p -> StubServer.ok(StubServer.page(own(s.user(p), carSources), p)));
        s.actions.put("carSourceDel", p -> {
            JsonObject c = find(s.user(p), carSources, p.get("id"), "车源不存在");
            carSources.remove(c);
            return StubServer.ok(null);
        });

        s.actions.put("lineAdd", p -> {
            JsonObject u = s.user(p);
            JsonObject l = row(s, u, p, "starProvince", "starCity", "endProvince", "endCity");
            l.addProperty("state", 0);
            if (u.has("driverLicenseImg")) {
                l.add("driverLicenseImg", u.get("driverLicenseImg"));
            }
            lines.add(0, l);
            return StubServer.ok(null);
        });
        s.actions.put("lineList", p -> StubServer.ok(StubServer.page(own(s.user(p), lines), p)));
        s.actions.put("lineDel", p -> {
            JsonObject l = find(s.user(p), lines, p.get("id"), "线路不存在");
            if (l.get("state").getAsInt() == 1) {
                return StubServer.answer(13002, "已审线路不能删除，请联系客服");
            }
            lines.remove(l);
            return StubServer.ok(null);
        });
        // 客服审核线路: id, state (1 通过, 2 未通过)
        s.actions.put("adminLineState", p -> {
            for (JsonObject l : lines) {
                if (l.get("id").getAsString().equals(p.get("id"))) {
                    l.addProperty("state", Integer.parseInt(p.get("state")));
                    Messages.lineChecked(s, l);
                    return StubServer.ok(null);
                }
            }
            return StubServer.answer(13001, "线路不存在");
        });
    }

    private static List<JsonObject> open(StubServer s, int type) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            JsonObject o = s.orders.get(i);
            if (o.get("ordersType").getAsInt() == type && o.get("ordersState").getAsInt() == 1 && o.get("driverId").getAsString().isEmpty()) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** A filter: missing, "" or 不限 means any; a length matches with or without 米. */
    private static boolean matches(String filter, JsonObject o, String field) {
        if (filter == null || filter.isEmpty() || "不限".equals(filter)) {
            return true;
        }
        String v = o.get(field).getAsString();
        return filter.equals(v) || filter.equals(v + "米");
    }

    /** A new row of the user with the named params, id, createTime, driverName and fen. */
    private static JsonObject row(StubServer s, JsonObject u, Map<String, String> p, String... fields) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.newId());
        o.addProperty("usersId", u.get("id").getAsString());
        for (String f : fields) {
            o.addProperty(f, p.get(f));
        }
        o.addProperty("createTime", System.currentTimeMillis());
        for (String f : new String[] {"driverName", "fen"}) {
            if (u.has(f)) {
                o.add(f, u.get(f));
            }
        }
        return o;
    }

    static List<JsonObject> own(JsonObject u, List<JsonObject> rows) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : rows) {
            if (r.get("usersId").getAsString().equals(u.get("id").getAsString())) {
                mine.add(r);
            }
        }
        return mine;
    }

    private static JsonObject find(JsonObject u, List<JsonObject> rows, String id, String missing) {
        for (JsonObject r : own(u, rows)) {
            if (r.get("id").getAsString().equals(id)) {
                return r;
            }
        }
        throw new StubServer.Refusal(13001, missing);
    }
}

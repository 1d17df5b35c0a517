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

    private static List<JsonObject> own(JsonObject u, List<JsonObject> rows) {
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

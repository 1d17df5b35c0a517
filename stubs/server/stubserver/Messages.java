// Part of the stand-in server: messages actions.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Messages {

    static void register(StubServer s) {
        s.actions.put("messageCountNoRead", p -> {
            int count = 0;
            for (JsonObject m : own(s, p)) {
                if (m.get("hasRead").getAsInt() == 0) {
                    count++;
                }
            }
            JsonObject o = StubServer.ok(null);
            o.addProperty("count", count);
            return o;
        });
        // the user's messages, newest first; pushData goes out as the JSON text actionAndroid
        s.actions.put("messageList", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : own(s, p)) {
                JsonObject row = m.deepCopy();
                if (row.has("pushData")) {
                    row.addProperty("actionAndroid", row.remove("pushData").toString());
                }
                rows.add(0, row);
            }
            return StubServer.ok(StubServer.page(rows, p));
        });
        s.actions.put("messageView", p -> {
            for (JsonObject m : own(s, p)) {
                if (m.get("id").getAsString().equals(p.get("id"))) {
                    m.addProperty("hasRead", 1);
                    return StubServer.ok(m);
                }
            }
            return StubServer.answer(12001, "消息不存在");
        });
        s.actions.put("readAll", p -> {
            for (JsonObject m : own(s, p)) {
                m.addProperty("hasRead", 1);
            }
            return StubServer.ok(null);
        });
        s.actions.put("messageDel", p -> {
            for (JsonObject m : own(s, p)) {
                if (m.get("id").getAsString().equals(p.get("id"))) {
                    s.messages.remove(m);
                    return StubServer.ok(null);
                }
            }
            return StubServer.answer(12001, "消息不存在");
        });
    }

    /** The line's owner hears of its check (flag logisticsline). */
    static void lineChecked(StubServer s, JsonObject line) {
        String text = line.get("state").getAsInt() == 1 ? "您的线路已通过审核" : "您的线路未通过审核";
        JsonObject push = new JsonObject();
        push.addProperty("message", text);
        push.addProperty("flag", "logisticsline");
        JsonObject data = new JsonObject();
        data.addProperty("id", line.get("id").getAsString());
        data.addProperty("State", line.get("state").getAsInt());
        push.add("data", data);
        s.raiseMessage(s.userById(line.get("usersId").getAsString()), "线路审核", text, push);
    }

    private static List<JsonObject> own(StubServer s, Map<String, String> p) {
        return Sources.own(s.user(p), s.messages);
    }
}

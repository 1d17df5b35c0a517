// Part of the stand-in server: messages actions.
package stubserver;

import com.google.gson.JsonObject;

class Messages {

    static void register(StubServer s) {
        s.actions.put("messageCountNoRead", p -> {
            String id = s.user(p).get("id").getAsString();
            int count = 0;
            for (JsonObject m : s.messages) {
                if (m.get("usersId").getAsString().equals(id) && m.get("hasRead").getAsInt() == 0) {
                    count++;
                }
            }
            JsonObject o = StubServer.ok(null);
            o.addProperty("count", count);
            return o;
        });
    }
}

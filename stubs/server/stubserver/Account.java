// Part of the stand-in server: account actions (login, user data, registration, passwords, VIP, head image, banners).
package stubserver;

import com.google.gson.JsonObject;

class Account {

    static void register(StubServer s) {
        s.addUser("13800000001", "123456", 1).addProperty("driverName", "张师傅");
        s.addUser("13900000002", "123456", 2).addProperty("driverName", "李专线");
        s.addUser("13700000003", "123456", 1).addProperty("disabled", true);

        s.actions.put("login", p -> {
            JsonObject u = s.userByPhone(p.get("userName"));
            if (u == null) {
                return StubServer.answer(11001, "该手机号未注册");
            }
            if (!u.get("pwd").getAsString().equals(p.get("pwd"))) {
                return StubServer.answer(11002, "密码错误");
            }
            if (u.has("disabled")) {
                return StubServer.answer(11015, "账号已被禁用，请联系客服");
            }
            JsonObject o = StubServer.ok(StubServer.view(u));
            o.addProperty("token", s.login(u));
            return o;
        });
        s.actions.put("userInfo", p -> {
            JsonObject u = s.user(p);
            if (u.has("disabled")) {
                return StubServer.answer(11015, "账号已被禁用，请联系客服");
            }
            return StubServer.ok(StubServer.view(u));
        });
        s.actions.put("sendSMS", p -> {
            // 没有短信网关：验证码按 手机号/用途 保存，测试从 smsCodes 读取
            s.smsCodes.put(p.get("userPhone") + "/" + p.get("sendNum"), String.format("%06d", new java.util.Random().nextInt(1000000)));
            return StubServer.ok(null);
        });
        s.actions.put("deviceToken", p -> {
            s.user(p);
            return StubServer.ok(null);
        });
    }
}

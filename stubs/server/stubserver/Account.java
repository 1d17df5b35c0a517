// Part of the stand-in server: account actions (login, user data, registration, passwords, VIP, head image, banners).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Account {

    static void register(StubServer s) {
        s.addUser("13800000001", "123456", 1).addProperty("driverName", "张师傅");
        s.addUser("13900000002", "123456", 2).addProperty("driverName", "李专线");
        s.addUser("13700000003", "123456", 1).addProperty("disabled", true);

        s.actions.put("bannerList", p -> {
            JsonArray list = new JsonArray();
            for (int i = 1; i <= 3; i++) {
                if (!s.images.containsKey("banner" + i + ".png")) {
                    s.images.put("banner" + i + ".png", QrImage.png("banner" + i));
                }
                JsonObject b = new JsonObject();
                b.addProperty("bannerImg", s.base + "/img/banner" + i + ".png");
                b.addProperty("bannerUrl", s.base + "/img/banner" + i + ".png");
                list.add(b);
            }
            JsonObject data = new JsonObject();
            data.add("dataList", list);
            return StubServer.ok(data);
        });
        s.actions.put("userLogo", p -> {
            JsonObject u = s.user(p);
            u.addProperty("headImg", p.get("myLogoImg"));
            return StubServer.ok(StubServer.view(u));
        });
        s.actions.put("userAuth", p -> {
            JsonObject u = s.user(p);
            for (String k : new String[] {"headImg", "companyLicenseImg", "roadTransportPermitImg", "logoImg",
                    "drivingLicenseImg", "driverLicenseImg", "carHeadImg"}) {
                if (p.get(k) != null) {
                    u.addProperty(k, p.get(k));
                }
            }
            u.addProperty("driverName", p.get("name"));
            return StubServer.ok(StubServer.view(u));
        });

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
        s.actions.put("deviceToken", p -> {
            s.user(p);
            return StubServer.ok(null);
        });
    }
}

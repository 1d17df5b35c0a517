// Part of the stand-in server: account actions (login, user data, registration, passwords, VIP, head image, banners,
// the app's latest version).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Account {

    static void register(StubServer s) {
        s.addUser("13800000001", "123456", 1).addProperty("driverName", "张师傅");
        s.addUser("13900000002", "123456", 2).addProperty("driverName", "李专线");
        s.userByPhone("13800000001").addProperty("authStatus", 1);
        s.userByPhone("13900000002").addProperty("authStatus", 1);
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
        // adminAuth: userPhone, authStatus (1 approved, 0 not approved); a message for the user.
        s.actions.put("adminAuth", p -> {
            JsonObject u = s.userByPhone(p.get("userPhone"));
            if (u == null) {
                return StubServer.answer(11001, "该手机号未注册");
            }
            u.addProperty("authStatus", Integer.parseInt(p.get("authStatus")));
            s.raiseMessage(u, "认证消息", "1".equals(p.get("authStatus")) ? "您的认证已通过" : "您的认证未通过", null);
            return StubServer.ok(StubServer.view(u));
        });
        // the latest version of the app: 1.0 at start; adminVersion (versionName, downloadUrl) sets it.
        JsonObject version = new JsonObject();
        version.addProperty("versionName", "1.0");
        version.addProperty("downloadUrl", "");
        s.actions.put("appVersion", p -> StubServer.ok(version));
        s.actions.put("adminVersion", p -> {
            version.addProperty("versionName", p.get("versionName"));
            version.addProperty("downloadUrl", p.get("downloadUrl"));
            return StubServer.ok(version);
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
        s.actions.put("phoneHave", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("isHave", s.userByPhone(p.get("userPhone")) != null);
            return StubServer.ok(o);
        });
        // codes per phone and purpose: sendNum 1 and 3 register, 2 password, 4 withdrawal
        s.actions.put("sendSMS", p -> {
            String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
            s.smsCodes.put(smsKey(p.get("userPhone"), p.get("sendNum")), code);
            return StubServer.ok(null);
        });
        s.actions.put("adminSmsCode", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", s.smsCodes.get(smsKey(p.get("userPhone"), p.get("sendNum"))));
            return StubServer.ok(o);
        });
        s.actions.put("reg", p -> {
            String phone = p.get("userPhone");
            if (!codeMatches(s, phone, "1", p.get("code"))) {
                return StubServer.answer(11003, "验证码错误");
            }
            if (s.userByPhone(phone) != null) {
                return StubServer.answer(11004, "该手机号已注册");
            }
            if (!"1".equals(p.get("role")) && !"2".equals(p.get("role"))) {
                return StubServer.answer(11005, "身份不正确");
            }
            JsonObject u = s.addUser(phone, "", Integer.parseInt(p.get("role")));
            u.addProperty("pwd", p.get("pwd"));
            u.addProperty("recommendUser", p.getOrDefault("recommendUser", ""));
            s.smsCodes.remove(smsKey(phone, "1"));
            return StubServer.ok(null);
        });
        s.actions.put("setPWD", p -> {
            String phone = p.get("userPhone");
            JsonObject u = s.userByPhone(phone);
            if (u == null) {
                return StubServer.answer(11001, "该手机号未注册");
            }
            if (!codeMatches(s, phone, "2", p.get("code"))) {
                return StubServer.answer(11003, "验证码错误");
            }
            if (!String.valueOf(p.get("pwd1")).equals(p.get("pwd2"))) {
                return StubServer.answer(11006, "两次输入密码不一致");
            }
            u.addProperty("pwd", p.get("pwd1"));
            s.smsCodes.remove(smsKey(phone, "2"));
            return StubServer.ok(null);
        });
    }

    /** Register codes sent by SMS (1) and by voice (3) share one purpose. */
    static String smsKey(String phone, String sendNum) {
        return phone + "/" + ("3".equals(sendNum) ? "1" : sendNum);
    }

    static boolean codeMatches(StubServer s, String phone, String purpose, String code) {
        return code != null && code.equals(s.smsCodes.get(smsKey(phone, purpose)));
    }
}

package com.telnotix.stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's shop, device, staff sign-in and captcha actions.
 */
final class AccountActions {
    /** SMS and mail codes by the address they were sent to. */
    private final Map<String, String> codes = new HashMap<String, String>();
    private final StoreServer server;

    private AccountActions(StoreServer server) {
        this.server = server;
    }

    static void register(StoreServer server) {
        AccountActions a = new AccountActions(server);
        Map<String, StoreServer.Action> m = server.actions;
        m.put("shop/config", call -> server.data.getJSONObject("shop"));
        m.put("shop/payment", call -> new JSONObject().put("payment", server.data.getJSONArray("payments")));
        m.put("admin/merchant/info", call -> {
            call.staff();
            return server.data.getJSONObject("merchant");
        });
        m.put("device/setDeviceinfo", a::device);
        m.put("device/setDeviceToken", a::device);
        m.put("device/setDeviceStreet", a::device);
        m.put("admin/user/signin", a::signIn);
        m.put("admin/user/userinfo", call -> a.profile(call.staff()));
        m.put("admin/user/signout", call -> {
            call.staff();
            server.sessions.remove(call.sid());
            return null;
        });
        m.put("admin/user/update", a::update);
        m.put("admin/user/bind", a::bind);
        m.put("captcha/image", a::captcha);
        m.put("admin/shop/captcha/sms", a::sendCode);
        m.put("admin/shop/captcha/mail", a::sendCode);
        m.put("admin/shop/captcha/sms/checkcode", a::smsLoginCode);
        m.put("admin/shop/captcha/validate/sms", call -> {
            a.checkCode(call.need("mobile"), call.need("code"), false);
            return null;
        });
        m.put("mobile/qrcode/create", a::qrCreate);
        m.put("mobile/qrcode/validate", a::qrValidate);
    }

    private Object device(StoreServer.Call call) throws JSONException {
        server.devices.put(new JSONObject(call.body.toString()).put("path", call.path));
        return null;
    }

    /** The staff member as the app reads it, without the password. */
    JSONObject profile(JSONObject staff) throws JSONException {
        JSONObject profile = new JSONObject(staff.toString());
        profile.remove("password");
        return profile;
    }

    private JSONObject staffBy(String key, String value) throws JSONException {
        JSONArray staff = server.data.getJSONArray("staff");
        for (int i = 0; i < staff.length(); i++) {
            if (!value.isEmpty() && value.equals(staff.getJSONObject(i).optString(key))) {
                return staff.getJSONObject(i);
            }
        }
        return null;
    }

    private Object signIn(StoreServer.Call call) throws Exception {
        String name = call.need("username");
        String password = call.need("password");
        JSONObject staff;
        if ("smslogin".equals(call.body.optString("type"))) {
            staff = staffBy("mobile", name);
            if (staff == null) {
                throw new StoreServer.ApiError(8, "该手机号未绑定员工帐号");
            }
            checkCode(name, password, true);
        } else {
            staff = staffBy("username", name);
            if (staff == null || !password.equals(staff.optString("password"))) {
                throw new StoreServer.ApiError(8, "用户名或密码错误");
            }
        }
        return session(staff);
    }

    /** Opens a session for staff: {session, userinfo}, userinfo telling the login before this one. */
    private JSONObject session(JSONObject staff) throws JSONException {
        String sid = server.hex(16);
        server.sessions.put(sid, staff);
        JSONObject userinfo = profile(staff);
        if (!staff.has("last_login")) {
            userinfo.put("last_login", StoreServer.now());
        }
        staff.put("last_login", StoreServer.now());
        return new JSONObject().put("session", new JSONObject().put("uid", staff.getString("id")).put("sid", sid))
                .put("userinfo", userinfo);
    }

    private Object update(StoreServer.Call call) throws Exception {
        JSONObject staff = call.staff();
        String newPassword = call.body.optString("new_password");
        if (!newPassword.isEmpty()) {
            if (!staff.optString("password").equals(call.body.optString("old_password"))) {
                throw new StoreServer.ApiError(8, "原密码错误");
            }
            staff.put("password", newPassword);
        }
        if (!call.body.optString("nickname").isEmpty()) {
            staff.put("nickname", call.body.optString("nickname"));
        }
        if (!call.files.isEmpty()) {
            staff.put("avator_img", server.keepFile(call.files.values().iterator().next()));
        }
        return profile(staff);
    }

    private Object bind(StoreServer.Call call) throws Exception {
        JSONObject staff = call.staff();
        String value = call.need("value");
        checkCode(value, call.need("code"), true);
        staff.put("email".equals(call.body.optString("type")) ? "email" : "mobile", value);
        return profile(staff);
    }

    /** A 4-digit picture captcha, remembered for the token it was given to. */
    private Object captcha(StoreServer.Call call) throws Exception {
        String answer = server.digits(4);
        server.captchas.put(call.body.optString("token"), answer);
        return new JSONObject().put("base64", Base64.getEncoder().encodeToString(digitsPng(answer)));
    }

    private Object sendCode(StoreServer.Call call) throws Exception {
        String address = call.body.optString("mobile", call.body.optString("mail"));
        if (address.isEmpty()) {
            throw new StoreServer.ApiError(101, "请输入手机号或邮箱");
        }
        String code = server.digits(6);
        codes.put(address, code);
        server.send(address, "您的验证码是" + code);
        return null;
    }

    /** Checks the picture captcha, then texts a sign-in code to a staff member's phone. */
    private Object smsLoginCode(StoreServer.Call call) throws Exception {
        String mobile = call.need("mobile");
        String expected = server.captchas.get(call.body.optString("token"));
        if (expected == null || !expected.equalsIgnoreCase(call.body.optString("captcha"))) {
            throw new StoreServer.ApiError(9, "图片验证码错误");
        }
        if (staffBy("mobile", mobile) == null) {
            throw new StoreServer.ApiError(8, "该手机号未绑定员工帐号");
        }
        String code = server.digits(6);
        codes.put(mobile, code);
        server.send(mobile, "您的登录验证码是" + code);
        return null;
    }

    void checkCode(String address, String code, boolean use) throws StoreServer.ApiError {
        if (!code.equals(codes.get(address))) {
            throw new StoreServer.ApiError(9, "验证码错误");
        }
        if (use) {
            codes.remove(address);
        }
    }

    private Object qrCreate(StoreServer.Call call) throws Exception {
        String code = server.hex(8);
        server.qrTickets.put(code, new JSONObject().put("code_status", 100));
        return new JSONObject().put("qrcode_img", server.apiUrl() + "?url=mobile/qrcode/image&size=5&qrcode=" + code);
    }

    private Object qrValidate(StoreServer.Call call) throws Exception {
        JSONObject ticket = server.qrTickets.get(call.need("code"));
        if (ticket == null) {
            return new JSONObject().put("code_status", 103);
        }
        JSONObject reply = new JSONObject().put("code_status", ticket.getInt("code_status"));
        if (ticket.getInt("code_status") == 102) {
            server.qrTickets.remove(call.need("code"));
            JSONObject signedIn = session(staffBy("username", ticket.getString("username")));
            reply.put("session", signedIn.get("session")).put("userinfo", signedIn.get("userinfo"));
        }
        return reply;
    }

    /** The digits drawn as seven-segment figures, black on white, as PNG. */
    static byte[] digitsPng(String digits) throws Exception {
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int[][] bars = {{4, 2, 12, 3}, {16, 4, 3, 13}, {16, 20, 3, 13}, {4, 33, 12, 3}, {1, 20, 3, 13}, {1, 4, 3, 13}, {4, 17, 12, 3}};
        BufferedImage image = new BufferedImage(24 * digits.length() + 8, 44, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xffffff);
            }
        }
        for (int d = 0; d < digits.length(); d++) {
            int on = segments[digits.charAt(d) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((on & (1 << s)) != 0) {
                    int[] bar = bars[s];
                    for (int x = 0; x < bar[2]; x++) {
                        for (int y = 0; y < bar[3]; y++) {
                            image.setRGB(6 + 24 * d + bar[0] + x, 3 + bar[1] + y, 0x202020);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

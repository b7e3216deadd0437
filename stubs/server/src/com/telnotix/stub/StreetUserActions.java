package com.telnotix.stub;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's shop-list user accounts (the cloud's user/* actions): sign-in by password
 * or by a texted code, sign-up of a new phone, profile and avatar, password change by a texted
 * code, forgotten password and sign-out. The users come from users.json; their sessions are their
 * own (the app sends them as the street sid). The image captcha is the shared captcha/image.
 */
final class StreetUserActions {
    private final StoreServer server;
    private final JSONArray users;
    /** Session id to user. */
    private final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
    /** Texted codes by the phone (or mail) they were sent to. */
    private final Map<String, String> codes = new HashMap<String, String>();
    /** Phones and mails whose forgotten-password code was checked: their password may be reset. */
    private final Set<String> resettable = new HashSet<String>();

    private StreetUserActions(StoreServer server) throws IOException, JSONException {
        this.server = server;
        users = server.load("users.json").getJSONArray("users");
    }

    static void register(StoreServer server) throws IOException, JSONException {
        StreetUserActions a = new StreetUserActions(server);
        Map<String, StoreServer.Action> m = server.actions;
        m.put("user/signin", a::signIn);
        m.put("user/userbind", a::userBind);
        m.put("user/signup", a::signUp);
        m.put("user/info", call -> a.profile(a.user(call)));
        m.put("user/update", a::update);
        m.put("user/password", a::password);
        m.put("user/signout", call -> {
            a.user(call);
            a.sessions.remove(call.sid());
            return null;
        });
        m.put("shop/captcha/sms", a::smsCode);
        m.put("user/forget_password", a::forgetPassword);
        m.put("validate/forget_password", call -> {
            a.checkCode(call.need("value"), call.need("code"));
            a.resettable.add(call.need("value"));
            return null;
        });
        m.put("user/reset_password", a::resetPassword);
    }

    /** The signed-in user; error_code 100 when the session is unknown. */
    private JSONObject user(StoreServer.Call call) throws StoreServer.ApiError {
        JSONObject user = sessions.get(call.sid());
        if (user == null) {
            throw new StoreServer.ApiError(100, "登录已过期，请重新登录");
        }
        return user;
    }

    private JSONObject userBy(String key, String value) throws JSONException {
        for (int i = 0; i < users.length(); i++) {
            if (!value.isEmpty() && value.equals(users.getJSONObject(i).optString(key))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The user as the app reads it, without the password. */
    private JSONObject profile(JSONObject user) throws JSONException {
        JSONObject profile = new JSONObject(user.toString());
        profile.remove("password");
        return profile;
    }

    private JSONObject session(JSONObject user) throws JSONException {
        String sid = server.hex(16);
        sessions.put(sid, user);
        return new JSONObject().put("session", new JSONObject().put("uid", user.getString("id")).put("sid", sid))
                .put("user", profile(user));
    }

    private void checkCaptcha(StoreServer.Call call) throws StoreServer.ApiError {
        String expected = server.captchas.get(call.body.optString("token"));
        if (expected == null || !expected.equalsIgnoreCase(call.body.optString("captcha_code"))) {
            throw new StoreServer.ApiError(9, "图片验证码错误");
        }
    }

    private void sendCode(String address) {
        String code = server.digits(6);
        codes.put(address, code);
        server.send(address, "您的验证码是" + code);
    }

    /** Checks a texted code; each code is good once. */
    private void checkCode(String address, String code) throws StoreServer.ApiError {
        if (!code.equals(codes.get(address))) {
            throw new StoreServer.ApiError(9, "验证码错误");
        }
        codes.remove(address);
    }

    private static void checkPassword(String password) throws StoreServer.ApiError {
        if (password.length() < 6) {
            throw new StoreServer.ApiError(101, "密码至少6位");
        }
    }

    /** type "password": name (or phone) and password; type "smslogin": phone and the texted code. */
    private Object signIn(StoreServer.Call call) throws Exception {
        String name = call.need("name");
        String password = call.need("password");
        JSONObject user;
        if ("smslogin".equals(call.body.optString("type"))) {
            user = userBy("mobile_phone", name);
            if (user == null) {
                throw new StoreServer.ApiError(8, "该手机号未注册");
            }
            checkCode(name, password);
        } else {
            user = userBy("name", name);
            if (user == null) {
                user = userBy("mobile_phone", name);
            }
            if (user == null || !password.equals(user.optString("password"))) {
                throw new StoreServer.ApiError(8, "用户名或密码错误");
            }
        }
        return session(user);
    }

    /**
     * Tells whether the phone has an account. With the image captcha's answer it also texts the
     * phone a code (to sign in, or to sign up when it has no account).
     */
    private Object userBind(StoreServer.Call call) throws Exception {
        String value = call.need("value");
        if (call.body.has("captcha_code")) {
            checkCaptcha(call);
            sendCode(value);
        }
        JSONObject user = userBy("email".equals(call.body.optString("type")) ? "email" : "mobile_phone", value);
        return new JSONObject().put("registered", user == null ? 0 : 1).put("is_invited", 0);
    }

    /**
     * A new account. A phone that is given must have no account yet and is proved by the code
     * texted to it, given among the extra fields as {"name":"mobile_code","value":..}.
     */
    private Object signUp(StoreServer.Call call) throws Exception {
        String name = call.need("name");
        String password = call.need("password");
        String mobile = call.body.optString("mobile");
        checkPassword(password);
        if (userBy("name", name) != null || userBy("mobile_phone", mobile) != null) {
            throw new StoreServer.ApiError(10, "该用户已注册");
        }
        if (!mobile.isEmpty()) {
            String code = "";
            JSONArray fields = new JSONArray(call.body.optString("field", "[]"));
            for (int i = 0; i < fields.length(); i++) {
                if ("mobile_code".equals(fields.getJSONObject(i).optString("name"))) {
                    code = fields.getJSONObject(i).optString("value");
                }
            }
            checkCode(mobile, code);
        }
        JSONObject user = new JSONObject().put("id", String.valueOf(2001 + users.length())).put("name", name)
                .put("password", password).put("mobile_phone", mobile).put("email", call.body.optString("email"))
                .put("rank_id", "1").put("rank_name", "普通会员").put("rank_level", "1").put("avatar_img", "")
                .put("address", "").put("user_points", 0).put("user_money", 0).put("formated_user_money", "￥0.00")
                .put("user_bonus_count", 0).put("collection_num", "0").put("reg_time", StoreServer.now().substring(0, 10))
                .put("update_username_time", "");
        users.put(user);
        return session(user);
    }

    /** A new name when one is given, and a new avatar when a picture is sent. */
    private Object update(StoreServer.Call call) throws Exception {
        JSONObject user = user(call);
        if (!call.body.optString("user_name").isEmpty()) {
            user.put("name", call.body.optString("user_name"));
        }
        if (!call.files.isEmpty()) {
            user.put("avatar_img", server.keepFile(call.files.values().iterator().next()));
        }
        return profile(user);
    }

    /** type "use_sms": password is the code texted to the user's phone; otherwise the old password. */
    private Object password(StoreServer.Call call) throws Exception {
        JSONObject user = user(call);
        String password = call.need("password");
        String newPassword = call.need("new_password");
        if ("use_sms".equals(call.body.optString("type"))) {
            checkCode(user.optString("mobile_phone"), password);
        } else if (!password.equals(user.optString("password"))) {
            throw new StoreServer.ApiError(8, "原密码错误");
        }
        checkPassword(newPassword);
        user.put("password", newPassword);
        return null;
    }

    /** Texts a code to the signed-in user's own phone (user_modify_password). */
    private Object smsCode(StoreServer.Call call) throws Exception {
        JSONObject user = user(call);
        String mobile = call.need("mobile");
        if (!mobile.equals(user.optString("mobile_phone"))) {
            throw new StoreServer.ApiError(8, "手机号与账号绑定的不一致");
        }
        sendCode(mobile);
        return null;
    }

    private JSONObject account(StoreServer.Call call) throws Exception {
        JSONObject user = userBy("email".equals(call.body.optString("type")) ? "email" : "mobile_phone", call.need("value"));
        if (user == null) {
            throw new StoreServer.ApiError(8, "该手机号未注册");
        }
        return user;
    }

    private Object forgetPassword(StoreServer.Call call) throws Exception {
        checkCaptcha(call);
        account(call);
        sendCode(call.need("value"));
        return null;
    }

    private Object resetPassword(StoreServer.Call call) throws Exception {
        JSONObject user = account(call);
        String password = call.need("password");
        if (!resettable.contains(call.need("value"))) {
            throw new StoreServer.ApiError(9, "请先验证手机号");
        }
        checkPassword(password);
        resettable.remove(call.need("value"));
        user.put("password", password);
        return null;
    }
}

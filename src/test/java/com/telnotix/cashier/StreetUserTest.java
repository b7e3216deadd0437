/*
 * Drives the shop-list user's account against the StoreServer stub. The flows are
 * name-and-password sign-in, phone sign-in and sign-up through an image captcha and a texted code,
 * the avatar upload, password change and reset, sign-out, and refusals. Each test starts on the
 * shop list's settings tab. Clicking the head opens the sign-in screen, or the profile once signed
 * in. head stores the intent it used in opened, so handBack can return that screen's result to the
 * list. Outcomes are checked on screen and by calling the stub's API with the sid kept in the
 * street_userInfo preferences. Captcha answers and texted codes are read from the stub's captchas
 * and outbox maps.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telnotix.module.street.usercenter.CaptchaImageActivty;
import com.telnotix.module.street.usercenter.ChangePasswordActivity;
import com.telnotix.module.street.usercenter.CustomerCenterActivity;
import com.telnotix.module.street.usercenter.LoginActivity;
import com.telnotix.module.street.usercenter.VerificationCodeActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop-list user's account, from the head of the shop list's settings tab. */
@RunWith(RobolectricTestRunner.class)
public class StreetUserTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The shop list on its settings tab. */
    private static Activity settingsTab() throws Exception {
        Activity list = AppDriver.shopList();
        // Switches the shop list to its settings tab, where the head sits.
        AppDriver.click(list, R.id.home_stting);
        return list;
    }

    /** Starts the screen that from started, checking its class. */
    private static Activity open(Intent intent, Class<?> screen) throws Exception {
        // The class is checked on the intent before the screen starts, so a wrong target fails
        // here and not later.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return AppDriver.start(intent);
    }

    private static void handBack(Activity to, Intent started, Activity screen) throws Exception {
        // Delivers the screen's result code and intent to the list, as a returning activity would,
        // so the head can refresh.
        shadowOf(to).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppDriver.idle(0);
    }

    private static void typeCode(Activity screen, int id, String code) {
        ((EditText) ((ViewGroup) screen.findViewById(id)).getChildAt(1)).setText(code);
    }

    private String code(String phone) {
        // Keeps only the digits of the message texted to the phone.
        return server.outbox.get(phone).replaceAll("\\D", "");
    }

    /** Calls the server directly; its reply. */
    private JSONObject call(String path, JSONObject body) throws Exception {
        return server.answer(path, body, new HashMap<String, byte[]>());
    }

    /** The screen that the head last opened. */
    private Intent opened;

    /** Clicks the head: the screen it opens. */
    private Activity head(Activity list, Class<?> screen) throws Exception {
        AppDriver.click(list, R.id.ll_user_img_layout);
        opened = AppDriver.nextIntent(list);
        return open(opened, screen);
    }

    /** The head opens the sign-in screen, where the user signs in with name and password. */
    private Activity signIn(Activity list, String name, String password) throws Exception {
        Activity login = head(list, LoginActivity.class);
        AppDriver.type(login, R.id.et_login_name, name);
        AppDriver.type(login, R.id.et_login_password, password);
        AppDriver.click(login, R.id.btn_street_login);
        // The sign-in screen finishing marks success. Its result then goes to the list so the head
        // shows the user.
        AppDriver.until("sign-in", login::isFinishing);
        handBack(list, opened, login);
        return list;
    }

    /** Phone sign-in up to the code screen: the image captcha's answer texts the phone a code. */
    private Activity codeScreen(Activity login, String phone, Class<?> expected) throws Exception {
        AppDriver.click(login, R.id.tv_login_tab_mobile);
        AppDriver.type(login, R.id.et_login_mobile, phone);
        // Clearing the stub's captchas first means the wait below can only see the captcha asked
        // for by this tap.
        server.captchas.clear();
        AppDriver.click(login, R.id.btn_street_login);
        Activity captcha = open(AppDriver.nextIntent(login), CaptchaImageActivty.class);
        AppDriver.until("the picture captcha", () -> server.captchas.containsKey(""));
        // No submit click follows: filling in the captcha alone leads on to the next screen.
        typeCode(captcha, R.id.captcha_verificationcodeview, server.captchas.get(""));
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable. The wait ends at the first non-null intent.
        Intent[] next = new Intent[1];
        AppDriver.until("the code screen", () -> (next[0] = AppDriver.nextIntent(captcha)) != null);
        return open(next[0], expected);
    }

    @Test
    public void theUserSignsInWithNameAndPasswordAndIsShownOnTheHead() throws Exception {
        Activity list = signIn(settingsTab(), "xiaoli", "street123");
        // The wait is on the membership label "普通会员", which appears once the signed-in user's data
        // reaches the head.
        AppDriver.until("the user", () -> AppDriver.texts(list).contains("普通会员"));
        assertTrue(AppDriver.texts(list).contains("xiaoli"));
        String sid = PreferenceUtils.getString(list, "street_userInfo", "sid");
        // The sid kept in preferences must still be accepted by the stub's user/info call.
        assertEquals(1, call("user/info", new JSONObject().put("token", sid)).getJSONObject("status").getInt("succeed"));
    }

    @Test
    public void aRegisteredPhoneSignsInWithTheImageCaptchaAndATextedCode() throws Exception {
        // A registered phone reaches the same code screen that a new phone does.
        Activity code = codeScreen(head(settingsTab(), LoginActivity.class), "13900000001", VerificationCodeActivity.class);
        typeCode(code, R.id.verificationcodeview, code("13900000001"));
        AppDriver.until("sign-in", code::isFinishing);
        // A right code finishes the screen with RESULT_OK and stores the user's uid.
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertEquals("2001", PreferenceUtils.getString(code, "street_userInfo", "uid"));
    }

    @Test
    public void aNewPhoneIsRegisteredWithItsTextedCodeAndAPassword() throws Exception {
        Activity login = head(settingsTab(), LoginActivity.class);
        Activity code = codeScreen(login, "13700000007", VerificationCodeActivity.class);
        // The code screen tells a phone not yet registered ("尚未注册") and asks for a password to
        // register.
        assertTrue(AppDriver.texts(code).toString().contains("尚未注册"));
        typeCode(code, R.id.verificationcodeview, code("13700000007"));
        AppDriver.type(code, R.id.et_register_password, "mypass77");
        AppDriver.click(code, R.id.btn_register);
        AppDriver.until("sign-up", code::isFinishing);
        // The new account must accept the phone number and chosen password straight through the
        // stub.
        JSONObject reply = call("user/signin", new JSONObject().put("type", "password").put("name", "13700000007").put("password", "mypass77"));
        assertEquals(1, reply.getJSONObject("status").getInt("succeed"));
        // The application's street user must be the newly registered phone.
        assertEquals("13700000007", ((TelnoTixApplication) code.getApplication()).getStreetUser().getMobilePhone());
    }

    /** Signed in, the head opens the profile. */
    private Activity profile(Activity list) throws Exception {
        signIn(list, "xiaoli", "street123");
        // Once signed in, the same head opens the profile instead of the sign-in screen.
        Activity profile = head(list, CustomerCenterActivity.class);
        assertTrue(AppDriver.texts(profile).contains("xiaoli"));
        return profile;
    }

    @Test
    public void theProfileAvatarIsAPictureCroppedAndUploaded() throws Exception {
        Activity profile = profile(settingsTab());
        AppDriver.click(profile, R.id.fl_customercenter_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.editheadpicture_from_photos).performClick();
        AppDriver.grant(profile);
        // Taking the pick intent off the queue makes the next call yield the crop request.
        Intent pick = shadowOf(profile).getNextStartedActivity();

        // The gallery and the crop screen are the system's: their answers are handed in.
        File picture = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        picture.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        // The crop result is the picked picture copied to the output path. Files.copy fails if
        // that file already exists.
        Files.copy(picture.toPath(), cropped.toPath());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The profile sets RESULT_OK on itself once the upload reply is taken.
        AppDriver.until("the upload", () -> shadowOf(profile).getResultCode() == Activity.RESULT_OK);

        String sid = PreferenceUtils.getString(profile, "street_userInfo", "sid");
        String url = call("user/info", new JSONObject().put("token", sid)).getJSONObject("data").getString("avatar_img");
        // The key after the URL's last '=' must hold exactly the cropped file's bytes in the
        // stub's file store.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.fileStore.get(url.substring(url.lastIndexOf('=') + 1)));
        // The application's street user must carry the same avatar URL that the server reports.
        assertEquals(url, ((TelnoTixApplication) profile.getApplication()).getStreetUser().getAvatarImg());
    }

    @Test
    public void thePasswordIsChangedWithACodeTextedToTheUsersPhone() throws Exception {
        Activity profile = profile(settingsTab());
        AppDriver.click(profile, R.id.change_password);
        Activity change = open(AppDriver.nextIntent(profile), ChangePasswordActivity.class);
        AppDriver.click(change, R.id.getpassword_codecheck_time);
        // The code is texted to the user's own bound phone; no number is typed on this screen.
        AppDriver.until("the code", () -> server.outbox.containsKey("13900000001"));
        AppDriver.type(change, R.id.change_password_news, code("13900000001"));
        AppDriver.type(change, R.id.change_password_new2s, "newpass88");
        AppDriver.click(change, R.id.change_password_sure);
        AppDriver.until("the change", change::isFinishing);
        // After the change the sign-in screen opens and the profile finishes. The stored sid is
        // cleared, so the user must sign in again.
        assertEquals(LoginActivity.class, AppDriver.next(change).getClass());
        assertTrue(profile.isFinishing());
        assertEquals("", PreferenceUtils.getString(change, "street_userInfo", "sid"));
        // Only the new password is checked, through a direct sign-in to the stub.
        JSONObject reply = call("user/signin", new JSONObject().put("type", "password").put("name", "xiaoli").put("password", "newpass88"));
        assertEquals(1, reply.getJSONObject("status").getInt("succeed"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheImageCaptchaAndATextedCode() throws Exception {
        Activity login = head(settingsTab(), LoginActivity.class);
        AppDriver.click(login, R.id.tv_login_forget);
        // Opening the reset form loads a captcha picture, which must be answered before a code can
        // be asked for.
        AppDriver.until("the picture captcha", () -> server.captchas.containsKey(""));
        AppDriver.type(login, R.id.et_login_mobile, "13900000001");
        AppDriver.type(login, R.id.et_forget_captcha, server.captchas.get(""));
        AppDriver.click(login, R.id.tv_forget_get_code);
        AppDriver.until("the code", () -> server.outbox.containsKey("13900000001"));
        AppDriver.type(login, R.id.et_forget_code, code("13900000001"));
        AppDriver.type(login, R.id.et_forget_password, "found999");
        AppDriver.click(login, R.id.btn_street_login);
        // After the reset the password sign-in fields show again, and the new password is used to
        // sign in.
        AppDriver.until("the reset", () -> login.findViewById(R.id.ll_login_password).isShown());
        AppDriver.type(login, R.id.et_login_password, "found999");
        AppDriver.click(login, R.id.btn_street_login);
        AppDriver.until("sign-in", login::isFinishing);
    }

    @Test
    public void signingOutLeavesTheHeadSignedOut() throws Exception {
        Activity list = settingsTab();
        Activity profile = profile(list);
        // The sid is kept before sign-out, so the dropped token can be tried against the stub
        // afterwards.
        String sid = PreferenceUtils.getString(profile, "street_userInfo", "sid");
        AppDriver.click(profile, R.id.setting_exitLogin);
        AppDriver.clickDialog(R.id.neadpay);
        AppDriver.until("the sign-out", profile::isFinishing);
        // The old token is now refused with error_code 100.
        assertEquals(100, call("user/info", new JSONObject().put("token", sid)).getJSONObject("status").getInt("error_code"));
        // opened still holds the intent from the head call inside profile, which is the one that
        // started this profile.
        handBack(list, opened, profile);
        // With no user, the head shows the sign-in/register prompt "登录/注册".
        assertTrue(AppDriver.texts(list).contains("登录/注册"));
    }

    @Test
    public void aWrongCodePasswordOrUnregisteredPhoneIsRefused() throws Exception {
        Activity login = head(settingsTab(), LoginActivity.class);
        AppDriver.type(login, R.id.et_login_name, "xiaoli");
        AppDriver.type(login, R.id.et_login_password, "wrong1");
        AppDriver.click(login, R.id.btn_street_login);
        // A wrong password gets the "用户名或密码错误" toast, and the screen stays open for the next
        // checks.
        AppDriver.until("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        AppDriver.click(login, R.id.tv_login_forget);
        AppDriver.until("the picture captcha", () -> server.captchas.containsKey(""));
        AppDriver.type(login, R.id.et_login_mobile, "13700000008");
        AppDriver.type(login, R.id.et_forget_captcha, server.captchas.get(""));
        AppDriver.click(login, R.id.tv_forget_get_code);
        AppDriver.until("the refusal", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // An unregistered phone is refused before any code is texted to it.
        assertFalse(server.outbox.containsKey("13700000008"));

        Activity code = codeScreen(login, "13900000001", VerificationCodeActivity.class);
        // Always enters a code that differs from the texted one: 000000, or 111111 when the real
        // code is 000000.
        typeCode(code, R.id.verificationcodeview, code("13900000001").equals("000000") ? "111111" : "000000");
        AppDriver.until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code keeps the screen open and stores no sid.
        assertFalse(code.isFinishing());
        assertEquals("", PreferenceUtils.getString(code, "street_userInfo", "sid"));
    }
}

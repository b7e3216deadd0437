/*
 * Drives the staff member's own page under Robolectric against a StoreServer stub, which is set
 * before each test and stopped after it. The tests check what the screens show and also what the
 * stub's data holds afterwards. Each test enters through staffPage, which signs in and opens the
 * page from the main menu tile. Sub-screens are started from the intent the page queued, through
 * open. Their results go back to the starting activity through handBack, fed in with
 * shadowOf(...).receiveResult. Saved values are read from the stub's staff array, where the
 * cashier account sits at index 0 and the manager at index 1.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.module.enter.LoginWithCodeActivity;
import com.telnotix.module.lock.SK_FingerPrintSettingActivity;
import com.telnotix.module.lock.SK_LockFStartActivity;
import com.telnotix.module.usercenter.SK_BindingPhoneActivity;
import com.telnotix.module.usercenter.SK_ChangePasswordActivity;
import com.telnotix.module.usercenter.SK_ChangeUsernameActivity;
import com.telnotix.module.usercenter.SK_CustomerCenterActivity;
import com.telnotix.module.usercenter.SK_ShowPhoneActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The staff's own page, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StaffProfileTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        // Running in @After means the stub is stopped even when a test fails, so a failure does
        // not leave it running into the next test.
        server.stop();
    }

    private JSONObject staff(int index) {
        // Reads the stub's own stored record, so assertions see what the server saved and not what
        // a screen shows. A missing staff array fails here with a NullPointerException. An
        // out-of-range index makes optJSONObject return null, and the caller's getString then
        // fails instead.
        return server.data.optJSONArray("staff").optJSONObject(index);
    }

    /** Signs in and opens the staff's own page from the main menu tile. */
    private Activity staffPage(String name, String password, String nickname) throws Exception {
        Activity main = AppDriver.signIn(server, name, password);
        AppDriver.click(main, R.id.main_userinfo);
        Activity page = AppDriver.next(main);
        // Checks that the tile led to the customer-center screen before anything is read from it.
        assertEquals(SK_CustomerCenterActivity.class, page.getClass());
        // The profile arrives from the stub after the page opens, so the wait is on the nickname
        // text. The nickname also proves that the signed-in account's data arrived, not another's.
        AppDriver.until("the profile", () -> AppDriver.texts(page).contains(nickname));
        return page;
    }

    /** Starts the screen that from started, and hands its result back to from. */
    private Activity open(Activity from, Class<?> screen) throws Exception {
        Intent intent = AppDriver.nextIntent(from);
        // Comparing class names checks that the tap targeted the expected screen before that
        // screen is started.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return AppDriver.start(intent);
    }

    private static void handBack(Activity to, Intent started, Activity screen) throws Exception {
        // The screen's result code and result intent are delivered to the starting activity as a
        // returning activity would deliver them. The started intent must be the one that launched
        // the screen, so the result matches that request. The idle call then lets the page react
        // before the caller asserts.
        shadowOf(to).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppDriver.idle(0);
    }

    @Test
    public void thePageShowsTheStaffAndANewNicknameIsSaved() throws Exception {
        Activity page = staffPage("cashier", "cashier123", "收银员小王");
        assertTrue(AppDriver.texts(page).containsAll(java.util.Arrays.asList("cashier", "收银员", "cashier@shop.test", "13800000001")));
        // The regex runs over the whole text list's toString, so a yyyy-MM-dd HH:mm:ss timestamp
        // may sit in any of the texts.
        assertTrue(AppDriver.texts(page).toString().matches(".*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));

        AppDriver.click(page, R.id.ll_center_nickname);
        // peek leaves the intent queued for open to take. It also keeps the very intent handBack
        // needs to route the rename result back.
        Intent started = shadowOf(page).peekNextStartedActivity();
        Activity rename = open(page, SK_ChangeUsernameActivity.class);
        AppDriver.type(rename, R.id.et_username, "小王");
        ((TelnoTixTopView) rename.findViewById(R.id.topview_change_username)).getChildAt(3).performClick();
        // The rename screen finishing marks the save as done; only after that is the stub's
        // nickname compared.
        AppDriver.until("the save", rename::isFinishing);
        assertEquals("小王", staff(0).getString("nickname"));
        // The page shows the new nickname only after the rename screen's result has been handed
        // back to it.
        handBack(page, started, rename);
        assertTrue(AppDriver.texts(page).contains("小王"));
    }

    @Test
    public void anAvatarPictureIsCroppedAndUploaded() throws Exception {
        Activity page = staffPage("cashier", "cashier123", "收银员小王");
        AppDriver.click(page, R.id.customercenter_layout_img);
        // Picks the photo-album choice in the dialog that the avatar tap showed.
        ShadowDialog.getLatestDialog().findViewById(R.id.editheadpicture_from_photos).performClick();
        // The gallery pick is started only once the permission request is granted, so the intent
        // is read after granting.
        AppDriver.grant(page);
        // get, unlike peek, removes the intent, so the next call at the crop step yields the crop
        // request and not this one again.
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery and the crop screen are the system's: their answers are handed in.
        File picture = new File(Environment.getExternalStorageDirectory(), "picture.jpg");
        picture.getParentFile().mkdirs();
        // The gallery picture is red. The cropped file below is blue, so the uploaded bytes can
        // only match the crop output and not the original.
        writeJpeg(picture, Color.RED);
        // Answering the pick with the picture's file URI makes the page ask for a crop next.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop's output extra names the file the page will read back. The test writes the
        // cropped picture there itself, standing in for the system crop screen.
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        writeJpeg(cropped, Color.BLUE);
        // The cropped picture travels through the output file, so the result intent carries no
        // data.
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The stub field is spelled avator_img, and the wait ends once it holds any value.
        AppDriver.until("the upload", () -> !staff(0).optString("avator_img").isEmpty());
        String url = staff(0).getString("avator_img");
        // The stored URL ends in a key after its last '='. For example, a URL ending in "=abc"
        // looks up "abc" in the file store, and the bytes kept under that key must equal the
        // cropped file's bytes.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.fileStore.get(url.substring(url.lastIndexOf('=') + 1)));
        // The page marks itself RESULT_OK once it has taken the upload reply. Waiting on that
        // keeps the test from ending mid-request.
        AppDriver.until("the page to take the reply", () -> shadowOf(page).getResultCode() == Activity.RESULT_OK);
    }

    private static void writeJpeg(File file, int color) throws Exception {
        // Writes a 300x300 single-color JPEG at quality 90, so the page reads a real decodable
        // image.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void aBoundPhoneIsShownAndReplacedWithATextedCode() throws Exception {
        Activity page = staffPage("cashier", "cashier123", "收银员小王");
        AppDriver.click(page, R.id.ll_center_bind_phone);
        // Peeked, not taken, so handBack can later return the show screen's result to the page
        // with this exact intent.
        Intent shown = shadowOf(page).peekNextStartedActivity();
        Activity show = open(page, SK_ShowPhoneActivity.class);
        // The bound phone is shown masked, with its middle four digits replaced: 13800000001 shows
        // as 138****0001.
        assertTrue(AppDriver.texts(show).contains("138****0001"));
        AppDriver.click(show, R.id.btn_change_phone);
        Intent binding = shadowOf(show).peekNextStartedActivity();
        Activity bind = open(show, SK_BindingPhoneActivity.class);
        AppDriver.type(bind, R.id.et_binding_value, "13900000009");
        AppDriver.click(bind, R.id.tv_binding_get_code);
        AppDriver.until("the code", () -> server.outbox.containsKey("13900000009"));
        // Only the digits of the texted message are kept, so any wording around the code is
        // dropped before typing.
        AppDriver.type(bind, R.id.et_binding_code, server.outbox.get("13900000009").replaceAll("\\D", ""));
        AppDriver.click(bind, R.id.btn_binding_sure);
        AppDriver.until("the binding", bind::isFinishing);
        assertEquals("13900000009", staff(0).getString("mobile"));

        // Results go back innermost first: the binding screen's result goes to the show screen,
        // then the show screen's result goes to the page, each with the intent that started it.
        handBack(show, binding, bind);
        handBack(page, shown, show);
        AppDriver.until("the new phone", () -> AppDriver.texts(page).contains("13900000009"));
    }

    @Test
    public void aMailIsBoundWhereNoneWas() throws Exception {
        Activity page = staffPage("manager", "manager123", "店长");
        // The manager fixture has no mail, so the page shows the not-bound placeholder.
        assertTrue(AppDriver.texts(page).contains("未绑定"));
        AppDriver.click(page, R.id.ll_center_bind_mail);
        Intent binding = shadowOf(page).peekNextStartedActivity();
        // Mail binding uses the same binding screen as the phone, opened from the mail row.
        Activity bind = open(page, SK_BindingPhoneActivity.class);
        AppDriver.type(bind, R.id.et_binding_value, "boss@shop.test");
        AppDriver.click(bind, R.id.tv_binding_get_code);
        AppDriver.until("the mail", () -> server.outbox.containsKey("boss@shop.test"));
        AppDriver.type(bind, R.id.et_binding_code, server.outbox.get("boss@shop.test").replaceAll("\\D", ""));
        AppDriver.click(bind, R.id.btn_binding_sure);
        AppDriver.until("the binding", bind::isFinishing);
        // The manager's record is at index 1 of the stub's staff array.
        assertEquals("boss@shop.test", staff(1).getString("email"));
        handBack(page, binding, bind);
        // The wait ends when the placeholder disappears; only then is the new mail expected among
        // the texts.
        AppDriver.until("the new mail", () -> !AppDriver.texts(page).contains("未绑定"));
        assertTrue(AppDriver.texts(page).contains("boss@shop.test"));
    }

    @Test
    public void thePasswordIsChangedWithTheOldOne() throws Exception {
        Activity page = staffPage("cashier", "cashier123", "收银员小王");
        AppDriver.click(page, R.id.ll_center_change_password);
        Activity change = open(page, SK_ChangePasswordActivity.class);
        AppDriver.type(change, R.id.et_old_password, "cashier123");
        AppDriver.type(change, R.id.et_new_password, "secret456");
        AppDriver.type(change, R.id.et_confirm_password, "secret456");
        AppDriver.click(change, R.id.btn_change_password_sure);
        AppDriver.until("the change", change::isFinishing);
        // The stub's record holds the password as plain text, so the new value is compared
        // directly.
        assertEquals("secret456", staff(0).getString("password"));
    }

    @Test
    public void aWrongCodeOrOldPasswordIsRefused() throws Exception {
        Activity page = staffPage("cashier", "cashier123", "收银员小王");
        AppDriver.click(page, R.id.ll_center_change_password);
        Activity change = open(page, SK_ChangePasswordActivity.class);
        AppDriver.type(change, R.id.et_old_password, "wrong");
        AppDriver.type(change, R.id.et_new_password, "secret456");
        AppDriver.type(change, R.id.et_confirm_password, "secret456");
        AppDriver.click(change, R.id.btn_change_password_sure);
        // A wrong old password gets the "原密码错误" toast, and the stored password stays unchanged
        // below.
        AppDriver.until("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("cashier123", staff(0).getString("password"));

        // The binding screen is started directly with the staff_modify_mobile type, without going
        // through the show-phone screen.
        Activity bind = AppDriver.start(new Intent(page, SK_BindingPhoneActivity.class).putExtra("type", "staff_modify_mobile"));
        AppDriver.type(bind, R.id.et_binding_value, "13900000009");
        AppDriver.click(bind, R.id.tv_binding_get_code);
        AppDriver.until("the code", () -> server.outbox.containsKey("13900000009"));
        String code = server.outbox.get("13900000009").replaceAll("\\D", "");
        // Always types a code that differs from the texted one: 000000, or 111111 when the real
        // code is 000000. The refusal therefore never depends on chance.
        AppDriver.type(bind, R.id.et_binding_code, code.equals("000000") ? "111111" : "000000");
        AppDriver.click(bind, R.id.btn_binding_sure);
        AppDriver.until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code leaves the cashier's phone at its original number.
        assertEquals("13800000001", staff(0).getString("mobile"));
    }

    @Test
    public void theLockRowsOpenTheLockScreens() throws Exception {
        Activity page = staffPage("cashier", "cashier123", "收银员小王");
        AppDriver.click(page, R.id.set_lock);
        // Only the queued intents are checked; neither lock screen is started.
        assertEquals(SK_LockFStartActivity.class.getName(), AppDriver.nextIntent(page).getComponent().getClassName());
        AppDriver.click(page, R.id.set_fingerprint_lock);
        assertEquals(SK_FingerPrintSettingActivity.class.getName(), AppDriver.nextIntent(page).getComponent().getClassName());
    }

    @Test
    public void signingOutEndsTheSessionAndOpensSignIn() throws Exception {
        Activity page = staffPage("cashier", "cashier123", "收银员小王");
        AppDriver.click(page, R.id.exit_login);
        // Confirms the sign-out dialog through its button with id neadpay.
        AppDriver.clickDialog(R.id.neadpay);
        AppDriver.until("the sign-out", page::isFinishing);
        assertEquals(LoginWithCodeActivity.class, AppDriver.next(page).getClass());
        // Sign-out must have ended the session on the stub and cleared the locally stored sid.
        assertTrue(server.sessions.isEmpty());
        assertEquals("", PreferenceUtils.getString(page, "userInfo", "sid"));
    }
}

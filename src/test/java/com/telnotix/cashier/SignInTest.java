/*
 * Tests staff sign-in against a StoreServer stub: by password, by phone with a picture captcha and
 * an SMS code, refusal of a wrong password, and the handling of an expired session. After sign-in
 * the main menu loads the shop, the payment list and the device's registration, and its tiles open
 * their screens. The phone sign-in chains three activities, and their results are handed back one
 * by one, from the innermost screen outward.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.model.PAYMENT;
import com.telnotix.module.basic.TelnoTixMainActivity;
import com.telnotix.module.enter.LoginWithCodeActivity;
import com.telnotix.module.member.MemberListActivity;
import com.telnotix.module.setting.SettingActivity;
import com.telnotix.module.shopping.ShopGoodsActivity;
import com.telnotix.module.usercenter.SK_CaptchaImageActivty;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.PreferenceUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void staffSignInWithPasswordOpensTheMainMenuWithTheShopLoaded() throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        assertEquals(TelnoTixMainActivity.class, main.getClass());
        TelnoTixApplication app = (TelnoTixApplication) main.getApplication();
        // The stub's cashier account has id 1001.
        assertEquals("1001", app.getAdminUser().getId());
        AppDriver.until("the merchant info", () -> AppDriver.texts(main).contains("收银通示例店"));
        assertTrue(AppDriver.texts(main).contains("姓名：cashier"));
        AppDriver.until("the payments", () -> app.getPaymentList() != null);
        List<PAYMENT> payments = app.getPaymentList();
        assertEquals("pay_cash", payments.get(0).getPay_code());
        // The stub's devices text escapes each "/" as "\/", so the address is matched in that
        // escaped form, followed by "?url=".
        AppDriver.until("the device's shop", () -> server.devices.toString().contains(server.apiUrl().replace("/", "\\/") + "?url="));

        int[] tiles = {R.id.main_create_order, R.id.main_member, R.id.main_setting};
        Class<?>[] screens = {ShopGoodsActivity.class, MemberListActivity.class, SettingActivity.class};
        // tiles[i] must open screens[i]. Only the started intent's class is checked, and the
        // screen itself is not started.
        for (int i = 0; i < tiles.length; i++) {
            AppDriver.click(main, tiles[i]);
            assertEquals(screens[i].getName(), AppDriver.nextIntent(main).getComponent().getClassName());
        }
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        Activity login = AppDriver.next(AppDriver.signInScreen(server));
        AppDriver.type(login, R.id.login_user_edit, "cashier");
        AppDriver.type(login, R.id.login_password_edit, "wrong");
        AppDriver.click(login, R.id.login_enter);
        AppDriver.until("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppDriver.next(login));
        // A refused sign-in stores no session id.
        assertEquals("", PreferenceUtils.getString(login, "userInfo", "sid"));
    }

    @Test
    public void staffSignInWithPhonePictureCaptchaAndSmsCode() throws Exception {
        LoginWithCodeActivity login = (LoginWithCodeActivity) AppDriver.next(AppDriver.signInScreen(server));
        ((TelnoTixTopView) login.findViewById(R.id.topview_login)).getChildAt(3).performClick();
        AppDriver.type(login, R.id.et_login_mobile, "13800000001");
        AppDriver.click(login, R.id.login_enter);
        Intent captchaIntent = shadowOf(login).getNextStartedActivity();
        Activity captcha = AppDriver.start(captchaIntent);
        assertEquals(SK_CaptchaImageActivty.class, captcha.getClass());
        // Waits until the stub has issued the picture captcha, then types back the text it stored
        // for it.
        AppDriver.until("the picture captcha", () -> server.captchas.containsKey(""));

        AppDriver.type(captcha, R.id.et_captcha, server.captchas.get(""));
        AppDriver.click(captcha, R.id.mobileregister_next);
        AppDriver.until("the code screen", () -> shadowOf(captcha).peekNextStartedActivity() != null);
        Intent codeIntent = shadowOf(captcha).getNextStartedActivity();
        Activity code = AppDriver.start(codeIntent);
        // The code is taken as every digit in the SMS the stub sent to that number.
        String sms = server.outbox.get("13800000001").replaceAll("\\D", "");
        ((EditText) ((ViewGroup) code.findViewById(R.id.verificationcodeview)).getChildAt(1)).setText(sms);
        AppDriver.until("sign-in", code::isFinishing);

        // Results go back up the chain in order, from the code screen to the captcha screen and
        // then from the captcha screen to the sign-in screen, with the looper run after each step.
        shadowOf(captcha).receiveResult(codeIntent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        AppDriver.idle(0);
        shadowOf(login).receiveResult(captchaIntent, shadowOf(captcha).getResultCode(), shadowOf(captcha).getResultIntent());
        AppDriver.idle(0);
        assertEquals(TelnoTixMainActivity.class, AppDriver.next(login).getClass());
        assertEquals("1001", ((TelnoTixApplication) login.getApplication()).getAdminUser().getId());
    }

    @Test
    public void anExpiredSessionClearsTheUserAndOpensSignIn() throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        // Dropping every session on the stub makes the saved session id unknown to the server.
        server.sessions.clear();
        Activity again = AppDriver.start(new Intent(main, TelnoTixMainActivity.class));
        AppDriver.until("the expiry", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(LoginWithCodeActivity.class, AppDriver.next(again).getClass());
        assertEquals("", PreferenceUtils.getString(main, "userInfo", "sid"));
        // On expiry the stored session id is cleared and the admin user's id is left null.
        assertNull(((TelnoTixApplication) main.getApplication()).getAdminUser().getId());
    }
}

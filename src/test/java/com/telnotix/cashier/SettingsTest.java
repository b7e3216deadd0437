/*
 * Drives the settings menu from the main menu and checks what each screen stores: the shop options
 * used by the cart and member screens, the way of payment, the about screen and the reset to
 * defaults. Results are read back through ConfigUtil and PreferenceUtils, and by reopening screens
 * to see which boxes are ticked. Each test gets a fresh StoreServer.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.telnotix.consts.AppConstants;
import com.telnotix.module.enter.LoginWithCodeActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.ConfigUtil;
import com.telnotix.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shop settings, the way of payment, default settings and about, from the main menu's setting tile. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
        // AppConstants.isAutoUpdate is static, and one test turns it off. Restoring it here keeps
        // later tests in the same run from seeing it off.
        AppConstants.isAutoUpdate = true;
    }

    /** Signed in, the main menu's setting tile: the settings menu. */
    static Activity settings(StoreServer server) throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        AppDriver.click(main, R.id.main_setting);
        return AppDriver.next(main);
    }

    /** Opens a row of the settings menu. */
    static Activity open(Activity settings, int row) throws Exception {
        AppDriver.click(settings, row);
        return AppDriver.next(settings);
    }

    /** Whether a MyCheckBox or MySwitch shows as ticked. */
    static boolean ticked(Activity activity, int id) {
        // MyCheckBox and MySwitch show their state only through the checke_img child's drawable.
        // Comparing the resource it was created from tells ticked from unticked.
        ImageView icon = activity.findViewById(id).findViewById(R.id.checke_img);
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_checkbox_selected;
    }

    @Test
    public void shopSettingsAreKeptForTheCartAndMemberScreens() throws Exception {
        Activity settings = settings(server);
        Activity shop = open(settings, R.id.ll_set_shop);
        // The rows are clicked in this order. Both length rows and both card rows are exclusive
        // choices, so the last click in each pair sets the stored value.
        int[] rows = {R.id.shopsetting_verification_code_set, R.id.shopsetting_goodssn_all_set,
                R.id.shopsetting_goodssn_length_set_19, R.id.shopsetting_membercard_tiaomaka, R.id.shopsetting_membercard_length_set_13};
        for (int row : rows) {
            AppDriver.click(shop, row);
        }
        assertTrue(ConfigUtil.isShopVerificationCode(shop));
        assertEquals(ConfigUtil.GoodsSnType.GOODS_SN_TYPE_ALL, ConfigUtil.getGoodsSnType(shop));
        assertEquals(19, ConfigUtil.getGoodsSnLength(shop));
        assertEquals(13, ConfigUtil.getMemberCardLength(shop));
        // After these clicks member_mscard is stored as false; the default of true would show if
        // nothing had been written.
        assertFalse(PreferenceUtils.getBoolean(shop, "setting", "member_mscard", true));

        // A new instance of the shop screen reads the stored values, which shows they were kept
        // and not merely held by the first screen.
        Activity again = open(settings, R.id.ll_set_shop);
        assertTrue(ticked(again, R.id.shopsetting_goodssn_length_19));
        assertFalse(ticked(again, R.id.shopsetting_goodssn_length_13));
        assertFalse(ticked(again, R.id.membercard_tiaomaka));
        assertTrue(ticked(again, R.id.membercard_citiaoka));
    }

    @Test
    public void wayOfPaymentAndAbout() throws Exception {
        // Turned off for this test only; stopServer turns it back on.
        AppConstants.isAutoUpdate = false;
        Activity settings = settings(server);
        Activity payWay = open(settings, R.id.ll_set_payway);
        AppDriver.click(payWay, R.id.ll_pay_type_koolpay);
        // Choosing koolpay stores printer_is_ecjiapay as false, and only that way stays ticked.
        assertFalse(PreferenceUtils.getBoolean(payWay, "shopconfig", "printer_is_ecjiapay", true));
        assertTrue(ticked(payWay, R.id.mcb_pay_type_koolpay));
        assertFalse(ticked(payWay, R.id.mcb_pay_type_shouqianba));

        Activity about = open(settings, R.id.ll_set_about);
        assertTrue(AppDriver.texts(about).contains("1.0.3"));
        assertTrue(AppDriver.texts(about).contains("2019-01-25"));
    }

    @Test
    public void defaultSettingsResetTheKeysAndGoToSignIn() throws Exception {
        Activity settings = settings(server);
        Context app = settings.getApplicationContext();
        // Waits until sign-in has stored the receipt's shop name. Without this wait, the checks
        // for cleared shop fields at the end could pass without a reset ever happening.
        AppDriver.until("the receipt's shop name", () -> !PreferenceUtils.getString(app, "shopconfig", "printer_shop_name").isEmpty());
        // Moves two keys away from their defaults, so the reset has to put them back: the goods
        // number length to 13 and issupport_printer to true.
        ConfigUtil.setGoodsSnLength(app, 19);
        PreferenceUtils.putBoolean(app, "setting", "issupport_printer", false);

        Activity reset = open(settings, R.id.ll_set_default);
        AppDriver.click(reset, R.id.setting_default_set);
        // Confirms the reset, waits two seconds for the second dialog, then acknowledges it. That
        // sends the app to sign-in and finishes the screen.
        AppDriver.clickDialog(R.id.neadpay);
        AppDriver.idle(2);
        AppDriver.clickDialog(R.id.version_yes);
        assertEquals(LoginWithCodeActivity.class.getName(), AppDriver.nextIntent(reset).getComponent().getClassName());
        assertTrue(reset.isFinishing());
        assertEquals(13, ConfigUtil.getGoodsSnLength(app));
        assertTrue(PreferenceUtils.getBoolean(app, "setting", "issupport_printer", false));
        for (String key : new String[]{"name", "address", "phone", "welcome", "website", "qrcode"}) {
            assertEquals("", PreferenceUtils.getString(app, "shopconfig", "printer_shop_" + key));
        }
    }
}

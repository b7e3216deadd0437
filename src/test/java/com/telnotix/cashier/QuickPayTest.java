/*
 * Quick pay tests open the pay tile after signing in. They key an amount on the simple tab or type
 * one on the advanced tab, optionally leaving a part out or picking an activity, and confirm it to
 * reach the pay screen. From there they pay by cash or by scanning the customer's code, then check
 * the order stored on the stub server. The helpers read views on whichever tab is shown, and
 * RuleTest and RecordsTest reuse them.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.itguy.zxingportrait.CaptureActivity;

import com.telnotix.model.PRINT_RESULT;
import com.telnotix.module.quickpay.QuickCashPayActivity;
import com.telnotix.module.quickpay.QuickChoosePayActivity;
import com.telnotix.module.quickpay.QuickPayFragActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.QrCodeUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Quick pay from the main menu's pay tile: an amount with the shop's best activity, an amount with
 * a part left out and an activity picked by hand, and paying it by cash or by the customer's code.
 * The shop's activities (quickpay.json): 9折 from ¥50, ¥15 off from ¥100, ¥4 off per ¥30 (at most
 * ¥12), and one that has ended.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickPayTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static QuickPayFragActivity open(StoreServer server) throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        AppDriver.click(main, R.id.main_pay);
        return (QuickPayFragActivity) AppDriver.next(main);
    }

    /** The view of that id on the tab shown (both tabs have some of the same ids). */
    static View shown(QuickPayFragActivity quick, int id) {
        for (Fragment tab : quick.getSupportFragmentManager().getFragments()) {
            if (!tab.isHidden()) {
                return tab.getView().findViewById(id);
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        View view = activity instanceof QuickPayFragActivity ? shown((QuickPayFragActivity) activity, id) : activity.findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Keys the amount (fen) on the simple tab; waits for the confirm panel. */
    static void simple(QuickPayFragActivity quick, String fen) throws Exception {
        // Amounts are keyed in fen, so "10000" is ¥100.00.
        PaymentTest.keyIn(quick, fen);
        AppDriver.until("the activity check", () -> quick.findViewById(R.id.ll_pay_confirm).getVisibility() == View.VISIBLE);
    }

    /** The pay screen that confirming the amount opens. */
    static QuickChoosePayActivity confirm(QuickPayFragActivity quick) throws Exception {
        // Uses the shown tab's confirm button, because each tab has its own.
        shown(quick, R.id.tv_sure).performClick();
        AppDriver.idle(0);
        return (QuickChoosePayActivity) AppDriver.next(quick);
    }

    static void tap(QuickChoosePayActivity pay, int way) throws InterruptedException {
        ((ListView) pay.findViewById(R.id.lv_paycenter)).performItemClick(null, way, way);
        AppDriver.idle(0);
    }

    JSONObject lastOrder() throws Exception {
        // The newest entry in server.orders.
        return server.orders.getJSONObject(server.orders.length() - 1);
    }

    @Test
    public void aSimpleAmountGetsTheBestActivity() throws Exception {
        QuickPayFragActivity quick = open(server);
        // On ¥100, the 9折 gives ¥10, the ¥15 off applies, and ¥4 per ¥30 gives 3 × 4 = ¥12; ¥15 is
        // the best, so ¥85 is paid.
        simple(quick, "10000");
        assertEquals("-￥15.00", text(quick, R.id.tv_discount_fee));
        assertEquals("￥85.00", text(quick, R.id.tv_real_pay));

        // another amount: the best is now the 9折
        AppDriver.click(quick, R.id.iv_reset);
        AppDriver.click(quick, R.id.mykeyboard_clear);
        simple(quick, "20000");
        // On ¥200, the 9折 gives ¥20, beating ¥15 and the ¥12 cap, so ¥180 is paid and activity 11
        // is sent.
        assertEquals("-￥20.00", text(quick, R.id.tv_discount_fee));
        QuickChoosePayActivity pay = confirm(quick);
        assertEquals("￥180.00", text(pay, R.id.tv_order_amount));
        assertEquals("11", pay.getIntent().getStringExtra("activity_id"));
    }

    @Test
    public void anAdvancedAmountWithAPartLeftOutAndAnActivityPickedByHand() throws Exception {
        QuickPayFragActivity quick = open(server);
        AppDriver.click(quick, R.id.top_select_right);
        AppDriver.type(quick, R.id.et_should_pay, "120");
        AppDriver.click(quick, R.id.check_button);
        AppDriver.type(quick, R.id.et_exclude_fee, "30");
        // ¥90 takes part: ¥4 off per ¥30 (¥12) is the best
        AppDriver.until("the activities for ¥90", () -> "-￥12.00".equals(text(quick, R.id.tv_discount_fee)));
        QuickPayRulesTest.pick(quick, 0);
        // Row 0 is the 9折, which on the ¥90 taking part gives ¥9; the part left out is still paid,
        // so ¥120 − 9 = ¥111.00.
        assertEquals("-￥9.00", text(quick, R.id.tv_discount_fee));
        assertEquals("￥111.00", text(quick, R.id.tv_real_pay));

        QuickChoosePayActivity pay = confirm(quick);
        assertEquals("￥111.00", text(pay, R.id.tv_order_amount));
        tap(pay, 0);
        QuickCashPayActivity cash = (QuickCashPayActivity) AppDriver.next(pay);
        PaymentTest.keyIn(cash, "11100");
        PaymentTest.paid(cash);
        assertEquals(111.0, lastOrder().getDouble("money_paid"), 0.001);
        assertEquals(30.0, lastOrder().getDouble("exclude_amount"), 0.001);
        assertEquals("11", lastOrder().getString("activity_id"));
    }

    @Test
    public void payByCashWithChangeThenBothTabsStartAgain() throws Exception {
        QuickPayFragActivity quick = open(server);
        AppDriver.click(quick, R.id.top_select_right);
        // Types an amount on the advanced tab first, so the test can check that the payment clears
        // both tabs.
        AppDriver.type(quick, R.id.et_should_pay, "60");
        AppDriver.click(quick, R.id.top_select_left);
        simple(quick, "10000");
        QuickChoosePayActivity pay = confirm(quick);
        tap(pay, 0);
        QuickCashPayActivity cash = (QuickCashPayActivity) AppDriver.next(pay);
        assertEquals("￥85.00", text(cash, R.id.tv_should_pay));
        PaymentTest.keyIn(cash, "10000");
        // ¥100 keyed in against ¥85 leaves ¥15 in change, which also reaches the receipt.
        assertEquals("￥15.00", text(cash, R.id.tv_change));

        Intent done = PaymentTest.paid(cash);
        assertEquals(1002, done.getIntExtra("pay_type", 0));
        PRINT_RESULT receipt = (PRINT_RESULT) done.getSerializableExtra("pay_print");
        assertEquals(15.0, receipt.getChange_fee(), 0.001);
        JSONObject order = lastOrder();
        assertEquals("quickpay", order.getString("order_type"));
        assertEquals("pay_cash", order.getString("pay_code"));
        assertEquals(85.0, order.getDouble("money_paid"), 0.001);
        assertEquals(order.getString("order_sn"), receipt.getOrder_sn());

        // Starting the intent the payment returns finishes the pay screen, hides the confirm panel
        // and empties the advanced amount.
        AppDriver.start(done);
        assertTrue(pay.isFinishing());
        assertEquals(View.GONE, quick.findViewById(R.id.ll_pay_confirm).getVisibility());
        assertEquals("", ((TextView) quick.findViewById(R.id.et_should_pay)).getText().toString());
    }

    @Test
    public void payByTheCustomersCode() throws Exception {
        QuickPayFragActivity quick = open(server);
        // ¥40 is taken only by the ¥4 per ¥30 activity, so ¥36 is charged.
        simple(quick, "4000");
        QuickChoosePayActivity pay = confirm(quick);
        tap(pay, 1);
        // Choosing the code payment asks for the camera first; after the grant, the pay screen
        // starts the scanner.
        AppDriver.until("the camera asked for", () -> shadowOf(pay).getLastRequestedPermission() != null);
        AppDriver.grant(pay);
        Intent asked = AppDriver.nextIntent(pay);
        CaptureActivity capture = (CaptureActivity) AppDriver.start(asked);
        // A generated QR code carrying the customer's payment code is decoded, and the scanner
        // finishes once the code has been charged.
        assertTrue(capture.decodeImage(QrCodeUtils.encodeQrCode("134567890123456789")));
        AppDriver.until("the code charged", capture::isFinishing);
        // The scanner's result is handed back to the pay screen together with the intent that
        // started it.
        CheckoutTest.returnResult(pay, asked, capture);

        Intent done = PaymentTest.paid(pay);
        assertEquals(1002, done.getIntExtra("pay_type", 0));
        assertEquals("pay_shouqianba", lastOrder().getString("pay_code"));
        assertEquals(36.0, lastOrder().getDouble("money_paid"), 0.001);
        assertEquals("2", lastOrder().getString("pay_status"));
    }
}

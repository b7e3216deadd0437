/*
 * Robolectric tests that drive the screen for collecting an amount with no goods against a stub
 * store server, which is started before each test and stopped after it. The collect helper signs
 * in, starts the screen by its Intent and keys in the amount. The tap helper picks a way to pay
 * from the grid. Each test then checks the result Intent and the last order the server recorded.
 * Two tests run CheckPayStateService by hand with a start Intent, either the one the screen
 * started or one built in the test, and wait for the service to stop itself.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import cn.itguy.zxingportrait.CaptureActivity;

import com.telnotix.component.service.CheckPayStateService;
import com.telnotix.model.PRINT_RESULT;
import com.telnotix.module.shopping.CashPayActivity;
import com.telnotix.module.shopping.ChoosePayNoGoodsActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.QrCodeUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Collecting an amount without goods. Nothing in the app opens ChoosePayNoGoodsActivity (quick pay
 * took its place), so it is started by its Intent from the main menu. Its pay grid: bank card,
 * Alipay and WeChat through the shop's card terminal (pay_koolyun_*), then cash.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectWithoutGoodsTest {
    /**
     * Grid positions, in the order the class comment gives: bank card 0, Alipay 1, WeChat 2, cash
     * 3.
     */
    static final int ALIPAY = 1, CASH = 3;

    /**
     * A fresh server for each test; lastOrder and the direct server.answer calls read and change
     * its state.
     */
    private StoreServer server;
    private Activity main;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen with the amount (fen) keyed in and confirmed. */
    private ChoosePayNoGoodsActivity collect(String fen) throws Exception {
        // Kept in the field so that Intents built later have a context to start from.
        main = AppDriver.signIn(server, "cashier", "cashier123");
        ChoosePayNoGoodsActivity screen = (ChoosePayNoGoodsActivity) AppDriver.start(new Intent(main, ChoosePayNoGoodsActivity.class));
        // The amount is in fen, so "1250" is 12.50, as the money_paid check in collectByCash
        // shows.
        PaymentTest.keyIn(screen, fen);
        return screen;
    }

    private static void tap(ChoosePayNoGoodsActivity screen, int way) throws InterruptedException {
        ((GridView) screen.findViewById(R.id.gv_payment_list)).performItemClick(null, way, way);
        AppDriver.idle(0);
    }

    private JSONObject lastOrder() throws Exception {
        // The last entry of the server's order array, which is the newest order; with no orders,
        // index -1 makes getJSONObject throw a JSONException.
        return server.orders.getJSONObject(server.orders.length() - 1);
    }

    /** Runs the service the screen started (or would start) for that Intent. */
    private static CheckPayStateService run(Intent intent) {
        // Creates the service, then delivers the Intent through onStartCommand with flags 0 and
        // start id 1, and returns the live instance so its shadow can be asked whether it stopped
        // itself.
        return Robolectric.buildService(CheckPayStateService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void collectByCash() throws Exception {
        ChoosePayNoGoodsActivity screen = collect("1250");
        tap(screen, CASH);
        CashPayActivity cash = (CashPayActivity) AppDriver.next(screen);
        PaymentTest.keyIn(cash, "2000");
        Intent done = PaymentTest.paid(cash);
        // 1002 is the pay_type that both the cash path and the code path report in their result
        // Intent.
        assertEquals(1002, done.getIntExtra("pay_type", 0));
        // The change is the tendered 20.00 minus the 12.50 due, which is 7.50.
        assertEquals(7.5, ((PRINT_RESULT) done.getSerializableExtra("pay_print")).getChange_fee(), 0.001);
        assertEquals("quickpay", lastOrder().getString("order_type"));
        assertEquals(12.5, lastOrder().getDouble("money_paid"), 0.001);
        assertEquals("pay_cash", lastOrder().getString("pay_code"));
    }

    @Test
    public void collectByTheCustomersCodeThenTheServiceConfirmsItWithoutADialog() throws Exception {
        // this shop also takes Alipay through its card terminal
        server.data.getJSONArray("payments").put(new JSONObject().put("pay_id", "4").put("pay_code", "pay_koolyun_alipay")
                .put("pay_name", "支付宝支付").put("pay_fee", "0").put("is_cod", "0").put("is_online", "1"));
        ChoosePayNoGoodsActivity screen = collect("3000");
        tap(screen, ALIPAY);
        // A one-slot array, because the lambda below can only capture an effectively final local;
        // it keeps the Intent the polling finds.
        Intent[] asked = new Intent[1];
        AppDriver.until("the capture", () -> (asked[0] = AppDriver.nextIntent(screen)) != null);
        CaptureActivity capture = (CaptureActivity) AppDriver.start(asked[0]);
        // Shows the capture screen a QR image of a customer code, so it decodes as a camera scan
        // would.
        assertTrue(capture.decodeImage(QrCodeUtils.encodeQrCode("134567890123456789")));
        AppDriver.until("the code charged", capture::isFinishing);
        // Hands the capture screen's result back to the collect screen as the answer to that
        // Intent.
        CheckoutTest.returnResult(screen, asked[0], capture);

        Intent done = PaymentTest.paid(screen);
        assertEquals(1002, done.getIntExtra("pay_type", 0));
        assertEquals(lastOrder().getString("order_sn"), ((PRINT_RESULT) done.getSerializableExtra("pay_print")).getOrder_sn());
        assertEquals("pay_koolyun_alipay", lastOrder().getString("pay_code"));
        assertEquals(30.0, lastOrder().getDouble("money_paid"), 0.001);

        // Counted before the service runs, so the later check proves the confirmation opened no
        // new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The service Intent the screen started after the charge; it must carry the id of the
        // order just made.
        Intent started = shadowOf(screen).getNextStartedService();
        assertEquals(lastOrder().getString("order_id"), started.getStringExtra("order_id"));
        CheckPayStateService service = run(started);
        AppDriver.until("the confirmation", () -> shadowOf(service).isStoppedBySelf());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theServiceAsksAgainUntilTheOrderIsPaid() throws Exception {
        main = AppDriver.signIn(server, "cashier", "cashier123");
        String sid = PreferenceUtils.getString(main, "userInfo", "sid");
        // Creates an unpaid quick-pay order straight on the server, with no screen involved.
        JSONObject order = server.answer("admin/order/quickpay", new JSONObject().put("token", sid).put("pay_id", "1")
                .put("amount", "8.8"), null).getJSONObject("data");
        CheckPayStateService service = run(new Intent(main, CheckPayStateService.class).putExtra("order_id", order.getString("order_id")));
        // The order is still unpaid after a second, so the service must keep running.
        AppDriver.idle(1);
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Pays the order, then confirms its cash record with the record id from the pay answer;
        // only after that should the service's next check see the order as paid.
        JSONObject pay = server.answer("admin/order/pay", new JSONObject().put("token", sid).put("order_id", order.getString("order_id")), null);
        server.answer("admin/payment/pay/cash", new JSONObject().put("token", sid)
                .put("record_id", pay.getJSONObject("data").getJSONObject("payment").getString("pay_record_id")), null);
        // Gives the service time for a further check, then waits until it stops itself.
        AppDriver.idle(6);
        AppDriver.until("the confirmation", () -> shadowOf(service).isStoppedBySelf());
    }
}

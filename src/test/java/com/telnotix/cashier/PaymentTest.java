/*
 * Checks payment of a settled order by each of these ways: cash with change, a member's balance,
 * and a customer's payment code read through the capture screen. It also covers refusals,
 * cancelling by leaving, a zero amount due, and an order cancelled elsewhere during payment.
 * choosePay fills the cart, optionally attaches a member and confirms checkout, keeping the cart
 * and checkout screens in fields. tap, keyIn and paid, also used by the other tests, pick a way of
 * payment, key cash in fen and take the result screen's intent. presentCode feeds a code to the
 * capture screen, and lastOrder reads what the server recorded.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import cn.itguy.zxingportrait.CaptureActivity;

import com.telnotix.model.PRINT_RESULT;
import com.telnotix.module.shopping.AddBonusActivity;
import com.telnotix.module.shopping.BalanceActivity;
import com.telnotix.module.shopping.CashPayActivity;
import com.telnotix.module.shopping.ChoosePayActivity;
import com.telnotix.module.shopping.PaySucceedActivity;
import com.telnotix.module.shopping.ShopGoodsActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.QrCodeUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying a settled order: cash with change, the member's balance, the customer's payment code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentTest {
    /** The ways of payment in the pay list, top to bottom. */
    static final int CASH = 0, ALIPAY = 1, BALANCE = 4;

    private StoreServer server;
    private ShopGoodsActivity shop;
    private BalanceActivity balance;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The goods in the cart, settled with the member of that phone (or none): the pay screen. */
    private ChoosePayActivity choosePay(String phone, String name, String... goods) throws Exception {
        shop = GoodsCartTest.openShop(server);
        for (String item : goods) {
            GoodsCartTest.add(shop, item);
        }
        AppDriver.click(shop, R.id.iv_to_balance);
        balance = (BalanceActivity) AppDriver.next(shop);
        // A null phone skips the member, so the order is settled without one.
        if (phone != null) {
            CheckoutTest.attachMember(balance, phone, name);
        }
        AppDriver.click(balance, R.id.createorder_surepay);
        return (ChoosePayActivity) AppDriver.next(balance);
    }

    static void tap(ChoosePayActivity pay, int way) throws InterruptedException {
        ((ListView) pay.findViewById(R.id.lv_paycenter)).performItemClick(null, way, way);
        AppDriver.idle(0);
    }

    /** Keys the amount (in fen) on the cash keypad and confirms it. */
    static void keyIn(Activity cash, String fen) throws InterruptedException {
        // Each character presses its key in turn, so "3000" enters ¥30.00.
        for (char digit : fen.toCharArray()) {
            cash.findViewById(keyId(digit)).performClick();
        }
        AppDriver.click(cash, R.id.mykeyboard_sure);
    }

    private static int keyId(char digit) {
        int[] keys = {R.id.mykeyboard_0, R.id.mykeyboard_1, R.id.mykeyboard_2, R.id.mykeyboard_3, R.id.mykeyboard_4,
                R.id.mykeyboard_5, R.id.mykeyboard_6, R.id.mykeyboard_7, R.id.mykeyboard_8, R.id.mykeyboard_9};
        // Subtracting '0' turns a digit into its index, so '7' becomes 7. Any character outside
        // 0-9 gives an index outside the array and throws.
        return keys[digit - '0'];
    }

    /** The result screen that from opened once paid. */
    static Intent paid(Activity from) throws InterruptedException {
        // A one-element array carries the intent out of the lambda, which can capture only
        // effectively final locals.
        Intent[] done = new Intent[1];
        // Polls until from asks for a next activity, and that intent must be for the result
        // screen.
        AppDriver.until("the payment", () -> (done[0] = AppDriver.nextIntent(from)) != null);
        assertEquals(PaySucceedActivity.class.getName(), done[0].getComponent().getClassName());
        return done[0];
    }

    JSONObject lastOrder() throws Exception {
        return server.orders.getJSONObject(server.orders.length() - 1);
    }

    /** Opens the capture screen for the payment code; it, once it has read code. */
    static CaptureActivity presentCode(ChoosePayActivity pay, Intent[] asked, String code) throws Exception {
        // The wait ends once pay has requested a permission, which is granted before the capture
        // intent is taken.
        AppDriver.until("the camera asked for", () -> shadowOf(pay).getLastRequestedPermission() != null);
        AppDriver.grant(pay);
        // Left in asked so that the caller can later return the capture's result to pay through
        // it.
        asked[0] = AppDriver.nextIntent(pay);
        CaptureActivity capture = (CaptureActivity) AppDriver.start(asked[0]);
        // The code is encoded as a QR image and handed to the capture screen to decode.
        assertTrue(capture.decodeImage(QrCodeUtils.encodeQrCode(code)));
        AppDriver.idle(0);
        return capture;
    }

    @Test
    public void payByCashWithChange() throws Exception {
        ChoosePayActivity pay = choosePay(null, null, "牛肉干", "绿茶 500ml");
        assertEquals("￥28.50", CheckoutTest.text(pay, R.id.tv_order_amount));
        tap(pay, CASH);
        CashPayActivity cash = (CashPayActivity) AppDriver.next(pay);
        // ¥20.00 is short of ¥28.50, so the keypad refuses it with a toast and is cleared before
        // ¥30.00 is keyed.
        keyIn(cash, "2000");
        assertEquals("请收取足够金额", ShadowToast.getTextOfLatestToast());
        AppDriver.click(cash, R.id.mykeyboard_clear);
        keyIn(cash, "3000");
        // 30.00 − 28.50 leaves ¥1.50 change, which the receipt passed to the result screen also
        // carries.
        assertEquals("￥1.50", CheckoutTest.text(cash, R.id.tv_change));

        PRINT_RESULT receipt = (PRINT_RESULT) paid(cash).getSerializableExtra("pay_print");
        assertEquals(1.5, receipt.getChange_fee(), 0.001);
        JSONObject order = lastOrder();
        assertEquals("1", order.getString("order_status"));
        assertEquals("pay_cash", order.getString("pay_code"));
        assertEquals(28.5, order.getDouble("money_paid"), 0.001);
        assertEquals(order.getString("order_sn"), receipt.getOrder_sn());
    }

    @Test
    public void payByMemberBalance() throws Exception {
        ChoosePayActivity pay = choosePay("13900000001", "李梅", "牛肉干");
        tap(pay, BALANCE);
        paid(pay);
        // After paying, member 2001 is left with 476.25, and the order records 23.75 as surplus.
        assertEquals("476.25", CheckoutTest.member(server, "2001").getString("user_money"));
        assertEquals("pay_balance", lastOrder().getString("pay_code"));
        assertEquals(23.75, lastOrder().getDouble("surplus"), 0.001);
    }

    @Test
    public void payByTheCustomersPaymentCode() throws Exception {
        ChoosePayActivity pay = choosePay(null, null, "绿茶 500ml");
        tap(pay, ALIPAY);
        Intent[] asked = new Intent[1];
        CaptureActivity capture = presentCode(pay, asked, "134567890123456789");
        // An accepted code closes the capture screen, while the declined code in the next test
        // leaves it open.
        assertTrue(capture.isFinishing());
        CheckoutTest.returnResult(pay, asked[0], capture);
        assertEquals(1001, paid(pay).getIntExtra("pay_type", 0));
        assertEquals("pay_shouqianba", lastOrder().getString("pay_code"));
        assertFalse(lastOrder().getString("trade_no").isEmpty());
    }

    @Test
    public void insufficientBalanceAndADeclinedCodeLeaveItUnpaidAndLeavingCancelsIt() throws Exception {
        ChoosePayActivity pay = choosePay("13900000002", "王强", "牛肉干", "橙汁 1L");
        tap(pay, BALANCE);
        // Member 2002's balance cannot cover the order, and the refusal leaves that balance at
        // 5.00.
        AppDriver.until("the refusal", () -> "会员余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5.00", CheckoutTest.member(server, "2002").getString("user_money"));

        tap(pay, ALIPAY);
        Intent[] asked = new Intent[1];
        CaptureActivity capture = presentCode(pay, asked, "289999999999999999");
        // A declined code keeps the capture screen open under a dialog giving the reason. Back
        // then closes it, and its result goes back to pay.
        assertFalse(capture.isFinishing());
        TextView reason = ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason);
        assertTrue(reason.getText().toString().contains("余额不足"));
        capture.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        CheckoutTest.returnResult(pay, asked[0], capture);
        // Neither refusal changes the order's status.
        assertEquals("0", lastOrder().getString("order_status"));

        // Leaving the pay screen cancels the order and closes checkout, while the cart screen
        // stays open with both goods back in it.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        AppDriver.until("the cancel", pay::isFinishing);
        assertEquals("2", lastOrder().getString("order_status"));
        assertTrue(balance.isFinishing());
        AppDriver.until("the goods back in the cart", () -> "2".equals(GoodsCartTest.badge(shop)));
        assertFalse(shop.isFinishing());
    }

    @Test
    public void anAmountDueOfZeroIsSettledAtOnce() throws Exception {
        shop = GoodsCartTest.openShop(server);
        GoodsCartTest.search(shop, "口香糖");
        GoodsCartTest.add(shop, "口香糖");
        AppDriver.click(shop, R.id.iv_to_balance);
        balance = (BalanceActivity) AppDriver.next(shop);
        CheckoutTest.attachMember(balance, "13900000002", "王强");
        // The bonus screen is started by hand from the asked intent, and its result is returned to
        // checkout.
        AppDriver.click(balance, R.id.createorder_addbonus);
        Intent asked = AppDriver.nextIntent(balance);
        AddBonusActivity bonus = (AddBonusActivity) AppDriver.start(asked);
        AppDriver.type(bonus, R.id.et_add_bonus, "8800000001");
        AppDriver.click(bonus, R.id.tv_use_bonus);
        AppDriver.until("the bonus", bonus::isFinishing);
        CheckoutTest.returnResult(balance, asked, bonus);
        assertEquals("¥0.00", CheckoutTest.text(balance, R.id.createorder_total));

        // With ¥0.00 due, confirming leads straight to a result screen without a way of payment
        // being chosen. The order is still recorded as cash, with a bonus of 5.00.
        AppDriver.click(balance, R.id.createorder_surepay);
        paid(AppDriver.next(balance));
        assertEquals("pay_cash", lastOrder().getString("pay_code"));
        assertEquals("1", lastOrder().getString("order_status"));
        assertEquals(5.0, lastOrder().getDouble("bonus"), 0.001);
    }

    @Test
    public void aFailedOrderUpdateLeavesCashPayUsable() throws Exception {
        ChoosePayActivity pay = choosePay("13900000002", "王强", "牛肉干");
        tap(pay, BALANCE);
        AppDriver.until("the refusal", () -> "会员余额不足".equals(ShadowToast.getTextOfLatestToast()));
        tap(pay, CASH);
        Intent asked = AppDriver.nextIntent(pay);
        // After the balance is refused, cash pay is asked for with the same order's id.
        assertEquals(lastOrder().getString("order_id"), asked.getStringExtra("order_id"));
        CashPayActivity cash = (CashPayActivity) AppDriver.start(asked);

        // another till cancels the order meanwhile
        String sid = PreferenceUtils.getString(cash, "userInfo", "sid");
        // Uses the app's sid from the userInfo preferences as the token, and cancels before any
        // cash is keyed.
        server.answer("admin/orders/cancel", new JSONObject().put("token", sid).put("id", lastOrder().getString("order_id")), null);
        keyIn(cash, "3000");
        // The payment is refused with a toast, the progress dialog is closed, and no result screen
        // is asked for, so the cash screen stays usable.
        AppDriver.until("the refusal", () -> "该订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertNull(AppDriver.nextIntent(cash));
    }
}

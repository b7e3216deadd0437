/*
 * Covers the refund flow against a per-test StoreServer stub: looking up an order by number or by
 * scanned trade number, partial and full cash refunds, clamping and refusing amounts, refunds to a
 * member's balance, refunds the original way, refunds through the card terminal, and refunds held
 * for review. The static helpers build these steps from sign-in onward, and other test classes
 * reuse them. The stub's orders and refunds arrays are read directly to check what the app sent.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telnotix.model.PRINT_RESULT;
import com.telnotix.module.orders.OrderDetailActivity;
import com.telnotix.module.other.MyCaptureActivity;
import com.telnotix.module.refund.RefundActivity;
import com.telnotix.module.refund.RefundRecordActivity;
import com.telnotix.module.refund.RefundSearchActivity;
import com.telnotix.module.shopping.BalanceActivity;
import com.telnotix.module.shopping.ChoosePayActivity;
import com.telnotix.module.shopping.PaySucceedActivity;
import com.telnotix.module.shopping.ShopGoodsActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.QrCodeUtils;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding a paid order to refund, and refunding it: cash, balance, the original way, the terminal, review. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefundTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signed in, those goods sold at this till and paid in cash (fen handed over): the main menu. */
    static Activity paidInCash(StoreServer server, String fen, String... goods) throws Exception {
        // Each call signs in again, so the order it creates joins whatever orders the test has
        // already made on the server.
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        AppDriver.click(main, R.id.main_create_order);
        ShopGoodsActivity shop = (ShopGoodsActivity) AppDriver.next(main);
        // The catalogue loads asynchronously. GoodsCartTest.add finds goods by their name, so the
        // test waits for one known item before adding any.
        AppDriver.until("the goods", () -> AppDriver.texts(shop).contains("绿茶 500ml"));
        for (String item : goods) {
            GoodsCartTest.add(shop, item);
        }
        // The route goes cart, then balance screen, then payment choice, then the cash keypad. The
        // cash screen is obtained with AppDriver.next, without being cast to its type.
        AppDriver.click(shop, R.id.iv_to_balance);
        BalanceActivity balance = (BalanceActivity) AppDriver.next(shop);
        AppDriver.click(balance, R.id.createorder_surepay);
        ChoosePayActivity pay = (ChoosePayActivity) AppDriver.next(balance);
        PaymentTest.tap(pay, PaymentTest.CASH);
        Activity cash = AppDriver.next(pay);
        PaymentTest.keyIn(cash, fen);
        PaymentTest.paid(cash);
        // Returns the main menu, not the payment screens, so callers carry on from the menu.
        return main;
    }

    /** The main menu's refund tile: the search screen. */
    static RefundSearchActivity searchScreen(Activity main) throws Exception {
        AppDriver.click(main, R.id.main_refund_order);
        return (RefundSearchActivity) AppDriver.next(main);
    }

    /** Searches number; the toast that tells why, or "" when the order's detail was opened. */
    static String search(RefundSearchActivity search, String number) throws Exception {
        // Clears the toast left by an earlier search, so the answer below can only come from this
        // one.
        ShadowToast.reset();
        AppDriver.type(search, R.id.et_search_input, number);
        AppDriver.click(search, R.id.tv_order_search);
        // A toast or a started activity both count as an answer, and the wait ends at whichever
        // comes first.
        AppDriver.until("the answer", () -> ShadowToast.getTextOfLatestToast() != null || OrderCheckTest.started(search));
        // When the detail opened, the empty string is returned even if a toast was also shown.
        return OrderCheckTest.started(search) ? "" : ShadowToast.getTextOfLatestToast();
    }

    /** From the main menu: the order found by its number, its detail's refund button: the refund screen. */
    static RefundActivity refundScreen(Activity main, JSONObject order) throws Exception {
        String sn = order.getString("order_sn");
        RefundSearchActivity search = searchScreen(main);
        // An empty answer means the order's detail screen was started.
        assertEquals("", search(search, sn));
        OrderDetailActivity detail = (OrderDetailActivity) AppDriver.next(search);
        AppDriver.until("the order", () -> AppDriver.texts(detail).contains(sn));
        AppDriver.click(detail, R.id.tv_refund);
        return (RefundActivity) AppDriver.next(detail);
    }

    /** Keys fen on the refund keypad, not confirmed. */
    static void keys(RefundActivity refund, String fen) throws Exception {
        // The array is indexed by digit value: digit − '0' maps the character '3' to index 3 and
        // so to mykeyboard_3. Any character other than 0–9 would fall outside the array.
        int[] keys = {R.id.mykeyboard_0, R.id.mykeyboard_1, R.id.mykeyboard_2, R.id.mykeyboard_3, R.id.mykeyboard_4,
                R.id.mykeyboard_5, R.id.mykeyboard_6, R.id.mykeyboard_7, R.id.mykeyboard_8, R.id.mykeyboard_9};
        for (char digit : fen.toCharArray()) {
            AppDriver.click(refund, keys[digit - '0']);
        }
    }

    /** Keys fen on the refund keypad and confirms; the result screen. */
    static PaySucceedActivity refund(RefundActivity refund, String fen) throws Exception {
        // Unlike keys, this goes through PaymentTest.keyIn and PaymentTest.paid, which return the
        // intent for the result screen.
        PaymentTest.keyIn(refund, fen);
        Intent done = PaymentTest.paid(refund);
        // The result intent of a refund must carry pay_type 1004. The test then starts the result
        // screen itself from that intent.
        assertEquals(1004, done.getIntExtra("pay_type", 0));
        return (PaySucceedActivity) AppDriver.start(done);
    }

    /** Waits for the message dialog shown last; its title and message. */
    static String dialog() throws Exception {
        // Waits until the latest dialog is showing and also has a dialog_title view, so dialogs
        // without one are not taken as the answer.
        AppDriver.until("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The answer is the title and the message joined by ": ", for example "退款失败:
        // 退款金额超过可退金额¥5.00".
        return ((TextView) dialog.findViewById(R.id.dialog_title)).getText() + ": "
                + ((TextView) dialog.findViewById(R.id.dialog_message)).getText();
    }

    @Test
    public void anOrderIsFoundByItsNumberTypedOrItsTradeNumberScanned() throws Exception {
        // An order with no payment code. It is created first, so the paid order made next is
        // orders[1].
        JSONObject unpaid = OrderRecordsTest.order(server, "", "", "6901000000011");
        Activity main = paidInCash(server, "3000", "牛肉干");
        JSONObject order = server.orders.getJSONObject(1);
        RefundSearchActivity search = searchScreen(main);
        // A number the stub does not know.
        assertEquals("订单不存在", search(search, "20990101000001"));
        assertEquals("该订单尚未付款", search(search, unpaid.getString("order_sn")));
        assertEquals("", search(search, order.getString("order_sn")));
        OrderDetailActivity detail = (OrderDetailActivity) AppDriver.next(search);
        assertEquals(order.getString("order_id"), detail.getIntent().getStringExtra("order_id"));
        AppDriver.until("the order", () -> AppDriver.texts(detail).containsAll(Arrays.asList(order.optString("order_sn"), "现金支付", "¥25.00")));

        // Switches the search to trade numbers, and the input's hint follows the switch.
        AppDriver.click(search, R.id.tv_type_trade_sn);
        assertEquals("请输入交易号", ((TextView) search.findViewById(R.id.et_search_input)).getHint().toString());
        AppDriver.click(search, R.id.iv_search_scan);
        // The scan button asks for a permission first, and the intent to scan is only sent once it
        // is granted.
        AppDriver.grant(search);
        Intent scan = AppDriver.nextIntent(search);
        MyCaptureActivity capture = (MyCaptureActivity) AppDriver.start(scan);
        // Decoding a QR bitmap of the trade number stands in for the camera, and the capture
        // screen then sets its result.
        assertTrue(capture.decodeImage(QrCodeUtils.encodeQrCode(order.getString("order_trade_no"))));
        // Robolectric does not return results between activities, so the capture screen's result
        // is handed back to the search screen here.
        shadowOf(search).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals(order.getString("order_trade_no"), OrderRecordsTest.text(search, R.id.et_search_input));
        AppDriver.click(search, R.id.tv_order_search);
        AppDriver.until("the order", () -> OrderCheckTest.started(search));
        assertEquals(order.getString("order_id"), AppDriver.nextIntent(search).getStringExtra("order_id"));
    }

    @Test
    public void partOfACashOrderIsRefundedInCash() throws Exception {
        // "3000" fen hands over ¥30.00 for the ¥25.00 beef jerky.
        Activity main = paidInCash(server, "3000", "牛肉干");
        JSONObject order = server.orders.getJSONObject(0);
        RefundActivity refund = refundScreen(main, order);
        assertEquals("￥25.00", OrderRecordsTest.text(refund, R.id.tv_should_pay));
        // For a cash order only cash refunds are offered. The online button and the balance button
        // are both disabled.
        assertFalse(refund.findViewById(R.id.tv_refund_online).isEnabled());
        assertFalse(refund.findViewById(R.id.tv_refund_yue).isEnabled());

        // Refunding 1000 fen (¥10.00) of ¥25.00 is a partial refund, so the order becomes 部分退款
        // with status code refund.
        PaySucceedActivity result = refund(refund, "1000");
        assertTrue(AppDriver.texts(result).containsAll(Arrays.asList("退款成功", "¥10.00", order.getString("order_sn"))));
        JSONObject made = server.refunds.getJSONObject(0);
        assertEquals("cash", made.getString("refund_type"));
        assertEquals(10.0, made.getDouble("refund_total_amount"), 0.001);
        assertEquals("部分退款", order.getString("label_order_status"));
        assertEquals("refund", order.getString("order_status_code"));
    }

    @Test
    public void anAmountAboveThePaidIsClampedAndAboveWhatIsLeftRefused() throws Exception {
        JSONObject order = OrderRecordsTest.order(server, "", "cash", "6901000000097");
        // Refunds ¥20 of the ¥25 order through the API, so ¥5 is left to refund.
        OrderRecordsTest.call(server, OrderRecordsTest.till(server), "admin/cashier/orders/refund/apply",
                new JSONObject().put("order_id", order.getString("order_id")).put("refund_way", "cash").put("refund_money", 20));
        RefundActivity refund = refundScreen(AppDriver.signIn(server, "cashier", "cashier123"), order);
        // Typing ¥30 is more than the ¥25 paid. A toast warns, and the amount is clamped to
        // ¥25.00.
        keys(refund, "3000");
        assertEquals("退款金额不能大于实付金额", ShadowToast.getTextOfLatestToast());
        assertEquals("￥25.00", OrderRecordsTest.text(refund, R.id.tv_refund_fee));
        // Confirming ¥25 while only ¥5 is left is refused in a dialog, and the dialog is dismissed
        // with version_yes.
        AppDriver.click(refund, R.id.mykeyboard_sure);
        assertEquals("退款失败: 退款金额超过可退金额¥5.00", dialog());
        AppDriver.clickDialog(R.id.version_yes);

        // The keypad is cleared first, then 500 fen (¥5.00) is refunded. With ¥20 + ¥5 = ¥25
        // refunded, the order is fully refunded.
        AppDriver.click(refund, R.id.mykeyboard_clear);
        refund(refund, "500");
        assertEquals("已退款", order.getString("label_order_status"));
        assertEquals(25.0, order.getDouble("refund_amount"), 0.001);
    }

    @Test
    public void aBalanceRefundCreditsTheMember() throws Exception {
        // Member 2001 pays by balance.
        JSONObject order = OrderRecordsTest.order(server, "2001", "balance", "6901000000097");
        RefundActivity refund = refundScreen(AppDriver.signIn(server, "cashier", "cashier123"), order);
        // This is the balance after paying and before the refund. Refunding ¥10.00 adds 10 to it:
        // 476.25 becomes 486.25.
        assertEquals("476.25", CheckoutTest.member(server, "2001").getString("user_money"));
        assertFalse(refund.findViewById(R.id.tv_refund_online).isEnabled());
        PaySucceedActivity result = refund(refund, "1000");
        assertEquals("486.25", CheckoutTest.member(server, "2001").getString("user_money"));
        assertEquals("balance", server.refunds.getJSONObject(0).getString("refund_type"));
        assertTrue(AppDriver.texts(result).containsAll(Arrays.asList("李梅", "¥10.00")));
    }

    @Test
    public void theOriginalWayRefundsTheWholeAlsoThroughTheCardTerminal() throws Exception {
        String till = OrderRecordsTest.till(server);
        // Builds through the till's API an order paid by a scanned payment code: goods are added,
        // the order is placed with pay_id 3, a pay record is opened, and a dynamic code is
        // submitted against it.
        OrderRecordsTest.call(server, till, "admin/cashier/flow/checkOrder", new JSONObject().put("addgoods", new JSONObject().put("goods_sn", "6901000000042")));
        String id = OrderRecordsTest.call(server, till, "admin/cashier/flow/done", new JSONObject().put("pay_id", "3")).getString("order_id");
        String record = OrderRecordsTest.call(server, till, "admin/order/pay", new JSONObject().put("order_id", id))
                .getJSONObject("payment").getString("pay_record_id");
        OrderRecordsTest.call(server, till, "admin/payment/scancode", new JSONObject().put("record_id", record).put("dynamic_code", "134567890123456789"));
        JSONObject byCode = server.orders.getJSONObject(0);
        JSONObject onTerminal = OrderRecordsTest.order(server, "", "cash", "6901000000011");
        // The second order is marked as paid through the terminal by rewriting its record in the
        // stub directly.
        onTerminal.put("pay_code", "pay_koolyun_alipay").put("pay_name", "支付宝支付").put("trade_no", "K20990101");

        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        RefundActivity refund = refundScreen(main, byCode);
        // The original way is preselected and fills in the whole ¥9.90. Choosing cash resets the
        // amount to ¥0.00, and choosing online again refills it.
        assertEquals("￥9.90", OrderRecordsTest.text(refund, R.id.tv_refund_fee));
        AppDriver.click(refund, R.id.tv_refund_cash);
        assertEquals("￥0.00", OrderRecordsTest.text(refund, R.id.tv_refund_fee));
        AppDriver.click(refund, R.id.tv_refund_online);
        // No keys are typed, so the prefilled full amount is confirmed.
        PaySucceedActivity result = refund(refund, "");
        assertEquals(9.9, ((PRINT_RESULT) result.getIntent().getSerializableExtra("pay_print")).getRefund_total_amount(), 0.001);
        assertEquals("original", server.refunds.getJSONObject(0).getString("refund_type"));
        assertEquals("已退款", byCode.getString("label_order_status"));

        // Selecting the koolpay way of payment in settings sends the next refund of a
        // terminal-paid order through the terminal.
        AppDriver.click(main, R.id.main_setting);
        Activity settings = AppDriver.next(main);
        AppDriver.click(settings, R.id.ll_set_payway);
        AppDriver.click(AppDriver.next(settings), R.id.ll_pay_type_koolpay);
        refund(refundScreen(main, onTerminal), "");
        // A terminal refund records the terminal's serial number, which must start with "K".
        assertTrue(server.refunds.getJSONObject(1).getString("terminal_sn").startsWith("K"));
        assertEquals(3.5, server.refunds.getJSONObject(1).getDouble("refund_total_amount"), 0.001);
        assertEquals("已退款", onTerminal.getString("label_order_status"));
    }

    @Test
    public void aRefundAboveTheLimitWaitsForReview() throws Exception {
        JSONObject order = OrderRecordsTest.order(server, "", "cash", "6901000000103");
        RefundActivity refund = refundScreen(AppDriver.signIn(server, "cashier", "cashier123"), order);
        // ¥60.00 is below the order's paid amount but needs review, so a submitted dialog appears
        // instead of a result screen.
        PaymentTest.keyIn(refund, "6000");
        assertTrue(dialog().startsWith("退款申请成功: 退款申请已提交"));
        Dialog submitted = ShadowDialog.getLatestDialog();
        AppDriver.clickDialog(R.id.version_yes);
        // Acknowledging the dialog closes it, finishes the refund screen and opens the refund
        // records.
        assertFalse(submitted.isShowing());
        assertTrue(refund.isFinishing());
        JSONObject waiting = server.refunds.getJSONObject(0);
        assertEquals("await_check", waiting.getString("refund_status"));
        // A refund waiting for review leaves the order as finished.
        assertEquals("finished", order.getString("order_status_code"));

        RefundRecordActivity records = (RefundRecordActivity) AppDriver.next(refund);
        AppDriver.until("the records", () -> AppDriver.texts(records).contains("审核中"));
        // The waiting refund is listed as 审核中 but is not counted in the summary.
        assertEquals("0", OrderRecordsTest.text(records, R.id.tv_order_count));
    }
}

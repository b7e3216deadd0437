/*
 * Tests the funds statistics screen against the StoreServer stub. Orders are made either through
 * the cashier screens or by calling the stub's API through sell, and paidDaysAgo can move an order
 * back in time. The screen is then opened with statistics, which waits for the expected order
 * count before returning, so values are read only after the load. The tests check today's counts
 * and totals, refunds, the per-payment ring and the trend chart over a picked range. sell,
 * paidDaysAgo and statistics are package-level statics for use by other tests.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.telnotix.component.wheel.WheelTimeView;
import com.telnotix.module.orders.OrdersRecordActivity;
import com.telnotix.module.refund.RefundRecordActivity;
import com.telnotix.module.shopping.BalanceActivity;
import com.telnotix.module.shopping.ChoosePayActivity;
import com.telnotix.module.shopping.ShopGoodsActivity;
import com.telnotix.module.statistics.StatisticFragActivity;
import com.telnotix.module.statistics.view.MyChatView;
import com.telnotix.stub.StoreServer;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Funds statistics from the main menu: totals and refunds, the ways of payment, the trend. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Another till (the manager's) sells the goods (by goods_sn) to the member (or none), paid that way: the order. */
    static JSONObject sell(StoreServer server, String payCode, String memberId, String... goods) throws Exception {
        // Each call signs in the manager on a session of its own, so these sales come from a till
        // other than the cashier's screens.
        String sid = server.answer("admin/user/signin", new JSONObject().put("username", "manager").put("password", "manager123"), null)
                .getJSONObject("data").getJSONObject("session").getString("sid");
        // A null member is sent as user_id "0". The same cart object is reused for every goods
        // call below.
        JSONObject cart = new JSONObject().put("token", sid).put("user", new JSONObject().put("user_id", memberId == null ? "0" : memberId));
        for (String sn : goods) {
            // put replaces addgoods on the shared cart, so each checkOrder call carries exactly
            // one goods_sn.
            server.answer("admin/cashier/flow/checkOrder", cart.put("addgoods", new JSONObject().put("goods_sn", sn)), null);
        }
        // Maps pay codes to pay_id values: pay_cash to 1, pay_balance to 2, and any other code to
        // 3.
        String payId = payCode.equals("pay_cash") ? "1" : payCode.equals("pay_balance") ? "2" : "3";
        String orderId = server.answer("admin/cashier/flow/done", new JSONObject().put("token", sid).put("pay_id", payId), null)
                .getJSONObject("data").getString("order_id");
        String record = server.answer("admin/order/pay", new JSONObject().put("token", sid).put("order_id", orderId), null)
                .getJSONObject("data").getJSONObject("payment").getString("pay_record_id");
        JSONObject pay = new JSONObject().put("token", sid).put("record_id", record).put("dynamic_code", "134567890123456789");
        String path = payCode.equals("pay_cash") ? "admin/payment/pay/cash" : payCode.equals("pay_balance") ? "admin/payment/pay/balance" : "admin/payment/scancode";
        // Each step takes its id from the previous reply: done gives the order id, pay gives the
        // payment record, and the payment call must report succeed = 1.
        assertEquals(1, server.answer(path, pay, null).getJSONObject("status").getInt("succeed"));
        // Returns the last order in the stub's list, taken to be the one just paid.
        return server.orders.getJSONObject(server.orders.length() - 1);
    }

    /** Dates the order's making and payment that many days back. */
    static void paidDaysAgo(JSONObject order, int days) throws Exception {
        // The day is ISO yyyy-MM-dd, ten characters long. substring(10) keeps the " HH:mm:ss" part
        // of the stored value, so only the date part of both times changes.
        String day = LocalDate.now().minusDays(days).toString();
        order.put("create_time", day + order.getString("create_time").substring(10)).put("pay_time", day + order.getString("pay_time").substring(10));
    }

    static StatisticFragActivity statistics(Activity main, String count) throws Exception {
        AppDriver.click(main, R.id.main_statistics);
        StatisticFragActivity stats = (StatisticFragActivity) AppDriver.next(main);
        // The count text is compared exactly, so callers pass the count they expect as a string.
        AppDriver.until("the funds", () -> count.equals(CheckoutTest.text(stats, R.id.tv_order_count)));
        return stats;
    }

    @Test
    public void theDaysFundsPerWayOfPaymentWithTheirRecords() throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        AppDriver.click(main, R.id.main_create_order);
        ShopGoodsActivity shop = (ShopGoodsActivity) AppDriver.next(main);
        AppDriver.until("the goods", () -> AppDriver.texts(shop).contains("牛肉干"));
        GoodsCartTest.add(shop, "牛肉干");
        AppDriver.click(shop, R.id.iv_to_balance);
        BalanceActivity balance = (BalanceActivity) AppDriver.next(shop);
        AppDriver.click(balance, R.id.createorder_surepay);
        ChoosePayActivity pay = (ChoosePayActivity) AppDriver.next(balance);
        // The cart holds the one item picked above, and it is paid in cash.
        PaymentTest.tap(pay, PaymentTest.CASH);
        Activity cash = AppDriver.next(pay);
        PaymentTest.keyIn(cash, "2500");
        PaymentTest.paid(cash);
        // The scan-code sale is kept so the refund below can name its order.
        JSONObject byCode = sell(server, "pay_shouqianba", null, "6901000000011");
        // The second cash sale is moved to yesterday, so it stays out of today's figures.
        paidDaysAgo(sell(server, "pay_cash", null, "6901000000103"), 1);
        // Any session on the stub serves as the token for the refund request.
        String sid = server.sessions.keySet().iterator().next();
        server.answer("admin/cashier/orders/refund/apply", new JSONObject().put("token", sid)
                .put("order_id", byCode.getString("order_id")).put("refund_way", "cash").put("refund_money", "1.50"), null);

        // Today's count is 2: the cash sale made on screen and the scan-code sale. The back-dated
        // cash sale falls on yesterday.
        StatisticFragActivity stats = statistics(main, "2");
        // The total is 28.50: the 25.00 cash sale plus the 3.50 scan-code sale. The 1.50 refund is
        // counted separately below and not subtracted.
        assertEquals("￥28.50", CheckoutTest.text(stats, R.id.tv_order_total_fee));
        AppDriver.until("the refunds", () -> "1".equals(CheckoutTest.text(stats, R.id.tv_refund_count)));
        // The refund total uses the half-width ¥ sign, while the order total uses the full-width
        // ￥. Both are compared literally.
        assertEquals("¥1.50", CheckoutTest.text(stats, R.id.tv_refund_total_fee));
        assertEquals(LocalDate.now().toString(), CheckoutTest.text(stats, R.id.tv_top_time));
        List<String> texts = AppDriver.texts(stats);
        // Figures per way: cash 1 order at ¥25.00, scan code ¥3.50, balance 0 orders at ¥0.00. The
        // scan-code figure keeps the full amount despite the refund.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("现金支付", "1笔", "¥25.00", "扫码支付", "¥3.50", "余额支付", "0笔", "¥0.00")));

        AppDriver.click(stats, R.id.ll_order_record);
        Intent records = AppDriver.nextIntent(stats);
        assertEquals(OrdersRecordActivity.class.getName(), records.getComponent().getClassName());
        // The record list opens in billing mode, with the range ending today.
        assertEquals("billing", records.getStringExtra("order_type"));
        assertEquals(LocalDate.now().toString(), records.getStringExtra("end_date"));
        AppDriver.click(stats, R.id.ll_refund_record);
        Intent refunds = AppDriver.nextIntent(stats);
        assertEquals(RefundRecordActivity.class.getName(), refunds.getComponent().getClassName());
        assertEquals(LocalDate.now().toString(), refunds.getStringExtra("start_date"));
    }

    @Test
    public void theRingShowsTheAmountOfEachWayOfPayment() throws Exception {
        sell(server, "pay_cash", null, "6901000000097");
        sell(server, "pay_balance", "2001", "6901000000011", "6901000000011");
        sell(server, "pay_shouqianba", null, "6901000000042");
        // All three sales are dated today, so the screen counts 3.
        StatisticFragActivity stats = statistics(AppDriver.signIn(server, "cashier", "cashier123"), "3");
        // The ring's amounts are read from the view's private numberPriceData field by reflection,
        // so renaming that field breaks this test.
        Field amounts = MyChatView.class.getDeclaredField("numberPriceData");
        amounts.setAccessible(true);
        double[] ring = (double[]) amounts.get(stats.findViewById(R.id.mChatV_statistic));
        // cash, member's balance, online
        assertArrayEquals(new double[]{25.0, 6.65, 9.9}, ring, 0.001);
        assertTrue(AppDriver.texts(stats).containsAll(Arrays.asList("● 现金", "● 会员", "● 在线消费")));
    }

    @Test
    public void aRangesTrendPlotsEachDaysAmountAndOrders() throws Exception {
        sell(server, "pay_cash", null, "6901000000097");
        // Two sales two days back make 16.90 across 2 orders. The sale 45 days back falls outside
        // a month-long range.
        paidDaysAgo(sell(server, "pay_cash", null, "6901000000011", "6901000000011"), 2);
        paidDaysAgo(sell(server, "pay_cash", null, "6901000000042"), 2);
        paidDaysAgo(sell(server, "pay_cash", null, "6901000000103"), 45);
        // With the default range only today's sale counts, so the count is 1.
        StatisticFragActivity stats = statistics(AppDriver.signIn(server, "cashier", "cashier123"), "1");

        // the range: from a month back to today
        OrderRecordsTest.clickTopRight(stats, R.id.topview_statistics);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelTimeView month = dialog.findViewById(R.id.month);
        // Moving the month wheel back one item makes the range start a month before today. The
        // start date is then read back from the dialog.
        month.setCurrentItem(month.getCurrentItem() - 1);
        LocalDate start = LocalDate.parse(((TextView) dialog.findViewById(R.id.tv_start_date)).getText());
        AppDriver.clickDialog(R.id.tv_select_sure);
        // The month range holds 3 orders: today's and the two from two days back. 41.90 is 25.00
        // plus 16.90.
        AppDriver.until("the month's funds", () -> "3".equals(CheckoutTest.text(stats, R.id.tv_order_count)));
        assertEquals("￥41.90", CheckoutTest.text(stats, R.id.tv_order_total_fee));

        AppDriver.click(stats, R.id.ll_top_select_right);
        LineData data = ((LineChart) stats.findViewById(R.id.lineChart_statistics_order)).getData();
        // Days in the range, both ends included. For example, a start 30 days back gives 31.
        int days = (int) (LocalDate.now().toEpochDay() - start.toEpochDay()) + 1;
        // Points are shifted by one: index i stands for the start plus i-1 days, as the label
        // check at index 5 shows. The day two days back therefore sits at days - 2; with days 31
        // the slot is 29.
        int slot = days - 2;
        List<Entry> amounts = data.getDataSets().get(0).getYVals();
        List<Entry> orders = data.getDataSets().get(1).getYVals();
        // One leading empty point plus one per day, capped at 31 points.
        assertEquals(Math.min(31, days + 1), amounts.size());
        assertEquals(0f, amounts.get(0).getVal(), 0.001);
        assertEquals(16.9f, amounts.get(slot).getVal(), 0.001);
        assertEquals(2f, orders.get(slot).getVal(), 0.001);
        // The day before the slot had no sales, so its order point is 0.
        assertEquals(0f, orders.get(slot - 1).getVal(), 0.001);
        // X labels drop the year: substring(5) of yyyy-MM-dd leaves MM-dd.
        assertEquals(start.plusDays(4).toString().substring(5), data.getXVals().get(5));

        // back to the ways and again to the trend: the same points
        AppDriver.click(stats, R.id.ll_top_select_left);
        AppDriver.click(stats, R.id.ll_top_select_right);
        LineData again = ((LineChart) stats.findViewById(R.id.lineChart_statistics_order)).getData();
        // Switching to the payment ways and back to the trend must not add or drop points.
        assertEquals(amounts.size(), again.getDataSets().get(0).getYVals().size());
    }
}

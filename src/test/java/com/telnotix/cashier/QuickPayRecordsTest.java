/*
 * Quick-pay orders are created directly on the stub server by collect, using the same three calls
 * the app makes. The test then opens the records screen from the pay tile and checks today's count
 * and sum. It widens the date range with the year wheel and opens one record's detail to reprint
 * it. An order moved to yesterday and an order left unpaid show which orders the records count.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.telnotix.component.wheel.WheelTimeView;
import com.telnotix.module.quickpay.QuickPayDetailActivity;
import com.telnotix.module.quickpay.QuickPayFragActivity;
import com.telnotix.module.quickpay.QuickPayRecordActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.PreferenceUtils;

import java.time.LocalDate;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The quick-pay records of a date range with their sum, and a record's detail with a reprint. */
@RunWith(RobolectricTestRunner.class)
public class QuickPayRecordsTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Collects yuan (with that activity) by cash as the app's calls would; the paid order. */
    private JSONObject collect(String sid, String yuan, String activityId) throws Exception {
        JSONObject done = server.answer("admin/cashier/quickpay/flow/done", new JSONObject().put("token", sid)
                .put("goods_amount", yuan).put("exclude_amount", "0").put("activity_id", activityId), null);
        String orderId = done.getJSONObject("data").getString("order_id");
        JSONObject pay = server.answer("admin/cashier/quickpay/order/pay", new JSONObject().put("token", sid)
                .put("order_id", orderId).put("pay_code", "pay_cash"), null);
        server.answer("admin/payment/pay/cash", new JSONObject().put("token", sid)
                .put("record_id", pay.getJSONObject("data").getJSONObject("payment").getString("pay_record_id")), null);
        // The newest entry in server.orders is taken to be the order just paid.
        return server.orders.getJSONObject(server.orders.length() - 1);
    }

    @Test
    public void recordsOfADateRangeWithTheirSumAndADetailReprinted() throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        String sid = PreferenceUtils.getString(main, "userInfo", "sid");
        JSONObject first = collect(sid, "100", "12");
        collect(sid, "40", "13");
        JSONObject yesterday = collect(sid, "20", "");
        // org.json returns the stored element itself, so setting create_time moves the ¥20 order
        // in server.orders to yesterday at 10:00.
        yesterday.put("create_time", LocalDate.now().minusDays(1) + " 10:00:00");
        // This order is created but never paid, and the records must leave it out.
        server.answer("admin/cashier/quickpay/flow/done", new JSONObject().put("token", sid).put("goods_amount", "9"), null);

        AppDriver.click(main, R.id.main_pay);
        QuickPayFragActivity quick = (QuickPayFragActivity) AppDriver.next(main);
        AppDriver.click(quick, R.id.top_view_right);
        QuickPayRecordActivity records = (QuickPayRecordActivity) AppDriver.next(quick);
        // Two of today's orders, ¥100 less ¥15 and ¥40 less ¥4, give ¥85 + ¥36 = ¥121.00.
        AppDriver.until("the sum", () -> "2".equals(QuickPayTest.text(records, R.id.tv_order_count)));
        assertEquals("¥121.00", QuickPayTest.text(records, R.id.tv_order_total_fee));
        ListView list = records.findViewById(R.id.lv_orders_record);
        // The adapter holds one row more than the records it lists.
        assertEquals(2, list.getAdapter().getCount() - 1);

        OrderRecordsTest.clickTopRight(records, R.id.topview_orders_record);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelTimeView year = dialog.findViewById(R.id.year);
        // Moving the year wheel one item back widens the range to take in yesterday's ¥20 order: 3
        // orders and ¥121 + ¥20 = ¥141.00.
        year.setCurrentItem(year.getCurrentItem() - 1);
        AppDriver.clickDialog(R.id.tv_select_sure);
        AppDriver.until("the year's sum", () -> "3".equals(QuickPayTest.text(records, R.id.tv_order_count)));
        assertEquals("¥141.00", QuickPayTest.text(records, R.id.tv_order_total_fee));
        assertTrue(AppDriver.texts(records).containsAll(Arrays.asList("订单号：" + yesterday.getString("order_sn"), "现金支付", "¥85.00")));

        // Builds the row view at position 1 from the adapter and taps it; that row is expected to
        // be the ¥100 order.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_order_record).performClick();
        QuickPayDetailActivity detail = (QuickPayDetailActivity) AppDriver.next(records);
        AppDriver.until("the detail", () -> first.optString("order_sn").equals(QuickPayTest.text(detail, R.id.tv_order_sn)));
        assertEquals("￥100.00", QuickPayTest.text(detail, R.id.tv_should_pay));
        assertEquals("¥15.00", QuickPayTest.text(detail, R.id.tv_discount_fee));
        assertEquals("¥85.00", QuickPayTest.text(detail, R.id.tv_real_pay));
        assertEquals("收银员小王", QuickPayTest.text(detail, R.id.tv_cashier_name));
        // No print job names the order yet, so the job found afterwards comes from the reprint
        // tap.
        assertFalse(server.printJobs.toString().contains(first.getString("order_sn")));
        AppDriver.click(detail, R.id.tv_detail_print);
        AppDriver.until("the reprint", () -> "打印请求成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.printJobs.toString().contains(first.getString("order_sn")));
    }
}

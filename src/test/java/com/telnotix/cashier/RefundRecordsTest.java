/*
 * Checks the refund-records screen against a StoreServer stub that is started fresh before each
 * test and stopped after it. Twelve refunds are made on one order through the API, and the oldest
 * is moved to yesterday. The test then goes from refund search to the records list, where it
 * checks the count, the sum and the paging. From there it opens the newest refund's detail and
 * checks that printing it adds one print job carrying that refund's number.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.telnotix.module.refund.RefundDetailActivity;
import com.telnotix.module.refund.RefundRecordActivity;
import com.telnotix.module.refund.RefundSearchActivity;
import com.telnotix.stub.StoreServer;

import java.time.LocalDate;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Today's refund records ten a page with their count and sum, and a refund's detail reprinted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefundRecordsTest {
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
    public void todaysRefundsTenAPageCountedSummedAndOneReprinted() throws Exception {
        // One cash order with no member. Every refund below is made against it.
        JSONObject order = OrderRecordsTest.order(server, "", "cash", "6901000000103");
        String till = OrderRecordsTest.till(server);
        // The refund money alternates by i % 2: 1 when i is even and 2 when i is odd, so the
        // twelve refunds hold six of 1 and six of 2, 18 in all.
        for (int i = 0; i < 12; i++) {
            OrderRecordsTest.call(server, till, "admin/cashier/orders/refund/apply",
                    new JSONObject().put("order_id", order.getString("order_id")).put("refund_way", "cash").put("refund_money", 1 + i % 2));
        }
        JSONObject older = server.refunds.getJSONObject(0);
        // Takes the first ten characters of create_time (the date part) and replaces them with
        // yesterday's ISO date. Refund 0 had money 1, so today keeps 11 refunds summing 18 − 1 =
        // 17, which gives the "11" and ¥17.00 checked below.
        older.put("create_time", LocalDate.now().minusDays(1) + older.getString("create_time").substring(10));
        // Refund 11 has i = 11, which is odd, so its money is 2. That is the ¥2.00 the detail
        // screen must show.
        JSONObject newest = server.refunds.getJSONObject(11);

        RefundSearchActivity search = RefundTest.searchScreen(AppDriver.signIn(server, "cashier", "cashier123"));
        OrderRecordsTest.clickTopRight(search, R.id.topview_refund);
        RefundRecordActivity records = (RefundRecordActivity) AppDriver.next(search);
        // The summary loads asynchronously, so the test waits on the count before it reads the
        // total.
        AppDriver.until("the summary", () -> "11".equals(OrderRecordsTest.text(records, R.id.tv_order_count)));
        assertEquals("¥17.00", OrderRecordsTest.text(records, R.id.tv_order_total_fee));
        assertTrue(AppDriver.texts(records).containsAll(Arrays.asList("退单记录", "订单号：" + order.getString("order_sn"), "现金退款", "已退款", "¥2.00")));
        ListView list = records.findViewById(R.id.lv_orders_record);
        // The adapter holds one row besides the records, so this count means the first page has
        // ten of the eleven records.
        assertEquals(10, list.getAdapter().getCount() - 1);
        OrderRecordsTest.scrollToEnd(records, list);
        // Scrolling to the end asks for the second page, which holds the one remaining record.
        AppDriver.until("the next page", () -> list.getAdapter().getCount() - 1 == 11);

        // The top row is expected to be the newest refund, and the check on sn below relies on
        // that.
        list.setSelection(0);
        AppDriver.idle(0);
        list.getChildAt(0).findViewById(R.id.ll_order_record).performClick();
        RefundDetailActivity detail = (RefundDetailActivity) AppDriver.next(records);
        String sn = newest.getString("refund_sn");
        AppDriver.until("the refund", () -> AppDriver.texts(detail).contains(sn));
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("已退款", "现金支付", "¥2.00", "¥88.00", "坚果礼盒")));
        // The job count is taken before printing, so the new job sits at index jobs.
        int jobs = server.printJobs.length();
        AppDriver.click(detail, R.id.tv_detail_print);
        AppDriver.until("the print job", () -> server.printJobs.length() == jobs + 1);
        assertEquals(sn, server.printJobs.getJSONObject(jobs).getString("order_sn"));
    }
}

/*
 * Checks the billing-record screen opened from the cart screen: its count, total, paging and date
 * filter. The helpers make orders directly on the stub server. call sends one action with a
 * session token, till signs the manager in, order builds and optionally pays an order, and daysAgo
 * backdates it. billingRecords then opens the records screen and waits for its summary, and
 * scrollToEnd drags the list to ask for the next page. Each test makes and dates all its orders
 * before it opens the screen.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.wheel.WheelTimeView;
import com.telnotix.module.orders.OrdersRecordActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.PreferenceUtils;

import java.time.LocalDate;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Billing records by date: from the cart screen, their count and total, paging and the date filter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderRecordsTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs action on the server in the session sid; its data, failing on an error. */
    static JSONObject call(StoreServer server, String sid, String action, JSONObject body) throws Exception {
        // Puts the token into body itself, so the caller's object is changed. When status.succeed
        // is not 1, the assertion message is the whole reply. optJSONObject yields null for a
        // reply without data.
        JSONObject reply = server.answer(action, body.put("token", sid), new HashMap<String, byte[]>());
        assertEquals(reply.toString(), 1, reply.getJSONObject("status").getInt("succeed"));
        return reply.optJSONObject("data");
    }

    /** Another till's session: the manager signed in there. */
    static String till(StoreServer server) throws Exception {
        // Signs the manager in and returns the sid under data.session, which callers pass to call
        // as the token.
        JSONObject signIn = new JSONObject().put("username", "manager").put("password", "manager123");
        return server.answer("admin/user/signin", signIn, new HashMap<String, byte[]>())
                .getJSONObject("data").getJSONObject("session").getString("sid");
    }

    /**
     * An order of those goods made at another till (the manager's), for member ("" none), paid by
     * "cash" or "balance", or left unpaid (""); the server's order.
     */
    static JSONObject order(StoreServer server, String member, String pay, String... goodsSn) throws Exception {
        String sid = till(server);
        // An empty member skips attaching anyone. Otherwise the user is set before the goods,
        // which are added one unit at a time.
        if (!member.isEmpty()) {
            call(server, sid, "admin/cashier/flow/checkOrder", new JSONObject().put("user", new JSONObject().put("user_id", member)));
        }
        for (String sn : goodsSn) {
            call(server, sid, "admin/cashier/flow/checkOrder", new JSONObject().put("addgoods", new JSONObject().put("goods_sn", sn).put("number", 1)));
        }
        // pay_id is "2" only for balance and "1" otherwise, unpaid orders included; done returns
        // the new order's id.
        String orderId = call(server, sid, "admin/cashier/flow/done", new JSONObject().put("pay_id", "balance".equals(pay) ? "2" : "1")).getString("order_id");
        // An empty pay stops here and leaves the order unpaid. Otherwise a payment record is
        // opened and then paid through the action named by the method, for example
        // admin/payment/pay/cash.
        if (!pay.isEmpty()) {
            String record = call(server, sid, "admin/order/pay", new JSONObject().put("order_id", orderId))
                    .getJSONObject("payment").getString("pay_record_id");
            call(server, sid, "admin/payment/pay/" + pay, new JSONObject().put("record_id", record));
        }
        // Returns the server's own object from its order list, so edits made to it, such as those
        // by daysAgo, are what the server then lists.
        for (int i = 0; i < server.orders.length(); i++) {
            if (server.orders.getJSONObject(i).getString("order_id").equals(orderId)) {
                return server.orders.getJSONObject(i);
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** Dates the order that many days back, as if made then. */
    static void daysAgo(JSONObject order, int days) throws Exception {
        // LocalDate prints yyyy-MM-dd, ten characters, so the date part of create_time is swapped
        // for the day that many days back and the time after it is kept.
        String time = LocalDate.now().minusDays(days) + order.getString("create_time").substring(10);
        // add_time moves back by the same span in seconds. For example, days 1 takes off 86400.
        // The L keeps the product in long arithmetic.
        order.put("create_time", time).put("formated_add_time", time).put("add_time", order.getLong("add_time") - days * 86400L);
    }

    /** Taps the title bar's right-hand text of the screen's top view. */
    static void clickTopRight(Activity activity, int topView) throws InterruptedException {
        ((ViewGroup) activity.findViewById(topView)).getChildAt(3).performClick();
        AppDriver.idle(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signed in, the cart screen's "开单记录": the billing records of today. */
    static OrdersRecordActivity billingRecords(StoreServer server) throws Exception {
        Activity shop = GoodsCartTest.openShop(server);
        clickTopRight(shop, R.id.topview_goodslist);
        OrdersRecordActivity records = (OrdersRecordActivity) AppDriver.next(shop);
        assertEquals("billing", records.getIntent().getStringExtra("order_type"));
        // The count stays empty until the first page's summary arrives, so the wait ends once it
        // shows any text.
        AppDriver.until("the summary", () -> !text(records, R.id.tv_order_count).isEmpty());
        return records;
    }

    /** Drags the list up to its end as a person would and lets it settle. */
    static void scrollToEnd(Activity activity, ListView list) throws Exception {
        list.setSelection(list.getCount() - 1);
        AppDriver.idle(0);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        // Drags from the list's centre: a down event, then five moves each 100 ms later and 20 px
        // higher, then an up event at 600 ms, 100 px above the start.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y - 100, 0));
        AppDriver.play(activity, 1);
    }

    @Test
    public void todaysBillingRecordsCountedAndTotalledTenAPage() throws Exception {
        // Twelve paid orders of one ¥3.50 item give the ¥42.00 total. The unpaid order and the one
        // dated yesterday stay out of the count.
        for (int i = 0; i < 12; i++) {
            order(server, "", "cash", "6901000000011");
        }
        order(server, "", "", "6901000000042");
        daysAgo(order(server, "", "cash", "6901000000097"), 1);

        OrdersRecordActivity records = billingRecords(server);
        assertTrue(AppDriver.texts(records).contains("开单记录"));
        assertEquals("12", text(records, R.id.tv_order_count));
        assertEquals("¥42.00", text(records, R.id.tv_order_total_fee));
        ListView list = records.findViewById(R.id.lv_orders_record);
        // The adapter holds one entry beyond the records, so getCount() - 1 is the number of rows
        // loaded: 10 on the first page and 12 after the second.
        assertEquals(10, list.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, ((View) records.findViewById(R.id.bottom_title).getParent()).getVisibility());
        assertTrue(AppDriver.texts(records).containsAll(java.util.Arrays.asList("现金支付", "¥3.50")));

        scrollToEnd(records, list);
        AppDriver.until("the second page", () -> list.getAdapter().getCount() - 1 == 12);
        // The bottom bar's container is visible while more pages remain and gone once the last
        // page has loaded.
        assertEquals(View.GONE, ((View) records.findViewById(R.id.bottom_title).getParent()).getVisibility());
    }

    @Test
    public void aNextPageThatIsNotJsonCanBeLoadedAgain() throws Exception {
        for (int i = 0; i < 11; i++) {
            order(server, "", "cash", "6901000000011");
        }
        OrdersRecordActivity records = billingRecords(server);
        ListView list = records.findViewById(R.id.lv_orders_record);
        // The number of error pages served so far, so that the wait below ends only on one served
        // for this drag.
        int sent = HistoryOrdersTest.ERROR_PAGES.get();
        com.sun.net.httpserver.HttpServer broken = HistoryOrdersTest.errorPages(records);
        try {
            scrollToEnd(records, list);
            AppDriver.until("the error page", () -> HistoryOrdersTest.ERROR_PAGES.get() > sent);
            AppDriver.idle(0);
        } finally {
            // Stopped in finally, so the broken server is shut even when the wait fails.
            broken.stop(0);
        }
        // Points the api preference back at the stub server, so the second drag on the same list
        // loads the 11th order.
        PreferenceUtils.putString(records, "appApi", "api", server.apiUrl());
        scrollToEnd(records, list);
        AppDriver.until("the second page", () -> list.getAdapter().getCount() - 1 == 11);
    }

    @Test
    public void theDateFilterTakesBothEndsAndRefusesAnEndBeforeTheStart() throws Exception {
        JSONObject today = order(server, "", "cash", "6901000000011");
        JSONObject yesterday = order(server, "", "cash", "6901000000042");
        daysAgo(yesterday, 1);
        daysAgo(order(server, "", "cash", "6901000000097"), 800);

        OrdersRecordActivity records = billingRecords(server);
        assertEquals("1", text(records, R.id.tv_order_count));
        clickTopRight(records, R.id.topview_orders_record);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        WheelTimeView year = dialog.findViewById(R.id.year);
        // One year back on the start wheel gives a start date exactly a year ago, as the assertion
        // below reads it.
        year.setCurrentItem(year.getCurrentItem() - 1);
        dialog.findViewById(R.id.tv_end_date).performClick();
        // Tapping the end date reuses the dialog's year wheel, so R.id.year is looked up again for
        // the end.
        WheelTimeView endYear = dialog.findViewById(R.id.year);
        // Two years back puts the end before the start, which disables the confirm button. Two
        // forward restores the current year.
        endYear.setCurrentItem(endYear.getCurrentItem() - 2);
        assertFalse("an end before the start", dialog.findViewById(R.id.tv_select_sure).isEnabled());
        endYear.setCurrentItem(endYear.getCurrentItem() + 2);
        assertEquals(LocalDate.now().minusYears(1).toString(), ((TextView) dialog.findViewById(R.id.tv_start_date)).getText().toString());
        AppDriver.clickDialog(R.id.tv_select_sure);

        // The year covers today's and yesterday's orders but not the one from 800 days back: ¥3.50
        // plus ¥9.90 gives ¥13.40.
        AppDriver.until("the year's records", () -> "2".equals(text(records, R.id.tv_order_count)));
        assertEquals("¥13.40", text(records, R.id.tv_order_total_fee));
        assertTrue(AppDriver.texts(records).containsAll(java.util.Arrays.asList(
                "订单号：" + today.getString("order_sn"), "订单号：" + yesterday.getString("order_sn"))));
    }
}

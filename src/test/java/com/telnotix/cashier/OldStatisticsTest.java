/*
 * Starts the statistics screen directly after signing in, once sales have been made on the stub
 * server, and checks its period figures, its local cache and today's payments. shows waits for the
 * order-count and money labels together; they hold whichever period is selected. The second test
 * adds a sale for yesterday after the screen has cached that day, to show that returning to the
 * day reads the cache rather than the server.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telnotix.model.OrderStatistics;
import com.telnotix.module.statistics.StatisticsActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.database.StatisticsDb;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older statistics screen, which nothing in the app starts: started by its Intent once signed
 * in. Orders by period, kept in the local cache, and today's payments.
 */
@RunWith(RobolectricTestRunner.class)
public class OldStatisticsTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static StatisticsActivity open(StoreServer server) throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        return (StatisticsActivity) AppDriver.start(new Intent(main, StatisticsActivity.class));
    }

    static void shows(Activity screen, String orders, String money) throws InterruptedException {
        // Both labels must match at once, so a count from one load and a sum from another cannot
        // pass.
        AppDriver.until(orders + " " + money, () -> orders.equals(CheckoutTest.text(screen, R.id.statistics_yesterday_ordernum))
                && money.equals(CheckoutTest.text(screen, R.id.statistics_yesterday_order_money)));
    }

    @Test
    public void ordersByPeriodAndTodaysPayments() throws Exception {
        // Today's sales are ¥25.00 in cash, ¥9.90 by another way and ¥6.65 from a member's
        // balance: three orders totalling ¥41.55. One ¥88.0 cash sale is moved to yesterday.
        StatisticsTest.sell(server, "pay_cash", null, "6901000000097");
        StatisticsTest.sell(server, "pay_shouqianba", null, "6901000000042");
        StatisticsTest.sell(server, "pay_balance", "2001", "6901000000011", "6901000000011");
        StatisticsTest.paidDaysAgo(StatisticsTest.sell(server, "pay_cash", null, "6901000000103"), 1);
        StatisticsActivity screen = open(server);
        shows(screen, "3单", "¥41.55");
        // The right arrow steps back one day, to yesterday.
        AppDriver.click(screen, R.id.iv_statistics_right);
        assertEquals("昨日", CheckoutTest.text(screen, R.id.tv_statistics_day));
        shows(screen, "1单", "¥88.0");

        AppDriver.click(screen, R.id.tv_today_statistics);
        // The payments view counts the three orders and sums them to 41.55.
        AppDriver.until("today's payments", () -> "3".equals(CheckoutTest.text(screen, R.id.total_count)));
        assertEquals("41.55", CheckoutTest.text(screen, R.id.total_amount));
        List<String> texts = AppDriver.texts(screen);
        // The texts include each way's label and amount; the assertion message prints them all on
        // failure.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("现金消费", "¥25.00", "余额消费", "¥6.65", "¥9.90")));
    }

    @Test
    public void eachPeriodIsCachedUnderItsOwnDay() throws Exception {
        StatisticsTest.sell(server, "pay_cash", null, "6901000000097");
        StatisticsTest.paidDaysAgo(StatisticsTest.sell(server, "pay_cash", null, "6901000000103"), 1);
        StatisticsActivity screen = open(server);
        shows(screen, "1单", "¥25.0");
        AppDriver.click(screen, R.id.iv_statistics_right);
        shows(screen, "1单", "¥88.0");

        // yesterday's figures are kept for the day: a later change on the server is not fetched
        StatisticsTest.paidDaysAgo(StatisticsTest.sell(server, "pay_cash", null, "6901000000011"), 1);
        // Stepping away from yesterday and back still shows one order and ¥88.0, though the server
        // now has two orders for that day.
        AppDriver.click(screen, R.id.iv_statistics_left);
        AppDriver.click(screen, R.id.iv_statistics_right);
        shows(screen, "1单", "¥88.0");

        StatisticsDb cache = new StatisticsDb(screen);
        // Today's cache and yesterday's cache each end with a type "1" entry that counts the one
        // order shown.
        for (List<OrderStatistics> period : Arrays.asList(cache.getTodayList(), cache.getYesterdayList())) {
            OrderStatistics orders = period.get(period.size() - 1);
            assertEquals("1", orders.getType());
            assertEquals(1, orders.getOrderCount() + orders.getOtherOrderCount());
        }
        // Last week was never viewed, so nothing was cached for it.
        assertEquals(0, cache.getLastWeekList().size());
    }
}

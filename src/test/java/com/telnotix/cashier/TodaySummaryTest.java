/*
 * Checks the signed-in cashier's summary screen, opened from the main menu's login area, against
 * four sales made on the local server before sign-in. Three of the sales are paid today: two cash
 * and one through pay_shouqianba. The fourth is paid from a member's balance and then moved one
 * day back. The expected totals follow from that split: 3 orders, ¥28.50 in cash plus ¥9.90 online
 * gives ￥38.40, and the balance row stays at 0.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telnotix.module.other.UserInfoActivity;
import com.telnotix.stub.StoreServer;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Today's summary for the signed-in staff, from the main menu's login area. */
@RunWith(RobolectricTestRunner.class)
public class TodaySummaryTest {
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
    public void loginsTimeOnlineAndTodaysPaymentsByWay() throws Exception {
        StatisticsTest.sell(server, "pay_cash", null, "6901000000097");
        StatisticsTest.sell(server, "pay_cash", null, "6901000000011");
        StatisticsTest.sell(server, "pay_shouqianba", null, "6901000000042");
        // paidDaysAgo moves this balance sale back one day, so it must be left out of today's
        // count and total. That is why the balance row expects 0笔 and ¥0.00.
        StatisticsTest.paidDaysAgo(StatisticsTest.sell(server, "pay_balance", "2001", "6901000000097"), 1);
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        AppDriver.click(main, R.id.main_login_ll);
        // Clicking the login area is expected to start UserInfoActivity. AppDriver.next hands back
        // that started activity.
        UserInfoActivity summary = (UserInfoActivity) AppDriver.next(main);

        // The figures come from a server request, so the test polls until the order count reads 3
        // before it checks the other fields.
        AppDriver.until("today's payments", () -> "3".equals(CheckoutTest.text(summary, R.id.tv_order_count)));
        assertEquals("￥38.40", CheckoutTest.text(summary, R.id.tv_order_total_fee));
        assertEquals("工号：1001", CheckoutTest.text(summary, R.id.tv_staff_num));
        // Lets the screen run for a moment before its online time is read. The pattern accepts any
        // number of seconds but requires exactly one login today and 0 hours 0 minutes online.
        AppDriver.idle(1.5);
        assertTrue(CheckoutTest.text(summary, R.id.tv_user_logintime).matches("今天已登录1次，此次在线时长0时0分\\d+秒"));
        // containsAll ignores order and position, so these checks only show that each label and
        // each count or amount appears somewhere on the screen, not which row it sits in.
        // texts.toString() prints every text if the check fails.
        List<String> texts = AppDriver.texts(summary);
        // cash, online, member's balance
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("现金", "2笔", "¥28.50", "在线消费", "1笔", "¥9.90", "余额", "0笔", "¥0.00")));
    }
}

/*
 * Tests on the advanced tab check what each activity row shows for an amount, including an amount
 * with a part left out. They also check that tapping an unusable row is refused and that the part
 * left out reaches the order. On the simple tab, a new amount that no activity takes must drop the
 * earlier activity. Other tests check that a cleared amount charges nothing and that taps act on
 * the list shown after a payment. Row views are built straight from the list adapter by row and
 * pick.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.module.quickpay.QuickCashPayActivity;
import com.telnotix.module.quickpay.QuickChoosePayActivity;
import com.telnotix.module.quickpay.QuickPayFragActivity;
import com.telnotix.stub.StoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop's activities on an amount, as the advanced tab lists them (row by row: 9折 from ¥50,
 * ¥15 off from ¥100, ¥4 off per ¥30 at most ¥12, one that has ended), and the simple tab's choice.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPayRulesTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What the activity row shows: its discount, or that it can't be used. */
    static String row(QuickPayFragActivity quick, int i) {
        ListView list = quick.findViewById(R.id.mlv_activity_list);
        // Builds the row's view from the adapter, so it can be read whether or not the row is on
        // screen.
        View row = list.getAdapter().getView(i, null, list);
        return row.findViewById(R.id.tv_activity_useless).getVisibility() == View.VISIBLE ? "不可用"
                : ((TextView) row.findViewById(R.id.tv_activity_discount)).getText().toString();
    }

    static void pick(QuickPayFragActivity quick, int i) throws InterruptedException {
        ListView list = quick.findViewById(R.id.mlv_activity_list);
        // Position and id are both i; idle lets work posted by the click run before the caller
        // asserts.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        AppDriver.idle(0);
    }

    private static void amount(QuickPayFragActivity quick, String yuan, String firstRow) throws InterruptedException {
        AppDriver.type(quick, R.id.et_should_pay, yuan);
        // Waits until row 0 shows the expected text, so the rows reflect the new amount before
        // they are read.
        AppDriver.until("the activities for ¥" + yuan, () -> firstRow.equals(row(quick, 0)));
    }

    @Test
    public void eachTypeOnTheAmountLessThePartLeftOutAndOneThatIsNotAllowed() throws Exception {
        QuickPayFragActivity quick = QuickPayTest.open(server);
        AppDriver.click(quick, R.id.top_select_right);
        // On ¥200, the 9折 gives ¥20, the ¥15 off applies, ¥4 per ¥30 gives 6 × 4 = 24 capped at
        // ¥12, and the ended activity is unusable; ¥20 is the best.
        amount(quick, "200", "【-¥20.00】");
        assertEquals("【-¥15.00】", row(quick, 1));
        assertEquals("【-¥12.00】", row(quick, 2));
        assertEquals("不可用", row(quick, 3));
        assertEquals("-￥20.00", QuickPayTest.text(quick, R.id.tv_discount_fee));

        AppDriver.click(quick, R.id.check_button);
        AppDriver.type(quick, R.id.et_exclude_fee, "140");
        // Leaving out ¥140 leaves ¥60: the 9折 gives ¥6, the ¥15 off needs ¥100, and ¥4 per ¥30
        // gives 2 × 4 = ¥8, which is the best.
        AppDriver.until("the activities for ¥60", () -> "【-¥6.00】".equals(row(quick, 0)));
        assertEquals("不可用", row(quick, 1));
        assertEquals("【-¥8.00】", row(quick, 2));
        assertEquals("-￥8.00", QuickPayTest.text(quick, R.id.tv_discount_fee));
        pick(quick, 1);
        assertEquals("该活动不可用", ShadowToast.getTextOfLatestToast());
        // The unusable row is refused, so the ¥8 choice stays and ¥200 − 8 = ¥192.00.
        assertEquals("￥192.00", QuickPayTest.text(quick, R.id.tv_real_pay));

        // the switch turned off: the whole ¥200 takes part again, in the check and in the order
        AppDriver.click(quick, R.id.check_button);
        AppDriver.until("the activities for ¥200", () -> "-￥20.00".equals(QuickPayTest.text(quick, R.id.tv_discount_fee)));
        QuickChoosePayActivity pay = QuickPayTest.confirm(quick);
        QuickPayTest.tap(pay, 0);
        QuickCashPayActivity cash = (QuickCashPayActivity) AppDriver.next(pay);
        // 18000 fen is exactly the ¥180 left after the ¥20 off.
        PaymentTest.keyIn(cash, "18000");
        PaymentTest.paid(cash);
        assertEquals(0.0, server.orders.getJSONObject(server.orders.length() - 1).getDouble("exclude_amount"), 0.001);
    }

    @Test
    public void anAmountThatNoActivityTakesDropsTheEarlierOne() throws Exception {
        QuickPayFragActivity quick = QuickPayTest.open(server);
        // ¥100 first gets the ¥15 off; then ¥20 is below every threshold (¥50, ¥100 and ¥30), so
        // there is no discount and the activity_id extra is empty.
        QuickPayTest.simple(quick, "10000");
        AppDriver.click(quick, R.id.iv_reset);
        AppDriver.click(quick, R.id.mykeyboard_clear);
        QuickPayTest.simple(quick, "2000");
        assertEquals("￥0.00", QuickPayTest.text(quick, R.id.tv_discount_fee));
        assertEquals("￥20.00", QuickPayTest.text(quick, R.id.tv_real_pay));
        assertEquals("", QuickPayTest.confirm(quick).getIntent().getStringExtra("activity_id"));
    }

    @Test
    public void aClearedAmountIsNotCharged() throws Exception {
        QuickPayFragActivity quick = QuickPayTest.open(server);
        AppDriver.click(quick, R.id.top_select_right);
        amount(quick, "200", "【-¥20.00】");
        // Clears the amount after the activities have been shown; confirming must raise a toast
        // and start no screen.
        AppDriver.type(quick, R.id.et_should_pay, "");
        QuickPayTest.shown(quick, R.id.tv_sure).performClick();
        AppDriver.idle(0);
        assertEquals("请输入收取的金额", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppDriver.nextIntent(quick));
    }

    @Test
    public void afterAPaymentTheListShownIsTheOneTapsActOn() throws Exception {
        QuickPayFragActivity quick = QuickPayTest.open(server);
        AppDriver.click(quick, R.id.top_select_right);
        // ¥40 is below the 9折's ¥50, so row 0 is unusable.
        amount(quick, "40", "不可用");
        QuickChoosePayActivity pay = QuickPayTest.confirm(quick);
        QuickPayTest.tap(pay, 0);
        QuickCashPayActivity cash = (QuickCashPayActivity) AppDriver.next(pay);
        PaymentTest.keyIn(cash, "5000");
        // Starting the intent returned by the payment goes back to the quick pay screen for the
        // next amount.
        AppDriver.start(PaymentTest.paid(cash));

        amount(quick, "200", "【-¥20.00】");
        // Row 1 of the list for ¥200 is the ¥15 off, and it is what the tap applies.
        pick(quick, 1);
        assertEquals("-￥15.00", QuickPayTest.text(quick, R.id.tv_discount_fee));
    }
}

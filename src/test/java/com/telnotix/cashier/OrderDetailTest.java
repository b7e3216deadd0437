/*
 * Checks a paid order's billing record and detail screen by driving the cashier screens under
 * Robolectric against a stub store server. paidByBalance fills the cart, attaches a member at
 * checkout and pays from that member's balance, then returns the result screen. The test follows
 * the result's record link, opens the first record's detail, and checks its amounts, goods,
 * reprint and refund hand-off. A server comes from AppDriver before each test and is stopped after
 * it.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telnotix.model.ORDERS;
import com.telnotix.module.orders.OrderDetailActivity;
import com.telnotix.module.orders.OrdersRecordActivity;
import com.telnotix.module.refund.RefundActivity;
import com.telnotix.module.shopping.BalanceActivity;
import com.telnotix.module.shopping.ChoosePayActivity;
import com.telnotix.module.shopping.PaySucceedActivity;
import com.telnotix.module.shopping.ShopGoodsActivity;
import com.telnotix.stub.StoreServer;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A paid order's billing record and detail: goods, member and amounts, a reprint, and its refund button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderDetailTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The member's order of those goods (a name, or a code to scan) paid from the balance at the pay screen: the result screen. */
    static PaySucceedActivity paidByBalance(StoreServer server, String... goods) throws Exception {
        ShopGoodsActivity shop = GoodsCartTest.openShop(server);
        for (String item : goods) {
            // An all-digit entry such as "2100001006401" is scanned as a code; any other text is
            // picked by its name.
            if (item.matches("\\d+")) {
                GoodsCartTest.scan(shop, item);
            } else {
                GoodsCartTest.add(shop, item);
            }
        }
        AppDriver.click(shop, R.id.iv_to_balance);
        BalanceActivity balance = (BalanceActivity) AppDriver.next(shop);
        CheckoutTest.attachMember(balance, "13900000001", "李梅");
        AppDriver.click(balance, R.id.createorder_surepay);
        ChoosePayActivity pay = (ChoosePayActivity) AppDriver.next(balance);
        PaymentTest.tap(pay, PaymentTest.BALANCE);
        // paid waits until the pay screen asks for the result screen and checks its class before
        // it is started here.
        return (PaySucceedActivity) AppDriver.start(PaymentTest.paid(pay));
    }

    @Test
    public void aPaidOrdersRecordShowsItsDetailReprintsAndOpensTheRefund() throws Exception {
        PaySucceedActivity result = paidByBalance(server, "牛肉干", "绿茶 500ml", "2100001006401");
        // Read first so that its order_id and order_sn can be compared with what the record list
        // and the detail screen show.
        JSONObject order = server.orders.getJSONObject(0);
        AppDriver.click(result, R.id.tv_watch_record);
        OrdersRecordActivity records = (OrdersRecordActivity) AppDriver.next(result);
        AppDriver.until("the summary", () -> "1".equals(OrderRecordsTest.text(records, R.id.tv_order_count)));
        assertTrue(AppDriver.texts(records).containsAll(Arrays.asList("开单记录", "¥34.37", "余额支付")));
        ListView list = records.findViewById(R.id.lv_orders_record);
        // Taps the first row's clickable part. The detail screen is asked for but not started, so
        // the intent is checked for the order's id and then started by hand.
        list.getChildAt(0).findViewById(R.id.ll_order_record).performClick();
        Intent asked = AppDriver.nextIntent(records);
        assertEquals(order.getString("order_id"), asked.getStringExtra("order_id"));
        OrderDetailActivity detail = (OrderDetailActivity) AppDriver.start(asked);
        AppDriver.until("the order", () -> AppDriver.texts(detail).contains(order.optString("order_sn")));

        // The amounts agree: goods of ¥36.18 less the ¥1.81 discount is ¥34.37, shown with and
        // without a currency sign. In the apple row, 0.64 kg × 12.00 gives ¥7.68.
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("余额支付", "李梅", "139****0001", "收银员小王",
                "¥36.18", "￥1.81", "¥34.37", "34.37", "牛肉干", "绿茶 500ml")));
        // The weighed row: 640 g of apples at ¥12.00 a kilogram.
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("散装苹果", "12.00/kg", "640g", "¥7.68")));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_pay_tax_fee).getVisibility());
        // Tapping the goods header collapses the list; its names were already read above.
        AppDriver.click(detail, R.id.ll_goods_part);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_goods_list).getVisibility());

        // Counting the jobs first lets the wait and the lookup at index jobs pick out only the job
        // this click adds.
        int jobs = server.printJobs.length();
        AppDriver.click(detail, R.id.tv_detail_print);
        AppDriver.until("the print job", () -> server.printJobs.length() == jobs + 1);
        assertEquals(order.getString("order_sn"), server.printJobs.getJSONObject(jobs).getString("order_sn"));
        AppDriver.until("the notice", () -> "打印请求成功".equals(ShadowToast.getTextOfLatestToast()));

        // The refund intent is read, not started. The order travels as a serialized ORDERS extra,
        // matched by order_sn, and the detail screen finishes itself.
        AppDriver.click(detail, R.id.tv_refund);
        Intent refund = AppDriver.nextIntent(detail);
        assertEquals(RefundActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(order.getString("order_sn"), ((ORDERS) refund.getSerializableExtra("order")).getOrder_sn());
        assertTrue(detail.isFinishing());
    }
}

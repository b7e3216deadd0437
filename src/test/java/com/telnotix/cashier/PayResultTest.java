/*
 * Checks the result screen after a member pays cash, driving the cart, checkout, pay and
 * cash-keypad screens under Robolectric against a stub store server. paidByCash runs that flow and
 * keeps the cart and checkout screens in fields, which the first test then finds finished. order()
 * reads the server's latest order. Receipts are checked both as the server's print jobs and in the
 * stub printer's list, and the second test binds a shop guide through the dialog shown over the
 * result.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.telnotix.model.PRINT_RESULT;
import com.telnotix.module.orders.OrdersRecordActivity;
import com.telnotix.module.shopping.BalanceActivity;
import com.telnotix.module.shopping.ChoosePayActivity;
import com.telnotix.module.shopping.PaySucceedActivity;
import com.telnotix.module.shopping.ShopGoodsActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.stub.device.ReceiptPrinter;
import com.telnotix.util.database.GuideDao;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The result of a paid order: amounts, member, goods, change, the receipt printed, a shop guide bound. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayResultTest {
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

    /** A member's order of beef jerky and green tea (¥27.07 after the discount), paid with ¥30 cash: its result screen. */
    private PaySucceedActivity paidByCash() throws Exception {
        shop = GoodsCartTest.openShop(server);
        GoodsCartTest.add(shop, "牛肉干");
        GoodsCartTest.add(shop, "绿茶 500ml");
        AppDriver.click(shop, R.id.iv_to_balance);
        balance = (BalanceActivity) AppDriver.next(shop);
        CheckoutTest.attachMember(balance, "13900000001", "李梅");
        AppDriver.click(balance, R.id.createorder_surepay);
        ChoosePayActivity pay = (ChoosePayActivity) AppDriver.next(balance);
        PaymentTest.tap(pay, PaymentTest.CASH);
        android.app.Activity cash = AppDriver.next(pay);
        PaymentTest.keyIn(cash, "3000");
        return (PaySucceedActivity) AppDriver.start(PaymentTest.paid(cash));
    }

    private JSONObject order() {
        // The newest order is last in the server's list; optJSONObject gives null when the list is
        // empty.
        return server.orders.optJSONObject(server.orders.length() - 1);
    }

    @Test
    public void theResultShowsThePaymentAndPrintsTheReceipt() throws Exception {
        // The printer's list is counted first, so only the receipts this test adds are checked
        // against it.
        int printed = ReceiptPrinter.printed().size();
        PaySucceedActivity result = paidByCash();
        assertTrue(shop.isFinishing() && balance.isFinishing());
        // The guide dialog opens over the result and is closed before the screen's texts are read.
        AppDriver.clickDialog(R.id.dialog_guide_close);
        AppDriver.click(result, R.id.ll_goods_part);
        List<String> texts = AppDriver.texts(result);
        // ¥28.50 less the ¥1.43 discount leaves ¥27.07 due, and ¥30.00 paid leaves ¥2.93 change.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(order().getString("order_sn"), "现金支付", "收银员小王",
                "李梅", "139****0001", "¥28.50", "¥1.43", "¥27.07", "￥2.93", "牛肉干", "绿茶 500ml")));

        AppDriver.idle(0.5);
        // One receipt prints without any tap. The reprint below must add both a second print job
        // and a second printed receipt.
        AppDriver.until("the receipt printed", () -> server.printJobs.length() == 1 && ReceiptPrinter.printed().size() == printed + 1);
        assertEquals(order().getString("order_sn"), server.printJobs.getJSONObject(0).getString("order_sn"));
        assertEquals(order().getString("order_sn"), ((PRINT_RESULT) ReceiptPrinter.printed().get(printed)).getOrder_sn());
        AppDriver.click(result, R.id.tv_detail_print);
        AppDriver.until("the reprint", () -> server.printJobs.length() == 2 && ReceiptPrinter.printed().size() == printed + 2);

        AppDriver.click(result, R.id.tv_watch_record);
        Intent records = AppDriver.nextIntent(result);
        assertEquals(OrdersRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("billing", records.getStringExtra("order_type"));
        AppDriver.click(result, R.id.tv_continue);
        Intent again = AppDriver.nextIntent(result);
        assertEquals(ShopGoodsActivity.class.getName(), again.getComponent().getClassName());
        // Continuing asks for the cart screen with FLAG_ACTIVITY_CLEAR_TOP set, which is tested by
        // masking the flags.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aShopGuideIsBoundToThePaidOrder() throws Exception {
        PaySucceedActivity result = paidByCash();
        Dialog guide = ShadowDialog.getLatestDialog();
        ((EditText) guide.findViewById(R.id.dialog_guide_edit)).setText("137 0000 0001");
        // The phone is typed with spaces, while the stored guide's mobile checked at the end has
        // none.
        guide.findViewById(R.id.dialog_guide_bind).performClick();
        // The bind is confirmed in a second dialog before the server shows the guide on the order.
        AppDriver.clickDialog(R.id.neadpay);
        AppDriver.until("the guide bound", () -> "导购小张".equals(order().optString("adviser_name")));
        // Lets the guide dialog close before its state is checked.
        AppDriver.idle(0.6);
        assertFalse(guide.isShowing());
        assertEquals("13700000001", new GuideDao(result).getGuides().get(0).getMobile());
    }
}

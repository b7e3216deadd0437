/*
 * Checks orders by their pickup code on the check screen, typed or scanned, against orders made on
 * the stub server. typeCode returns the toast that refused a code, or an empty string when a
 * screen was started. Before deciding, started discards started Intents that have no component, so
 * system requests such as the permission one do not count. The first test follows one code from
 * the detail screen through the confirm dialog to the records, then has it refused as used. The
 * second covers unknown, unpaid, scanned and already verified codes.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.module.orders.CheckOrderDetailActivity;
import com.telnotix.module.orders.CheckOrderRecordsActivity;
import com.telnotix.module.orders.OrderCheckActivity;
import com.telnotix.module.orders.OrdersRecordActivity;
import com.telnotix.module.other.MyCaptureActivity;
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

/** Checking an order by its pickup code, typed or scanned, and the check-order records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderCheckTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signed in, the main menu's check tile: the check screen. */
    static OrderCheckActivity checkScreen(StoreServer server) throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        AppDriver.click(main, R.id.main_check_order);
        return (OrderCheckActivity) AppDriver.next(main);
    }

    /** Types code and searches; the toast that tells why, or "" when a screen was started. */
    static String typeCode(OrderCheckActivity check, String code) throws Exception {
        // The toast is cleared so the wait sees only this search's toast.
        ShadowToast.reset();
        AppDriver.type(check, R.id.et_checkorder, code);
        AppDriver.click(check, R.id.tv_order_search);
        AppDriver.until("the answer", () -> ShadowToast.getTextOfLatestToast() != null || started(check));
        // A started screen wins over a toast, and its Intent stays queued for the caller to take.
        return started(check) ? "" : ShadowToast.getTextOfLatestToast();
    }

    /** Whether the screen started an app screen (system screens passed over). */
    static boolean started(Activity activity) {
        // Intents with no component are popped; one with a component stops the loop and stays
        // queued.
        while (shadowOf(activity).peekNextStartedActivity() != null && shadowOf(activity).peekNextStartedActivity().getComponent() == null) {
            shadowOf(activity).getNextStartedActivity();
        }
        return shadowOf(activity).peekNextStartedActivity() != null;
    }

    @Test
    public void aTypedCodeIsCheckedThroughTheDialogListedThenRefused() throws Exception {
        // This order is paid in cash for member 2001; its verify_code is the pickup code typed
        // below.
        JSONObject order = OrderRecordsTest.order(server, "2001", "cash", "6901000000097");
        String code = order.getString("verify_code");
        OrderCheckActivity check = checkScreen(server);
        assertEquals("", typeCode(check, code));
        Intent asked = AppDriver.nextIntent(check);
        // The detail is asked for by the code, not by an order id.
        assertEquals(code, asked.getStringExtra("verify_code"));
        CheckOrderDetailActivity detail = (CheckOrderDetailActivity) AppDriver.start(asked);
        AppDriver.until("the order", () -> AppDriver.texts(detail).contains(code));
        // The detail shows the order as unverified, with its confirm button, the member and the
        // amount.
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("未验单", "确认验单", "李梅", "¥23.75")));

        AppDriver.click(detail, R.id.tv_checkorder_check);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("未验证", ((TextView) dialog.findViewById(R.id.tv_is_check)).getText().toString());
        assertEquals(order.getString("order_sn"), ((TextView) dialog.findViewById(R.id.tv_order_sn)).getText().toString());
        // Confirming marks the order as checked on the server and records the signed-in cashier's
        // name.
        AppDriver.clickDialog(R.id.check_dialog_sure);
        AppDriver.until("the check", () -> order.optInt("check_status") == 1);
        assertEquals("验证完成", ShadowToast.getTextOfLatestToast());
        assertEquals("收银员小王", order.getString("check_name"));

        // After the check, the detail starts the check-order records, which list this order by
        // number and code.
        CheckOrderRecordsActivity checked = (CheckOrderRecordsActivity) AppDriver.next(detail);
        String sn = order.getString("order_sn");
        AppDriver.until("the records", () -> AppDriver.texts(checked).contains("订单号：" + sn));
        assertTrue(AppDriver.texts(checked).contains("验单码：" + code));

        // The same code, now used, is refused.
        assertEquals("该提货码已使用", typeCode(check, code));
    }

    @Test
    public void aScannedCodeOpensItsOrderUnknownAndUnpaidCodesAreRefusedVerifiedOnesListed() throws Exception {
        // This order is verified on the server directly, so it only shows up in the records.
        JSONObject done = OrderRecordsTest.order(server, "", "cash", "6901000000042");
        OrderRecordsTest.call(server, OrderRecordsTest.till(server), "admin/order/check",
                new JSONObject().put("verify_code", done.getString("verify_code")).put("order_id", done.getString("order_id")));
        // This order is paid but not verified; it is the one the scan opens.
        JSONObject waiting = OrderRecordsTest.order(server, "", "cash", "6901000000011");
        // An empty pay way leaves this order unpaid.
        JSONObject unpaid = OrderRecordsTest.order(server, "", "", "6901000000011");
        OrderCheckActivity check = checkScreen(server);
        // A seven-digit code that no order has.
        assertEquals("提货码不存在", typeCode(check, "1234567"));
        assertEquals("该订单尚未付款", typeCode(check, unpaid.getString("verify_code")));

        AppDriver.click(check, R.id.iv_checkorder_scan);
        // The camera permission is granted before the capture screen is started.
        AppDriver.grant(check);
        Intent scan = AppDriver.nextIntent(check);
        MyCaptureActivity capture = (MyCaptureActivity) AppDriver.start(scan);
        assertTrue(capture.decodeImage(QrCodeUtils.encodeQrCode(waiting.getString("verify_code"))));
        // The capture screen's result goes back to the check screen, which then starts the order's
        // detail, this time by order_id.
        shadowOf(check).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        AppDriver.until("the order", () -> started(check));
        assertEquals(waiting.getString("order_id"), AppDriver.nextIntent(check).getStringExtra("order_id"));

        OrderRecordsTest.clickTopRight(check, R.id.topview_checkorder);
        OrdersRecordActivity records = (OrdersRecordActivity) AppDriver.next(check);
        // The records hold one verified order, the one checked directly, at ¥9.90.
        AppDriver.until("the summary", () -> "1".equals(OrderRecordsTest.text(records, R.id.tv_order_count)));
        assertTrue(AppDriver.texts(records).containsAll(Arrays.asList("验单记录", "¥9.90", "订单号：" + done.getString("order_sn"))));
        ListView list = records.findViewById(R.id.lv_orders_record);
        list.getChildAt(0).findViewById(R.id.ll_order_record).performClick();
        CheckOrderDetailActivity detail = (CheckOrderDetailActivity) AppDriver.next(records);
        AppDriver.until("the order", () -> AppDriver.texts(detail).contains("已验单"));
        // The order is already verified, so the check button is hidden and nothing further is
        // started.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_checkorder_check).getVisibility());
        assertNull(AppDriver.nextIntent(detail));
    }
}

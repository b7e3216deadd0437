/*
 * Runs a member top-up from the detail screen through the pay screen, the camera capture and the
 * result screen, checking the balance both on screen and on the stub server. topUp keeps the
 * detail and the Intent that started the pay screen in fields, because succeeded must hand the pay
 * screen's result back to that same detail for it to reload. presentCode acts as the customer's
 * phone: it grants the camera request and feeds a QR image of the code to the capture screen.
 * Amounts are keyed in fen, so 10000 is ¥100.00 and 5000 is ¥50.00.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import cn.itguy.zxingportrait.CaptureActivity;

import com.telnotix.model.PRINT_RESULT;
import com.telnotix.model.PaymentRecord2;
import com.telnotix.module.member.MemberDeatilActivity;
import com.telnotix.module.member.MemberPayActivity;
import com.telnotix.module.shopping.PaySucceedActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.QrCodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Topping up a member's balance from the member's detail: amount, way, the customer's code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberTopUpTest {
    private StoreServer server;
    private MemberDeatilActivity detail;
    private Intent asked;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** 王强's detail (¥5.00), its charge button, the amount keyed in fen and the first way (支付宝). */
    private MemberPayActivity topUp(String fen) throws Exception {
        Intent[] shown = new Intent[1];
        // The member whose phone is 139****0002 starts at ¥5.00; the Intent that showed the detail
        // is not needed here.
        detail = MemberDetailTest.openDetail(MemberListTest.openMembers(server), "139****0002", shown);
        AppDriver.click(detail, R.id.tv_charge);
        // This Intent is kept in a field because succeeded returns the pay screen's result against
        // it.
        asked = AppDriver.nextIntent(detail);
        MemberPayActivity pay = (MemberPayActivity) AppDriver.start(asked);
        PaymentTest.keyIn(pay, fen);
        chooseWay(pay);
        return pay;
    }

    private static void chooseWay(MemberPayActivity pay) throws InterruptedException {
        GridView ways = pay.findViewById(R.id.gv_payment_list);
        // Position 0 is the first way in the grid; the camera request that presentCode waits for
        // follows this tap.
        ways.performItemClick(ways.getChildAt(0), 0, 0);
        AppDriver.idle(0);
    }

    /** The capture screen the top-up opened, once it has read code. */
    private static CaptureActivity presentCode(MemberPayActivity pay, Intent[] capture, String code) throws Exception {
        // The camera permission request marks the pay screen as ready to scan.
        AppDriver.until("the camera asked for", () -> shadowOf(pay).getLastRequestedPermission() != null);
        AppDriver.grant(pay);
        capture[0] = AppDriver.nextIntent(pay);
        CaptureActivity screen = (CaptureActivity) AppDriver.start(capture[0]);
        // The capture screen decodes the encoded QR image as if the camera had read it; true means
        // a code was read.
        assertTrue(screen.decodeImage(QrCodeUtils.encodeQrCode(code)));
        AppDriver.idle(0);
        return screen;
    }

    /** The result screen the top-up opened; the detail, handed the top-up's result, reloads. */
    private Intent succeeded(MemberPayActivity pay) throws Exception {
        Intent[] done = new Intent[1];
        // The assignment inside the condition keeps the first non-null started Intent for the
        // checks below.
        AppDriver.until("the result screen", () -> (done[0] = AppDriver.nextIntent(pay)) != null);
        assertEquals(PaySucceedActivity.class.getName(), done[0].getComponent().getClassName());
        assertEquals(1003, done[0].getIntExtra("pay_type", 0));
        assertTrue(pay.isFinishing());
        // The pay screen has finished, and its result goes back to the detail under the Intent
        // kept by topUp, which makes the detail reload.
        CheckoutTest.returnResult(detail, asked, pay);
        return done[0];
    }

    @Test
    public void topsUpByTheCustomersCodeAndTheBalanceShowsIt() throws Exception {
        MemberPayActivity pay = topUp("10000");
        Intent[] capture = new Intent[1];
        CaptureActivity screen = presentCode(pay, capture, "134567890123456789");
        // An accepted code closes the capture screen by itself.
        assertTrue(screen.isFinishing());
        CheckoutTest.returnResult(pay, capture[0], screen);
        Intent result = succeeded(pay);
        // ¥5.00 before plus ¥100.00 topped up gives ¥105.00, both on screen and on the server.
        AppDriver.until("the new balance", () -> "¥105.00".equals(CheckoutTest.text(detail, R.id.tv_member_money)));
        assertEquals("105.00", CheckoutTest.member(server, "2002").getString("user_money"));

        PaySucceedActivity done = (PaySucceedActivity) AppDriver.start(result);
        assertEquals("充值成功", CheckoutTest.text(done, R.id.tv_paysucceed_title));
        assertEquals("¥100.00", CheckoutTest.text(done, R.id.tv_real_pay));
        assertEquals("王强", CheckoutTest.text(done, R.id.tv_member_name));
    }

    @Test
    public void aDeclinedCodeCreditsNothingAndATryAgainPaysTheSameTopUpOnce() throws Exception {
        MemberPayActivity pay = topUp("10000");
        Intent[] capture = new Intent[1];
        CaptureActivity screen = presentCode(pay, capture, "289999999999999999");
        // A declined code leaves the capture screen open; backing out of it returns to the pay
        // screen, which then shows the failure dialog.
        assertFalse(screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        CheckoutTest.returnResult(pay, capture[0], screen);
        assertEquals("收钱吧支付失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        // Nothing is credited: the balance is still ¥5.00.
        assertEquals("5.00", CheckoutTest.member(server, "2002").getString("user_money"));

        // Closing the dialog and choosing the way again retries the same top-up; a balance of
        // ¥105.00 rather than ¥205.00 shows it was credited once.
        AppDriver.clickDialog(R.id.version_yes);
        chooseWay(pay);
        screen = presentCode(pay, capture, "134567890123456789");
        CheckoutTest.returnResult(pay, capture[0], screen);
        succeeded(pay);
        assertEquals("105.00", CheckoutTest.member(server, "2002").getString("user_money"));
    }

    @Test
    public void aPayTerminalsRecordIsNotifiedAndOnlyASuccessfulOneCredits() throws Exception {
        MemberPayActivity pay = topUp("5000");
        // The same permission request marks the pay screen as ready; here the result comes from a
        // terminal's record instead of a scan.
        AppDriver.until("the payment record", () -> shadowOf(pay).getLastRequestedPermission() != null);
        PaymentRecord2 record = new PaymentRecord2();
        record.setStatus("FAIL_CANCELED");
        // A record with a failure status is refused with a toast and credits nothing.
        pay.onPaySucceeded(record);
        AppDriver.until("the refusal", () -> "支付未成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("5.00", CheckoutTest.member(server, "2002").getString("user_money"));

        record.setStatus("SUCCESS");
        record.setTradeNo("T20250101000001");
        pay.onPaySucceeded(record);
        // The receipt carries the ¥50.00 paid and the record's trade number.
        PRINT_RESULT receipt = (PRINT_RESULT) succeeded(pay).getSerializableExtra("pay_print");
        assertEquals(50.0, receipt.getMoney_paid(), 0.001);
        assertEquals("T20250101000001", receipt.getTrade_no());
        // ¥5.00 plus ¥50.00 gives ¥55.00.
        AppDriver.until("the new balance", () -> "¥55.00".equals(CheckoutTest.text(detail, R.id.tv_member_money)));
    }
}

/*
 * Robolectric tests drive the app against a fresh StoreServer stub: they sign in, wait until the
 * merchant's receipt texts are saved in preferences, and then open the printer settings from the
 * settings menu. One test checks the shop name, phone, welcome text and QR image that are shown.
 * It then edits the phone through the editor screen and syncs changed merchant data back from the
 * server. The other test turns printing off, picks three copies and prints a test receipt to the
 * stub printer.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.module.setting.PrinterActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.stub.device.ReceiptPrinter;
import com.telnotix.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The receipt's printer settings, from the settings menu's printer row. */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingsTest {
    /**
     * Set anew by startServer before each test and stopped by stopServer after it.
     */
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signed in, once the main menu has the merchant's info: the printer settings. */
    private Activity printer() throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        // Waits until the merchant's phone is stored under the "shopconfig" preferences, so the
        // receipt texts asserted below exist before the settings screen is opened.
        AppDriver.until("the receipt's texts", () -> !PreferenceUtils.getString(main, "shopconfig", "printer_shop_phone").isEmpty());
        AppDriver.click(main, R.id.main_setting);
        // The settings screen is the one started by the settings tile; SettingsTest.open then taps
        // its printer row and returns the screen that row opens.
        return SettingsTest.open(AppDriver.next(main), R.id.ll_set_printer);
    }

    /**
     * A missing id gives a NullPointerException, and a view that is not a TextView gives a
     * ClassCastException, so either one fails the test.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theReceiptTextsComeFromTheMerchantAndAreEditedAndSynced() throws Exception {
        Activity printer = printer();
        assertEquals("收银通示例店", text(printer, R.id.printer_fragment_shopname));
        assertEquals("021-55550100", text(printer, R.id.printer_fragment_shopphone));
        assertEquals("欢迎光临", text(printer, R.id.printer_fragment_shopwelcome));
        // The QR image's pixels are copied into an ARGB array and decoded with ZXing, so the test
        // checks the encoded shop link and not only that an image exists; decode throws when it
        // finds no code.
        Bitmap qr = ((BitmapDrawable) ((ImageView) printer.findViewById(R.id.printer_fragment_shopqrcode_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("http://127.0.0.1/shop/1", new QRCodeReader().decode(image).getText());

        AppDriver.click(printer, R.id.printer_fragment_shopphone_ll);
        // The title extra names which receipt text the editor changes.
        Intent edit = AppDriver.nextIntent(printer);
        assertEquals("商店电话", edit.getStringExtra("title"));
        Activity editor = AppDriver.start(edit);
        assertEquals(PrinterActivity.class, editor.getClass());
        AppDriver.type(editor, R.id.printer_content, "021 5555\n0199");
        ((TelnoTixTopView) editor.findViewById(R.id.topview_printer)).getChildAt(3).performClick();
        // The editor's result code and intent are handed to the settings screen together with the
        // intent that started the editor, as the return from the editor would.
        shadowOf(printer).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AppDriver.idle(0);
        // The typed "021 5555\n0199" is stored and shown as "02155550199", with the space and line
        // break dropped; the shop name key keeps its old value.
        assertEquals("02155550199", text(printer, R.id.printer_fragment_shopphone));
        assertEquals("02155550199", PreferenceUtils.getString(printer, "shopconfig", "printer_shop_phone"));
        assertEquals("收银通示例店", PreferenceUtils.getString(printer, "shopconfig", "printer_shop_name"));

        // Changes the stub's merchant data so the sync is seen to bring in server values: the
        // welcome text becomes "再次光临", and the phone returns to "021-55550100", replacing the
        // local edit.
        server.data.getJSONObject("merchant").put("welcome", "再次光临");
        AppDriver.click(printer, R.id.printer_fragment_update);
        AppDriver.clickDialog(R.id.neadpay);
        AppDriver.until("the sync", () -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("021-55550100", text(printer, R.id.printer_fragment_shopphone));
        assertEquals("再次光临", text(printer, R.id.printer_fragment_shopwelcome));
    }

    @Test
    public void printingIsSwitchedCopiesChosenAndATestReceiptPrinted() throws Exception {
        Activity printer = printer();
        AppDriver.click(printer, R.id.printer_fragment_function_open);
        // Tapping the switch once stores false, even though the default read here is true.
        assertFalse(PreferenceUtils.getBoolean(printer, "setting", "issupport_printer", true));
        AppDriver.click(printer, R.id.ll_printer_times_3);
        assertEquals(3, PreferenceUtils.getInt(printer, "shopconfig", "printer_times", 1));
        assertTrue(SettingsTest.ticked(printer, R.id.mcb_printer_times_3));
        assertFalse(SettingsTest.ticked(printer, R.id.mcb_printer_times_1));

        assertEquals("连接成功", text(printer, R.id.printer_fragment_test_status));
        // Counts the receipts printed so far, so the test receipt is seen as exactly one more.
        int printed = ReceiptPrinter.printed().size();
        AppDriver.click(printer, R.id.printer_fragment_test);
        AppDriver.clickDialog(R.id.neadpay);
        assertEquals(printed + 1, ReceiptPrinter.printed().size());
    }
}

/*
 * Tests the list of shops the app can sign in to. A shop is added by typing its API address or by
 * reading a QR code picture of that address. An address that is not a shop API is refused. A
 * listed shop can be opened or deleted. Added shops are kept through StreetDao, and the chosen
 * address is stored in the appApi preferences. Each test runs against its own StoreServer stub.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.telnotix.consts.StreetDao;
import com.telnotix.module.enter.LoginWithCodeActivity;
import com.telnotix.module.enter.StartOtherActivity;
import com.telnotix.module.street.activity.MyCaptureActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.QrCodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopListTest {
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
    public void aShopAddedByItsAddressIsKeptAndOpensItsSignIn() throws Exception {
        Activity shopList = AppDriver.shopList();
        Activity opening = AppDriver.addShop(shopList, server);
        assertEquals(StartOtherActivity.class, opening.getClass());
        // The store name is fetched from the stub and saved with the shop's address.
        assertEquals("收银通示例店", new StreetDao(shopList).getStreetByApi(server.apiUrl()).getStore_name());
        assertEquals(server.apiUrl(), PreferenceUtils.getString(shopList, "appApi", "api"));
        // Lets the opening screen run for 1.5 seconds, after which it moves on to sign-in.
        AppDriver.play(opening, 1.5);
        assertEquals(LoginWithCodeActivity.class, AppDriver.next(opening).getClass());
    }

    @Test
    public void anAddressThatIsNoShopApiIsRefused() throws Exception {
        Activity shopList = AppDriver.shopList();
        AppDriver.click(shopList, R.id.tabitemtwo);
        AppDriver.type(shopList, R.id.add_api, "https://example");
        AppDriver.click(shopList, R.id.add_loginbtn);
        AppDriver.idle(0.5);
        // A refused address opens nothing and stores no shop.
        assertNull(AppDriver.next(shopList));
        assertTrue(new StreetDao(shopList).getAllStreets().isEmpty());
    }

    @Test
    public void aShopIsAddedFromTheQrCodePictureOfItsAddress() throws Exception {
        Activity shopList = AppDriver.shopList();
        AppDriver.click(shopList, R.id.tabitemtwo);
        AppDriver.click(shopList, R.id.dispatch_code_add);
        AppDriver.grant(shopList);
        Intent scan = AppDriver.nextIntent(shopList);
        Activity capture = AppDriver.start(scan);
        assertEquals(MyCaptureActivity.class, capture.getClass());

        // The gallery and the crop screen are the system's: their answers are handed in.
        String api = Base64.getUrlEncoder().withoutPadding().encodeToString(server.apiUrl().getBytes("UTF-8"));
        Bitmap qr = QrCodeUtils.encodeQrCode("ecjiaopen://app?open_type=street&api=" + api);
        // The app reads the cropped picture from this file. The test writes the QR code there
        // itself, so the crop's answer needs no data.
        File cropped = new File(Environment.getExternalStorageDirectory(), "street_qrcode_temp.jpg");
        cropped.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cropped);
        qr.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        AppDriver.click(capture, R.id.iv_scan_use_album);
        // The album button first starts a picker, then a crop. Each started intent is answered in
        // that order.
        Intent pick = shadowOf(capture).getNextStartedActivity();
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        Intent crop = shadowOf(capture).getNextStartedActivity();
        shadowOf(capture).receiveResult(crop, Activity.RESULT_OK, new Intent());
        AppDriver.until("the shop config", capture::isFinishing);

        // Hands the capture screen's result back to the shop list, as the system would.
        shadowOf(shopList).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        AppDriver.idle(0);
        assertEquals(StartOtherActivity.class, AppDriver.next(shopList).getClass());
        assertEquals(server.apiUrl(), new StreetDao(shopList).getAllStreets().get(0).getApi_url());
    }

    @Test
    public void aShopInTheListOpensAndIsDeleted() throws Exception {
        Activity shopList = AppDriver.addShop(AppDriver.shopList(), server);
        // Opens a fresh shop list, so the list is loaded from what was stored.
        shopList = AppDriver.shopList();
        ListView list = shopList.findViewById(R.id.home_livew);
        assertEquals(1, list.getAdapter().getCount());
        // The single row's body opens the shop; its delete view is a separate target.
        shopList.findViewById(R.id.home_manage_item_layout).performClick();
        AppDriver.idle(0);
        assertEquals(StartOtherActivity.class, AppDriver.next(shopList).getClass());

        shopList.findViewById(R.id.home_delete).performClick();
        AppDriver.idle(0);
        // Deletion waits for confirmation in a dialog, and both the adapter and the store are
        // empty afterwards.
        AppDriver.clickDialog(R.id.neadpay);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(new StreetDao(shopList).getAllStreets().isEmpty());
    }
}

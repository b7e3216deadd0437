/*
 * Drives the app under Robolectric through three flows: the about page started straight from its
 * Intent, the settings tab's cache size and its clearing, and a QR code picked from the gallery
 * that is not a shop and so opens a web page. Before each test AppDriver starts a new stub store
 * server and points the app's cloud preference at it. After each test the server is stopped and
 * FileUtils.clearDirectory is run on the relative sdcard folder. The two web-page tests share one
 * helper and differ only in whether the scanned address carries a query.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnotix.module.street.activity.APPInfoActivity;
import com.telnotix.module.street.activity.MyCaptureActivity;
import com.telnotix.module.street.activity.WebViewActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.FileUtils;
import com.telnotix.util.QrCodeUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's about page, clearing the cache, and the web page of a scanned code that is no shop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutCacheAndWebPageTest {
    /** The cache folder the settings tab measures, relative as the app names it. */
    private static final File CACHE = new File("sdcard/Android/data/com.telnotix.cashier/cache");

    /**
     * Replaced before every test, so no test sees another's server.
     */
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
        // CACHE lies under this relative folder.
        FileUtils.clearDirectory("sdcard", true);
    }

    @Test
    public void theAboutPageShowsTheAppAndItsVersion() throws Exception {
        // Nothing in the app starts the about page: it is started by its Intent.
        Activity about = AppDriver.start(new Intent(AppDriver.shopList(), APPInfoActivity.class));
        // The expected version is read from the package manager rather than written in, so the
        // check holds for any versionName.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertTrue(AppDriver.texts(about).contains("关于收银台"));
        // Only the start is checked: the version is followed by a newline and further text that
        // the test leaves open.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("收银台" + version + "\n"));
    }

    @Test
    public void theCacheSizeIsShownAndTheCacheCleared() throws Exception {
        CACHE.mkdirs();
        // One file of 1536 bytes: 1536 / 1024 = 1.5, shown as 1.50KB.
        FileOutputStream out = new FileOutputStream(new File(CACHE, "page.bin"));
        out.write(new byte[1536]);
        out.close();
        Activity list = AppDriver.shopList();
        // The size measured while another tab is shown waits for the settings tab.
        AppDriver.click(list, R.id.home_stting);
        AppDriver.click(list, R.id.home_my);
        // The real sleep lets work outside the main looper finish while another tab is shown; idle
        // then runs what it posted to the main thread.
        Thread.sleep(1500);
        AppDriver.idle(0.5);
        AppDriver.click(list, R.id.home_stting);
        TextView size = list.findViewById(R.id.tv_cache);
        // until polls for up to ten seconds, because the label may change only after the click has
        // returned.
        AppDriver.until("the cache size", () -> "1.50KB".equals(size.getText().toString()));
        AppDriver.click(list, R.id.clear_cache);
        // Confirms the dialog that clear_cache opens.
        AppDriver.clickDialog(R.id.neadpay);
        AppDriver.until("the cleared cache", () -> "0B".equals(size.getText().toString()));
        // The file itself must be gone, not only the label set to 0B.
        assertEquals(0, CACHE.list().length);
    }

    @Test
    public void aScannedCodeThatIsNoShopOpensItsWebPage() throws Exception {
        opensItsWebPage(server.apiUrl() + "page.html");
    }

    @Test
    public void aScannedCodeWithAQueryThatIsNoShopOpensItsWebPage() throws Exception {
        // The web view must load the address exactly, query included.
        opensItsWebPage(server.apiUrl() + "page.html?from=qr");
    }

    private void opensItsWebPage(String page) throws Exception {
        Activity shopList = AppDriver.shopList();
        AppDriver.click(shopList, R.id.tabitemtwo);
        AppDriver.click(shopList, R.id.dispatch_code_add);
        AppDriver.grant(shopList);
        // The scan screen comes from the intent that the Add tab's button started once its
        // permission request was granted.
        Activity capture = AppDriver.start(AppDriver.nextIntent(shopList));
        assertEquals(MyCaptureActivity.class, capture.getClass());

        // The gallery and the crop screen are the system's: their answers are handed in.
        File cropped = new File(Environment.getExternalStorageDirectory(), "street_qrcode_temp.jpg");
        cropped.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cropped);
        // The page address is encoded as a real QR bitmap, so the scan has to decode actual
        // pixels.
        QrCodeUtils.encodeQrCode(page).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        AppDriver.click(capture, R.id.iv_scan_use_album);
        Intent pick = shadowOf(capture).getNextStartedActivity();
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        Intent crop = shadowOf(capture).getNextStartedActivity();
        // The crop's answer carries no data; only RESULT_OK is handed back.
        shadowOf(capture).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Decoding may finish later, so the test waits for the next started screen instead of
        // taking it at once.
        AppDriver.until("the web page", () -> shadowOf(capture).peekNextStartedActivity() != null);

        Activity web = AppDriver.next(capture);
        assertEquals(WebViewActivity.class, web.getClass());
        // The shadow records the last URL the WebView loaded, so this shows the scanned address
        // reached it unchanged.
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.wv_webview)).getLastLoadedUrl());
        // The page must stay open after loading.
        assertFalse(web.isFinishing());
    }
}

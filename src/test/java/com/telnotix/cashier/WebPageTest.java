/*
 * Checks the in-app web page, WebActivity, reached from two places: an Umeng push message of type
 * go_url, and a row of TodayMessageAdapter. The page's WebView is inspected through Robolectric's
 * ShadowWebView. The shadow records loaded URLs and counts back, forward and reload calls, so the
 * test can check the page's buttons without fetching anything. In the first test, the history
 * entries are pushed onto the shadow by hand to make back either do nothing or call goBack. A
 * hardware back key is then expected to finish the page. The second test builds one row directly
 * and expects clicking it to open the same page on the message's url.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telnotix.model.PushMessage2;
import com.telnotix.module.other.WebActivity;
import com.telnotix.module.statistics.adapter.TodayMessageAdapter;
import com.telnotix.stub.StoreServer;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Only compared against the URL the shadow records as loaded, so the address is never actually
     * reached.
     */
    private static final String PAGE = "http://127.0.0.1/notice/shift.html";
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
    public void aMessageWithALinkOpensThePageThatGoesBackForwardAndReloads() throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        PushMessageTest.started();
        // The message is built with id w1, type go_url and the page URL. The click is expected to
        // produce an intent titled "标题w1" instead of a started activity, so the test starts that
        // intent itself through AppDriver.start.
        PushAgent.getInstance(main).click(PushMessageTest.message("w1", "go_url", PAGE));
        Intent intent = PushMessageTest.started().get(0);
        assertEquals("标题w1", intent.getStringExtra(WebActivity.EXTRA_WEB_TITLE));
        Activity page = AppDriver.start(intent);
        WebView web = (WebView) page.findViewById(R.id.webview_webView);
        ShadowWebView shadow = shadowOf(web);
        // Shows that the page loaded the URL carried by the push message.
        assertEquals(PAGE, shadow.getLastLoadedUrl());

        // the engine keeps the pages shown; on the first one back does nothing
        shadow.pushEntryToHistory(PAGE);
        AppDriver.click(page, R.id.web_back);
        assertEquals(0, shadow.getGoBackInvocations());
        // a link inside the page stays in this view
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "#week"));
        assertEquals(PAGE + "#week", shadow.getLastLoadedUrl());
        // Adding the second entry lets web_back go back, so this time goBack is expected to be
        // called exactly once.
        shadow.pushEntryToHistory(PAGE + "#week");
        AppDriver.click(page, R.id.web_back);
        assertEquals(1, shadow.getGoBackInvocations());
        AppDriver.click(page, R.id.goForward);
        assertEquals(1, shadow.getGoForwardInvocations());
        AppDriver.click(page, R.id.reload);
        assertEquals(1, shadow.getReloadInvocations());

        // Sends the hardware back key straight to the activity. It is expected to finish the page
        // rather than be consumed.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTodayMessageOpensItsUrlAsAWebPage() throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        ArrayList<PushMessage2> messages = new ArrayList<PushMessage2>();
        // A message with message_id, message and url, parsed the same way the app parses the
        // server's reply.
        messages.add(PushMessage2.fromJson(new JSONObject().put("message_id", "m102").put("message", "排班").put("url", PAGE)));
        TodayMessageAdapter adapter = new TodayMessageAdapter(main, messages);
        // A null convertView with a FrameLayout parent makes the adapter build a fresh row.
        // Clicking the row's layout is expected to start the web page for the message's url.
        adapter.getView(0, null, new FrameLayout(main)).findViewById(R.id.message_item_layout).performClick();
        Activity page = AppDriver.next(main);
        assertEquals(PAGE, shadowOf((WebView) page.findViewById(R.id.webview_webView)).getLastLoadedUrl());
    }
}

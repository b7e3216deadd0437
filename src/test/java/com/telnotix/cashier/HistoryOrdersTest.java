/*
 * Tests the history orders screen: status tabs, pages of eight, the tip dialog, the row that opens
 * an order's detail, and the search screen with its no-result view. The orders are made on the
 * stub server through OrderRecordsTest's helpers before the screen opens. The rows helper counts
 * list entries without the footer. The errorPages helper points the shop's API address at a local
 * JDK HTTP server that answers every request with an HTML 502, to check that a page that is not
 * JSON still ends the loading footer.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.telnotix.module.orders.HistoryOrdersActivity;
import com.telnotix.module.orders.OrderDetailActivity;
import com.telnotix.module.orders.SearchHistoryOrdersActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.PreferenceUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * History orders by status tab and their search. Nothing in the app starts the history screen, so
 * it is started by its Intent from the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryOrdersTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static HistoryOrdersActivity history(StoreServer server) throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        return (HistoryOrdersActivity) AppDriver.start(new Intent(main, HistoryOrdersActivity.class));
    }

    /** The order rows the list holds, its footer left out. */
    static int rows(Activity activity) {
        ListView list = activity.findViewById(R.id.history_order_listview);
        // A list with no adapter counts 0; otherwise the last entry is the footer, so a list
        // holding only the footer also counts 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
    }

    static void tab(Activity history, int tab, int rows, String label) throws Exception {
        AppDriver.click(history, tab);
        // Waits for both the row count and the tab's label, so rows left over from the previous
        // tab do not pass.
        AppDriver.until(rows + " " + label, () -> rows(history) == rows && AppDriver.texts(history).contains(label));
    }

    @Test
    public void ordersByStatusTabEightAPageWithTheTipAndTheirDetail() throws Exception {
        // Makes nine paid cash orders and one unpaid order, then cancels a further unpaid order:
        // eleven orders in all.
        for (int i = 0; i < 9; i++) {
            OrderRecordsTest.order(server, "", "cash", "6901000000011");
        }
        JSONObject unpaid = OrderRecordsTest.order(server, "", "", "6901000000042");
        OrderRecordsTest.call(server, OrderRecordsTest.till(server), "admin/orders/cancel",
                new JSONObject().put("id", OrderRecordsTest.order(server, "", "", "6901000000097").getString("order_id")));

        HistoryOrdersActivity history = history(server);
        // The first page holds eight; scrolling to the end loads the other three.
        AppDriver.until("the first page", () -> rows(history) == 8);
        OrderRecordsTest.scrollToEnd(history, history.findViewById(R.id.history_order_listview));
        AppDriver.until("every order", () -> rows(history) == 11);

        tab(history, R.id.tv_order_type_waitpay, 1, "待付款");
        assertTrue(AppDriver.texts(history).contains(unpaid.getString("order_sn")));
        tab(history, R.id.tv_order_type_canceled, 1, "已取消");
        // Nine orders are finished, but only the first page of eight is loaded on this tab.
        tab(history, R.id.tv_order_type_finished, 8, "已完成");
        // The underline moves from the All tab to the Finished tab.
        assertEquals(View.VISIBLE, history.findViewById(R.id.line_order_type_finished).getVisibility());
        assertEquals(View.INVISIBLE, history.findViewById(R.id.line_order_type_all).getVisibility());

        ((ViewGroup) history.findViewById(R.id.topview_history_orders)).getChildAt(4).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_device_number)).getText().toString().startsWith("1、此台设备号："));
        AppDriver.clickDialog(R.id.main_dialog_close);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ListView list = history.findViewById(R.id.history_order_listview);
        list.getChildAt(0).performClick();
        Intent detail = AppDriver.nextIntent(history);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row opens the order at index 8, the ninth and last of the paid orders made, so
        // the newest order comes first.
        assertEquals(server.orders.getJSONObject(8).getString("order_id"), detail.getStringExtra("order_id"));
    }

    /** The error pages that errorPages' servers have sent. */
    static final AtomicInteger ERROR_PAGES = new AtomicInteger();

    /** Points the shop's address at a server that answers every request with an error page. */
    static HttpServer errorPages(Activity activity) throws Exception {
        // Port 0 lets the system pick a free loopback port; backlog 0 uses the system default.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            // Every path gets the same 502 HTML body, with its length sent in the headers; the
            // counter goes up once the exchange is closed.
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
            ERROR_PAGES.incrementAndGet();
        });
        broken.start();
        // Overwrites the API address that the app and the lock helper read, so the app's next
        // request reaches this server.
        PreferenceUtils.putString(activity, "appApi", "api", "http://127.0.0.1:" + broken.getAddress().getPort() + "/sites/api/");
        return broken;
    }

    @Test
    public void aNextPageThatIsNotJsonStillEndsTheLoadingFooter() throws Exception {
        for (int i = 0; i < 9; i++) {
            OrderRecordsTest.order(server, "", "cash", "6901000000011");
        }
        HistoryOrdersActivity history = history(server);
        AppDriver.until("the first page", () -> rows(history) == 8);
        HttpServer broken = errorPages(history);
        try {
            OrderRecordsTest.scrollToEnd(history, history.findViewById(R.id.history_order_listview));
            // The footer must go away even though the next page is not JSON, and the eight rows
            // already shown must stay.
            AppDriver.until("the footer to go", () -> history.findViewById(R.id.bottom_title).getVisibility() == View.GONE);
            assertEquals(8, rows(history));
        } finally {
            // Stopped in a finally block, so the port is released even when an assertion fails.
            broken.stop(0);
        }
    }

    @Test
    public void theSearchKeepsTheTabAndIgnoresSpaces() throws Exception {
        JSONObject paid = OrderRecordsTest.order(server, "", "cash", "6901000000011");
        OrderRecordsTest.order(server, "", "cash", "6901000000042");
        JSONObject unpaid = OrderRecordsTest.order(server, "", "", "6901000000097");
        HistoryOrdersActivity history = history(server);
        // Two paid orders and one unpaid one, so the Finished tab shows two.
        tab(history, R.id.tv_order_type_finished, 2, "已完成");
        AppDriver.click(history, R.id.fragment_order_searchlayout_bg);
        Intent asked = AppDriver.nextIntent(history);
        // The search Intent carries the current tab as its type.
        assertEquals("finished", asked.getStringExtra("type"));
        SearchHistoryOrdersActivity search = (SearchHistoryOrdersActivity) AppDriver.start(asked);

        EditText input = search.findViewById(R.id.et_search_input);
        String sn = paid.getString("order_sn");
        // The order number gets a leading space and another after its eighth character; it is
        // still found, so spaces are ignored. substring(8) needs a number of at least eight
        // characters.
        input.setText(" " + sn.substring(0, 8) + " " + sn.substring(8));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.until("the order", () -> rows(search) == 1 && AppDriver.texts(search).contains(sn));

        // The unpaid order is not finished, so a search on the Finished tab shows the no-result
        // view and hides the list.
        input.setText(unpaid.getString("order_sn"));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.until("no result", () -> search.findViewById(R.id.history_noresult).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.history_list_layout).getVisibility());

        // Cancel closes the search screen.
        AppDriver.click(search, R.id.tv_search_cancel);
        assertTrue(search.isFinishing());
    }
}

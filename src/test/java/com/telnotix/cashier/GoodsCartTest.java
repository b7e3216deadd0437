/*
 * Drives the billing screen, ShopGoodsActivity: goods by category, by search and by page, the cart
 * badge and total, barcode scans, cart edits, and the confirmations for clearing the cart and
 * leaving. The helpers are static and take the server or the screen, so other tests can reuse
 * them. The add and scan helpers first record the badge, then act, then wait until the badge
 * changes. This is how each test knows the cart has taken the item before it checks counts or
 * totals. Totals are read as the formatted text that the screen shows.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.itguy.zxingportrait.CaptureActivity;

import com.telnotix.model.Goods;
import com.telnotix.module.shopping.ShopGoodsActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.QrCodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Goods by category and keyword, the cart, scanning a barcode, editing the cart and leaving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsCartTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signed in, the main menu's create-order tile: the billing screen with its goods loaded. */
    static ShopGoodsActivity openShop(StoreServer server) throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        AppDriver.click(main, R.id.main_create_order);
        ShopGoodsActivity shop = (ShopGoodsActivity) AppDriver.next(main);
        // Waits for a known item, so the goods list has loaded before the helper returns.
        AppDriver.until("the goods", () -> AppDriver.texts(shop).contains("绿茶 500ml"));
        return shop;
    }

    /** Taps + on the goods row named name and lets the fly animation add it to the cart. */
    static void add(ShopGoodsActivity shop, String name) throws Exception {
        ListView list = shop.findViewById(R.id.right_goods_list_new);
        // Read before the tap; since adding one more of an item already in the cart also changes
        // the number, waiting for any change covers both cases.
        String before = badge(shop);
        // Scrolls to each matching entry in the adapter so that its row gets laid out; the next
        // loop can only search rows that are on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Goods && name.equals(((Goods) item).getName())) {
                list.setSelection(i);
                AppDriver.idle(0);
            }
        }
        // Only the laid-out children are searched; if no shown row carries the name, the helper
        // fails with the error below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.name);
            if (label != null && name.equals(label.getText().toString())) {
                row.findViewById(R.id.goods_edit_add).performClick();
                AppDriver.play(shop, 1);
                AppDriver.until(name + " in the cart", () -> !badge(shop).equals(before));
                return;
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    /** Searches the goods by keyword, as typed in the search box. */
    static void search(ShopGoodsActivity shop, String keyword) throws Exception {
        EditText search = shop.findViewById(R.id.et_search_input);
        search.setText(keyword);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until the search heading shows, the list holds more than one entry and its first
        // entry is a Goods whose name contains the keyword, so results from the earlier list do
        // not pass.
        AppDriver.until("the search", () -> AppDriver.texts(shop).contains("搜索")
                && ((ListView) shop.findViewById(R.id.right_goods_list_new)).getAdapter().getCount() > 1
                && ((Goods) ((ListView) shop.findViewById(R.id.right_goods_list_new)).getAdapter().getItem(0)).getName().contains(keyword));
    }

    static String badge(Activity shop) {
        TextView badge = shop.findViewById(R.id.shopping_cart_num);
        // A hidden badge reads as "", so an empty cart compares equal to "".
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    static String total(Activity shop) {
        return ((TextView) shop.findViewById(R.id.cart_total_price)).getText().toString();
    }

    /** Taps the scan button and reads code with the camera's stand-in; the cart once the result is back. */
    static void scan(ShopGoodsActivity shop, String code) throws Exception {
        String before = badge(shop);
        AppDriver.click(shop, R.id.iv_scan_code);
        AppDriver.grant(shop);
        Intent scan = AppDriver.nextIntent(shop);
        CaptureActivity capture = (CaptureActivity) AppDriver.start(scan);
        assertTrue(capture.decodeImage(QrCodeUtils.encodeQrCode(code)));
        // Returns the capture screen's result code and data to the billing screen as the answer to
        // the scan Intent.
        shadowOf(shop).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        AppDriver.until(code + " in the cart", () -> !badge(shop).equals(before));
    }

    @Test
    public void browseByCategoryAndKeywordThenAddToTheCart() throws Exception {
        ShopGoodsActivity shop = openShop(server);
        assertTrue(AppDriver.texts(shop).containsAll(java.util.Arrays.asList("全部", "饮料", "零食", "生鲜")));
        ListView list = shop.findViewById(R.id.right_goods_list_new);
        assertEquals("14 goods, 10 a page: more to load", View.VISIBLE, shop.findViewById(R.id.bottom_title).getVisibility());
        // Scrolling to the last row loads the next page; the adapter count reaching 15 marks the
        // second page as loaded.
        list.smoothScrollToPosition(list.getCount() - 1);
        AppDriver.play(shop, 1);
        AppDriver.until("the second page", () -> list.getAdapter().getCount() == 15);

        ((android.widget.ExpandableListView) shop.findViewById(R.id.left_category_list_new)).performItemClick(null, 3, 3);
        AppDriver.until("fresh food", () -> AppDriver.texts(shop).contains("鲜牛奶 1L") && !AppDriver.texts(shop).contains("绿茶 500ml"));

        // The search replaces the category filter, so the fresh item from before is gone.
        search(shop, "薯片");
        assertFalse(AppDriver.texts(shop).contains("鲜牛奶 1L"));
        assertTrue(AppDriver.texts(shop).contains("搜索"));

        add(shop, "薯片 原味");
        add(shop, "薯片 原味");
        add(shop, "薯片 烧烤味");
        // Two of one flavour and one of the other make three pieces in the badge.
        assertEquals("3", badge(shop));
        assertEquals("¥19.50", total(shop));
    }

    @Test
    public void scanBarcodesAWeighedItemCountingOnce() throws Exception {
        ShopGoodsActivity shop = openShop(server);
        scan(shop, "6901000000011");
        // This code is for a weighed item: it counts as one piece in the badge, and its weight,
        // 1.25kg, shows in the cart list.
        scan(shop, "2100001012508");
        assertEquals("2", badge(shop));
        assertEquals("¥18.50", total(shop));
        AppDriver.click(shop, R.id.cart_icon);
        AppDriver.play(shop, 0.5);
        assertTrue(AppDriver.texts(shop).containsAll(java.util.Arrays.asList("共2件", "1.25kg")));
    }

    @Test
    public void editTheCartThenLeaveWithGoodsAfterConfirming() throws Exception {
        ShopGoodsActivity shop = openShop(server);
        add(shop, "绿茶 500ml");
        add(shop, "乌龙茶 500ml");
        AppDriver.click(shop, R.id.cart_icon);
        AppDriver.play(shop, 0.5);
        ListView cart = shop.findViewById(R.id.cart_list);
        // Adds a second of the first cart row, so the badge goes from 2 to 3.
        cart.getChildAt(0).findViewById(R.id.goods_edit_add).performClick();
        AppDriver.until("two green teas", () -> "3".equals(badge(shop)));
        assertEquals("¥11.00", total(shop));
        // Deleting the second row removes the oolong tea entirely, leaving one row and two pieces.
        cart.getChildAt(1).findViewById(R.id.goods_edit_delete).performClick();
        AppDriver.until("no oolong", () -> "2".equals(badge(shop)));
        assertEquals(1, cart.getAdapter().getCount());

        // Clearing asks for confirmation first; the badge empties only after the dialog's confirm
        // button is clicked.
        AppDriver.click(shop, R.id.clear_cart_btn);
        AppDriver.clickDialog(R.id.neadpay);
        AppDriver.until("an empty cart", () -> badge(shop).isEmpty());

        add(shop, "橙汁 1L");
        // Back with goods in the cart shows a dialog instead of finishing; the screen closes only
        // after confirming.
        shop.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shop.isFinishing());
        AppDriver.clickDialog(R.id.neadpay);
        AppDriver.until("leaving", shop::isFinishing);
        // The reopened screen shows no badge, so leaving after confirming left the cart empty.
        assertEquals("", badge(openShopAgain(shop)));
    }

    /** The billing screen opened again from the main menu, its cart loaded from the server. */
    private static ShopGoodsActivity openShopAgain(Activity from) throws Exception {
        ShopGoodsActivity shop = (ShopGoodsActivity) AppDriver.start(new Intent(from, ShopGoodsActivity.class));
        AppDriver.until("the goods", () -> AppDriver.texts(shop).contains("绿茶 500ml"));
        return shop;
    }
}

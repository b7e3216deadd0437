/*
 * Settles a cart against the stub store server. Each test opens the goods screen through
 * GoodsCartTest, adds goods by name and moves to the settle screen. It then attaches a member,
 * applies a bonus and points, and checks the totals shown and the extras handed to the payment
 * screen. The first test passes an SMS check with the code the server keeps in its outbox. The
 * second covers refusals: a bonus code the server won't accept, and points the server's record no
 * longer holds. The static helpers wrap these hops so that other tests in the package can reuse
 * them.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.module.shopping.AddBonusActivity;
import com.telnotix.module.shopping.BalanceActivity;
import com.telnotix.module.shopping.ChoosePayActivity;
import com.telnotix.module.shopping.ShopGoodsActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.ConfigUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settling the cart: a member, a bonus, points with an SMS check, and the amount due. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckoutTest {
    /**
     * Started anew before each test; AppDriver.server points the app's cloud preference at it.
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

    /** The billing screen with those goods in the cart, then its settle button: the settle screen. */
    static BalanceActivity settle(StoreServer server, String... goods) throws Exception {
        ShopGoodsActivity shop = GoodsCartTest.openShop(server);
        for (String name : goods) {
            GoodsCartTest.add(shop, name);
        }
        AppDriver.click(shop, R.id.iv_to_balance);
        // The cast throws ClassCastException, failing the test, if the settle button starts any
        // other screen.
        return (BalanceActivity) AppDriver.next(shop);
    }

    /** Finds the member by phone in the member dialog and attaches it. */
    static void attachMember(BalanceActivity balance, String phone, String name) throws Exception {
        AppDriver.click(balance, R.id.createorder_addmember);
        // Held so that the wait below looks at this dialog's member panel.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.messagecodecheck_edit)).setText(phone);
        AppDriver.clickDialog(R.id.dialog_sure);
        // The lookup goes to the server, so the test waits for the member panel to show rather
        // than checking at once.
        AppDriver.until("the member found", () -> dialog.findViewById(R.id.ll_member_info).getVisibility() == View.VISIBLE);
        AppDriver.clickDialog(R.id.member_dialog_sure);
        // The member counts as attached once the name appears among the settle screen's visible
        // texts.
        AppDriver.until("the member attached", () -> AppDriver.texts(balance).contains(name));
    }

    /** Hands the screen's result back to the one that started it with that intent. */
    static void returnResult(Activity caller, Intent asked, Activity screen) throws Exception {
        // Robolectric doesn't carry results back between screens by itself, so the result code and
        // intent the screen set are handed to the caller against the same intent it started.
        shadowOf(caller).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppDriver.idle(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settleWithMemberBonusAndPointsCheckedBySms() throws Exception {
        ShopGoodsActivity shop = GoodsCartTest.openShop(server);
        // With this set, the points step below first asks for an SMS code.
        ConfigUtil.setShopVerificationCode(shop, true);
        GoodsCartTest.add(shop, "坚果礼盒");
        GoodsCartTest.add(shop, "牛肉干");
        EditText search = shop.findViewById(R.id.et_search_input);
        search.setText("没有这种商品");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A search with no match shows the empty page; the cart still holds both goods, as the
        // settle total below shows.
        AppDriver.until("no goods found", () -> shop.findViewById(R.id.null_pager).getVisibility() == View.VISIBLE);
        AppDriver.click(shop, R.id.iv_to_balance);
        BalanceActivity balance = (BalanceActivity) AppDriver.next(shop);
        assertEquals("¥113.00", text(balance, R.id.createorder_total));

        AppDriver.click(balance, R.id.createorder_addmember);
        AppDriver.clickDialog(R.id.main_dialog_close);
        // Closing the member dialog without a search dismisses it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        attachMember(balance, "13900000001", "李梅");
        // 5.65 is 5% of the 113.00 total.
        assertEquals("-¥5.65", text(balance, R.id.createorder_mumberdiscount));

        AppDriver.click(balance, R.id.createorder_addbonus);
        Intent asked = AppDriver.nextIntent(balance);
        AddBonusActivity bonus = (AddBonusActivity) AppDriver.start(asked);
        ((ListView) bonus.findViewById(R.id.lv_bonus)).performItemClick(null, 1, 1);
        returnResult(balance, asked, bonus);
        assertEquals("满100减30[¥30.00]", text(balance, R.id.createorder_redpacket));

        AppDriver.click(balance, R.id.createorder_addintegral);
        Dialog captcha = ShadowDialog.getLatestDialog();
        captcha.findViewById(R.id.messagecodecheck_time).performClick();
        // The server records sent messages by phone number; only the digits of the message are
        // typed in as the code.
        AppDriver.until("the SMS code", () -> server.outbox.containsKey("13900000001"));
        ((EditText) captcha.findViewById(R.id.messagecodecheck_edit)).setText(server.outbox.get("13900000001").replaceAll("\\D", ""));
        captcha.findViewById(R.id.verification_dialog_sure).performClick();
        AppDriver.until("the points dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_all_points) != null);
        AppDriver.clickDialog(R.id.integral_dialog_sure);
        AppDriver.until("the points used", () -> text(balance, R.id.createorder_points).equals("2000积分抵扣20.0元"));
        // 113.00 − 5.65 − 30.00 − 20.00 = 57.35, where 2000 points take 20.00 off.
        assertEquals("¥57.35", text(balance, R.id.createorder_total));

        // a passed check is not asked for again
        AppDriver.click(balance, R.id.createorder_addintegral);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_all_points));
        // Cancelling keeps the 2000 points already in use, as the extras below show.
        AppDriver.clickDialog(R.id.integral_dialog_cancel);

        AppDriver.click(balance, R.id.createorder_surepay);
        Intent pay = AppDriver.nextIntent(balance);
        assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("57.35", pay.getStringExtra("realpay"));
        assertEquals(2000, pay.getIntExtra("integral", 0));
        // A bonus picked from the list is passed as 502, while a typed code is passed as the code
        // itself in the next test.
        assertEquals("502", pay.getStringExtra("bonus_value"));
    }

    @Test
    public void aBonusCodeMustMeetItsMinimumAndRejectedPointsAreDropped() throws Exception {
        BalanceActivity balance = settle(server, "牛肉干");
        attachMember(balance, "13900000001", "李梅");

        AppDriver.click(balance, R.id.createorder_addbonus);
        Intent asked = AppDriver.nextIntent(balance);
        AddBonusActivity bonus = (AddBonusActivity) AppDriver.start(asked);
        AppDriver.type(bonus, R.id.et_add_bonus, "8800000002");
        AppDriver.click(bonus, R.id.tv_use_bonus);
        // The server refuses 8800000002 for this cart; the toast shows the refusal and the screen
        // stays open.
        AppDriver.until("the refusal", () -> "该红包不满足使用条件".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bonus.isFinishing());
        AppDriver.type(bonus, R.id.et_add_bonus, "8800000001");
        AppDriver.click(bonus, R.id.tv_use_bonus);
        // An accepted code closes the bonus screen.
        AppDriver.until("the bonus accepted", bonus::isFinishing);
        returnResult(balance, asked, bonus);
        assertEquals("¥18.75", text(balance, R.id.createorder_total));

        // The server's record drops to 100 points while the app still holds the old balance, so
        // the dialog still offers 1187 and the server then refuses them.
        member(server, "2001").put("user_points", 100);
        AppDriver.click(balance, R.id.createorder_addintegral);
        assertEquals("1187", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_allow_use_points)).getText().toString());
        AppDriver.clickDialog(R.id.integral_dialog_sure);
        AppDriver.until("the refusal", () -> "会员积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("去使用", text(balance, R.id.createorder_points));
        // Refused points leave the label at its default and the total unchanged.
        assertEquals("¥18.75", text(balance, R.id.createorder_total));

        AppDriver.click(balance, R.id.createorder_surepay);
        Intent pay = AppDriver.nextIntent(balance);
        // The default of -1 proves the extra is present and set to 0.
        assertEquals(0, pay.getIntExtra("integral", -1));
        assertEquals("BONUS_TYPE_SN", pay.getStringExtra("bonus_type"));
        assertEquals("8800000001", pay.getStringExtra("bonus_value"));
    }

    /**
     * Searches the server's member list by id. JSONArray hands back the stored object itself, so a
     * change made to it is a change to server.members.
     */
    static JSONObject member(StoreServer server, String id) throws Exception {
        for (int i = 0; i < server.members.length(); i++) {
            if (server.members.getJSONObject(i).getString("id").equals(id)) {
                return server.members.getJSONObject(i);
            }
        }
        // No match gives null, so a caller's put would throw NullPointerException.
        return null;
    }
}

/*
 * Opens a member's detail from the member list, checks the fields it shows, then fetches that
 * member's orders through the API class directly. openDetail returns the started Intent through a
 * one-element array, so callers such as the top-up tests can later hand a result back to the
 * detail under it. The order is made on the stub server first, by building a cart and finishing
 * it, so the API has exactly one order to return.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.telnotix.component.api.UserApi;
import com.telnotix.module.member.MemberDeatilActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.PreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member's detail, opened from the member list, and the member's orders. */
@RunWith(RobolectricTestRunner.class)
public class MemberDetailTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the row of the member with that (masked) phone; asked[0] the Intent, the detail once shown. */
    static MemberDeatilActivity openDetail(Activity list, String maskedPhone, Intent[] asked) throws Exception {
        // The tap goes to the row's inner layout; row only finds rows that are currently drawn.
        MemberListTest.row(list, maskedPhone).findViewById(R.id.ll_member_list).performClick();
        // The detail is started by hand from the Intent the list asked for, so asked[0] is the
        // exact Intent that a later result must match.
        asked[0] = AppDriver.nextIntent(list);
        MemberDeatilActivity detail = (MemberDeatilActivity) AppDriver.start(asked[0]);
        // The name field stays empty until the member's data arrives, so its first text marks the
        // end of the load.
        AppDriver.until("the member", () -> !CheckoutTest.text(detail, R.id.tv_member_name).isEmpty());
        return detail;
    }

    @Test
    public void showsTheMemberAndTheirOrders() throws Exception {
        Activity list = MemberListTest.openMembers(server);
        MemberDeatilActivity detail = openDetail(list, "139****0001", new Intent[1]);
        assertEquals("李梅", CheckoutTest.text(detail, R.id.tv_member_top_name));
        assertEquals("金卡会员", CheckoutTest.text(detail, R.id.tv_member_level));
        assertEquals("13900000001", CheckoutTest.text(detail, R.id.tv_member_phone));
        assertEquals("¥500.00", CheckoutTest.text(detail, R.id.tv_member_money));
        assertEquals("2000", CheckoutTest.text(detail, R.id.tv_member_points));
        assertEquals("2025-06-01 10:00:00", CheckoutTest.text(detail, R.id.tv_member_reg_time));

        // No screen lists a member's orders (nothing calls loadUserOrders): asked as the detail would.
        String sid = PreferenceUtils.getString(detail, "userInfo", "sid");
        // This builds a cart for member 2001 holding one item, sent with the detail's own token.
        server.answer("admin/cashier/flow/checkOrder", new JSONObject().put("token", sid)
                .put("user", new JSONObject().put("user_id", "2001")).put("addgoods", new JSONObject().put("goods_sn", "6901000000011")), null);
        // Finishing the cart makes the order whose number and amount the API's list must match;
        // the status checked below shows it is still unpaid.
        JSONObject order = server.answer("admin/cashier/flow/done", new JSONObject().put("token", sid).put("pay_id", "1"), null).getJSONObject("data");
        UserApi api = new UserApi(detail);
        api.loadUserOrders("2001");
        // merchantOrders is filled after the call returns, so the test waits for its size instead
        // of reading it at once.
        AppDriver.until("the orders", () -> api.merchantOrders.size() == 1);
        assertEquals(order.getString("order_sn"), api.merchantOrders.get(0).getOrderSn());
        assertEquals(order.getString("formated_order_amount"), api.merchantOrders.get(0).getFormatedOrderAmount());
        assertEquals("待付款", api.merchantOrders.get(0).getLabelOrderpayStatus());
    }
}

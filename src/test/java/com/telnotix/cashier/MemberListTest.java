/*
 * Reaches the member list from the main menu, with extra members optionally added straight on the
 * stub server, then pages through the list and searches it. openMembers is shared with the add,
 * detail and top-up tests. rows, footer, row and text read the ListView, whose last adapter entry
 * is a footer and whose drawn children are the only ones that can be searched. Paging is driven by
 * moving the selection and firing the scroll listener's idle state by hand.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.module.member.MemberDeatilActivity;
import com.telnotix.module.member.MemberListActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.PreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member list from the main menu's member tile: 12 a page, more on scroll; search. */
@RunWith(RobolectricTestRunner.class)
public class MemberListTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in, adds the members (name, phone pairs) on the server as another till would; the member list. */
    static MemberListActivity openMembers(StoreServer server, String... members) throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        String sid = PreferenceUtils.getString(main, "userInfo", "sid");
        // Arguments come in name, phone pairs; an odd count would index past the end at members[i
        // + 1].
        for (int i = 0; i < members.length; i += 2) {
            JSONObject reply = server.answer("admin/user/add", new JSONObject().put("token", sid)
                    .put("user_name", members[i]).put("mobile", members[i + 1]), null);
            // Each add must succeed on the server, or the counts the tests expect would be off.
            assertEquals(1, reply.getJSONObject("status").getInt("succeed"));
        }
        AppDriver.click(main, R.id.main_member);
        MemberListActivity list = (MemberListActivity) AppDriver.next(main);
        // More than one entry means at least one member besides the footer.
        AppDriver.until("the members", () -> rows(list).getAdapter().getCount() > 1);
        return list;
    }

    static ListView rows(Activity list) {
        return list.findViewById(R.id.lv_member_list);
    }

    /** The list's footer, "more on scroll". */
    static View footer(ListView rows) {
        // The footer is built fresh from the adapter with no view to reuse, so it shows the
        // footer's current state even when it is not drawn.
        return rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
    }

    /** The row of the member with that (masked) phone. */
    static View row(Activity list, String maskedPhone) {
        ListView rows = rows(list);
        // Only the ListView's drawn children are scanned, so callers scroll a row into view first;
        // a phone that is off screen throws.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView phone = rows.getChildAt(i).findViewById(R.id.tv_member_phone);
            // The footer view has no phone field, hence the null check.
            if (phone != null && phone.getText().toString().equals(maskedPhone)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + maskedPhone);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Types the keyword in the search dialog and confirms it. */
    static void search(MemberListActivity list, String keyword) throws Exception {
        AppDriver.click(list, R.id.fl_search);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_search_member)).setText(keyword);
        AppDriver.clickDialog(R.id.dialog_sure);
    }

    @Test
    public void listsTwelveAPageAndLoadsMoreOnScroll() throws Exception {
        // This makes twelve members, named 新会员0 to 新会员11, with phones 13700000000 to 13700000011.
        String[] added = new String[24];
        for (int i = 0; i < 12; i++) {
            added[2 * i] = "新会员" + i;
            added[2 * i + 1] = String.valueOf(13700000000L + i);
        }
        MemberListActivity list = openMembers(server, added);
        ListView rows = rows(list);
        assertEquals(12 + 1, rows.getAdapter().getCount()); // and the footer
        rows.setSelection(0); // the host is not in touch mode: the list keeps its footer selected
        AppDriver.idle(0);
        // The newest added member heads the list: 新会员11, the twelfth.
        assertEquals("新会员11", text(rows.getChildAt(0), R.id.tv_member_name));
        assertEquals("上拉加载更多", text(footer(rows), R.id.bottom_title));

        // Selecting position 12, the footer, and then reporting the scroll as settled is what asks
        // for the next page.
        rows.setSelection(12);
        AppDriver.idle(0);
        shadowOf(rows).getOnScrollListener().onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The twelve added members plus the two seeded ones make 14, and the footer makes 14 + 1.
        AppDriver.until("the next page", () -> rows.getAdapter().getCount() == 14 + 1);
        rows.setSelection(14);
        AppDriver.idle(0);
        View limei = row(list, "139****0001");
        assertEquals("李梅", text(limei, R.id.tv_member_name));
        assertEquals("金卡会员", text(limei, R.id.tv_member_rank));
        assertEquals("2000分", text(limei, R.id.tv_member_points));
        assertEquals("¥500.00", text(limei, R.id.tv_member_money));
        // With all 14 members loaded, the footer hides.
        assertEquals(View.GONE, footer(rows).getVisibility());
    }

    @Test
    public void searchOpensTheFirstHitAndAMissSaysSo() throws Exception {
        MemberListActivity list = openMembers(server);
        // A name that matches opens the first match's detail directly, passing its user_id.
        search(list, "王强");
        Intent hit = AppDriver.nextIntent(list);
        assertEquals(MemberDeatilActivity.class.getName(), hit.getComponent().getClassName());
        assertEquals("2002", hit.getStringExtra("user_id"));

        // A phone that no member has raises a toast and starts nothing.
        search(list, "13955556666");
        AppDriver.until("the miss", () -> "没有找到该会员".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppDriver.nextIntent(list));
    }
}

/*
 * Drives the member list's add dialog against the stub server and reads back the toast each
 * attempt raises. add keeps the last dialog in a field so a test can check afterwards whether it
 * closed. The server's member array shows whether anything was stored.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.module.member.MemberListActivity;
import com.telnotix.stub.StoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a member from the member list: name of 4 to 20 bytes, an 11-digit phone not yet taken. */
@RunWith(RobolectricTestRunner.class)
public class MemberAddTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Dialog dialog;

    /** Opens the add dialog from the title bar, types name and phone and confirms; the toast. */
    private String add(MemberListActivity list, String name, String phone) throws Exception {
        ((ViewGroup) list.findViewById(R.id.topview_member_list)).getChildAt(4).performClick();
        AppDriver.idle(0);
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_member_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.et_member_phone)).setText(phone);
        // The toast is cleared first so the wait below sees only this attempt's toast and not one
        // left from an earlier add.
        ShadowToast.reset();
        AppDriver.clickDialog(R.id.dialog_sure);
        AppDriver.until("an answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addsAMemberWhoThenHeadsTheList() throws Exception {
        MemberListActivity list = MemberListTest.openMembers(server);
        assertEquals("注册成功", add(list, "张三", "13712345678"));
        // The two seeded members, the new one and the footer make 3 + 1 adapter entries.
        AppDriver.until("the new list", () -> MemberListTest.rows(list).getAdapter().getCount() == 3 + 1);
        assertEquals("张三", MemberListTest.text(MemberListTest.row(list, "137****5678"), R.id.tv_member_name));
        assertFalse(dialog.isShowing());
        // The new member is appended after the two seeded ones, at index 2.
        assertEquals("13712345678", server.members.getJSONObject(2).getString("mobile_phone"));
    }

    @Test
    public void refusesABadNameOrPhoneAndATakenPhone() throws Exception {
        MemberListActivity list = MemberListTest.openMembers(server);
        String nameRule = "用户名长度最少4个字符，最长20个字符";
        // "abc" is 3 bytes, one short of the minimum.
        assertEquals(nameRule, add(list, "abc", "13712345678"));
        // Ten CJK characters plus one letter come to more than 20 bytes, whether a CJK character
        // counts as two bytes or three.
        assertEquals(nameRule, add(list, "一二三四五六七八九十a", "13712345678"));
        assertEquals("请输入正确的手机号", add(list, "张三丰", "1371234567"));
        // This phone has eleven digits and is still refused, so the phone check looks at more than
        // the length.
        assertEquals("请输入正确的手机号", add(list, "张三丰", "23712345678"));
        // This phone is well formed but already belongs to a seeded member.
        assertEquals("该手机号已注册", add(list, "张三丰", "13900000001"));
        // Every refusal leaves the dialog open, and the server still holds only its two members.
        assertTrue(dialog.isShowing());
        assertEquals(2, server.members.length());
    }
}

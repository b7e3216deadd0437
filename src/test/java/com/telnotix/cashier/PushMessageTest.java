/*
 * Push messages are fed into the app through PushAgent's deliver and click, built by message() as
 * JSON in the shape the push service sends. The screen that the ActivityManager reports in front
 * is set by inFront, and it decides whether a delivered message shows a dialog. started() drains
 * the screens the app has opened, so each step checks only the screens it caused. Stored messages
 * are read back from the push_message table through PushMessageDbHelper.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.telnotix.module.basic.TelnoTixMainActivity;
import com.telnotix.module.other.MessageActivity;
import com.telnotix.module.other.WebActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.database.PushMessageDao;
import com.telnotix.util.db.helper.PushMessageDbHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        // one DAO per process on a device; each test here brings up a new application
        PushMessageDao.instance = null;
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A push message as the push service hands it in; extra as "key", "value", ... */
    static UMessage message(String id, String afterOpen, String url, String... extra) throws Exception {
        // Title and text are "标题" and "内容" followed by the id, so tests find a message's texts by
        // its id; org.json drops a key whose value is null, so a null url leaves no "url" key.
        JSONObject json = new JSONObject().put("msg_id", id).put("body", new JSONObject()
                .put("title", "标题" + id).put("text", "内容" + id).put("after_open", afterOpen).put("url", url));
        // With no pairs there is no "extra" key at all, rather than an empty object.
        if (extra.length > 0) {
            JSONObject pairs = new JSONObject();
            // Reads the arguments two at a time, so ("open_type", "message") gives
            // {"open_type":"message"}; an odd count throws ArrayIndexOutOfBoundsException on the
            // last key.
            for (int i = 0; i < extra.length; i += 2) {
                pairs.put(extra[i], extra[i + 1]);
            }
            json.put("extra", pairs);
        }
        return new UMessage(json);
    }

    /** The system reports top as the screen in front. */
    static void inFront(Activity top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top.getComponentName();
        // One task whose topActivity is the given screen's component replaces any tasks set
        // before.
        shadowOf((ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The app screens started since the last call, first started first. */
    static List<Intent> started() {
        List<Intent> intents = new ArrayList<Intent>();
        // Loops until the queue returns null, skipping intents without a component; inserting each
        // one at index 0 reverses the order in which the queue yields them.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                intents.add(0, i);
            }
        }
        return intents;
    }

    @Test
    public void aMessageInFrontIsStoredShownAndOpensTheMessageList() throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        String token = PushAgent.getInstance(main).getRegistrationId();
        // Waits until the stub has received this device's registration id, so the token upload has
        // finished before any message arrives.
        AppDriver.until("the device token", () -> server.devices.toString().contains("\"device_token\":\"" + token + "\""));
        // Called only to empty the queue of screens started during sign-in.
        started();

        inFront(main);
        PushAgent.getInstance(main).deliver(message("u1", "go_app", null, "open_type", "message"));
        AppDriver.idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("标题u1", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Exactly one id, u1, has been tracked, so the delivery is reported once.
        assertEquals(Collections.singletonList("u1"), UTrack.getInstance(main).getTrackedMsgIds());

        AppDriver.clickDialog(R.id.neadpay);
        assertFalse(dialog.isShowing());
        // Confirming the dialog starts two screens in order, the main screen and then the message
        // list; the list is started by hand so its texts can be read.
        List<Intent> opened = started();
        assertEquals(TelnoTixMainActivity.class.getName(), opened.get(0).getComponent().getClassName());
        Activity list = AppDriver.start(opened.get(1));
        assertEquals(MessageActivity.class, list.getClass());
        assertTrue(AppDriver.texts(list).contains("内容u1"));
    }

    @Test
    public void eachOpenTypeKeepsItsOwnExtra() throws Exception {
        // Each row holds an open type, the extra key it sends, and the push_message column that
        // must keep the value; goods_comment and goods_detail both send goods_id but keep it in
        // different columns.
        String[][] cases = {{"webview", "url", "webUrl"}, {"goods_list", "category_id", "category_id"},
                {"goods_comment", "goods_id", "goods_id_comment"}, {"goods_detail", "goods_id", "goods_id"},
                {"orders_detail", "order_id", "order_id"}};
        Context app = RuntimeEnvironment.getApplication();
        for (String[] c : cases) {
            PushAgent.getInstance(app).deliver(message(c[0], "go_app", null, "open_type", c[0], c[1], "v-" + c[0]));
        }
        // not in front: stored, no dialog
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Reads the table directly, so the check does not depend on how the app lists messages.
        Cursor row = new PushMessageDbHelper(app).getReadableDatabase().rawQuery("select * from push_message", null);
        while (row.moveToNext()) {
            String type = row.getString(row.getColumnIndexOrThrow("open_type"));
            for (String[] c : cases) {
                String kept = row.getString(row.getColumnIndexOrThrow(c[2]));
                // Only the column belonging to the row's own open type holds "v-" plus that type,
                // and every other case's column is null; for example, the goods_detail row has
                // goods_id "v-goods_detail" and goods_id_comment null.
                assertEquals(type + " " + c[2], c[0].equals(type) ? "v-" + type : null, kept);
            }
        }
        // One row per delivered message, five in all, so none was merged or dropped.
        assertEquals(cases.length, row.getCount());
    }

    @Test
    public void aTappedMessageOpensWhatItsOpenTypeNames() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String main = TelnoTixMainActivity.class.getName();
        String messages = MessageActivity.class.getName();
        String pushList = PushListActivity.class.getName();
        // Each case pairs a message with the class names it must start, in order: main and main
        // for "main", main and the list for "message" or no open_type, main and the push list for
        // goods_detail, the web screen alone for go_url, and the push list alone for go_custom.
        Object[][] cases = {
                {message("a", "go_app", null, "open_type", "main"), new String[]{main, main}},
                {message("b", "go_app", null, "open_type", "message"), new String[]{main, messages}},
                {message("c", "go_app", null, "open_type", "goods_detail", "goods_id", "5"), new String[]{main, pushList}},
                {message("d", "go_app", null), new String[]{main, messages}},
                {message("e", "go_url", "http://127.0.0.1/notice.html"), new String[]{WebActivity.class.getName()}},
                {message("f", "go_custom", null), new String[]{pushList}}};
        for (Object[] c : cases) {
            PushAgent.getInstance(app).click((UMessage) c[0]);
            List<String> names = new ArrayList<String>();
            for (Intent i : started()) {
                names.add(i.getComponent().getClassName());
            }
            // The msg_id labels which case failed.
            assertEquals(((UMessage) c[0]).msg_id, Arrays.asList((String[]) c[1]), names);
        }
    }

    @Test
    public void aMessageWhileTheListIsInFrontRefreshesTheList() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Delivered with no screen in front, so "old" is stored before the list opens.
        PushAgent.getInstance(app).deliver(message("old", "go_app", null));
        Activity list = AppDriver.start(new Intent(app, MessageActivity.class));
        inFront(list);
        PushAgent.getInstance(app).deliver(message("new", "go_app", null));
        AppDriver.idle(0);
        // The new message appears only after the dialog's version_yes button is pressed, which
        // refreshes the list shown in front.
        assertFalse(AppDriver.texts(list).contains("内容new"));
        AppDriver.clickDialog(R.id.version_yes);
        assertTrue(AppDriver.texts(list).contains("内容new"));
    }
}

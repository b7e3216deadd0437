/*
 * Puts ten messages in the push-message store and opens both message lists through the push
 * agent's clicks, one go_app and one go_custom. pagesAndMarksRead checks the same paging and read
 * marking on each list. It then sets the tapped message back to unread, so the second list starts
 * from the same state as the first.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.telnotix.model.PushMessage;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.database.PushMessageDao;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        // The DAO's static instance is cleared so this test does not reuse one held from an
        // earlier test.
        PushMessageDao.instance = null;
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The list's rows: eight at first, the rest at its end; a tap marks one read. */
    private static void pagesAndMarksRead(Activity list, int listId, Context app) throws Exception {
        ListView rows = (ListView) list.findViewById(listId);
        // Of the ten messages, eight show at first, newest first, so m9 heads the list.
        assertEquals(8, rows.getAdapter().getCount());
        assertEquals("内容m9", ((PushMessage) rows.getAdapter().getItem(0)).getContent());
        // Selecting the eighth and last row reaches the end of the list, which loads the remaining
        // two.
        rows.setSelection(7);
        AppDriver.idle(0);
        assertEquals(10, rows.getAdapter().getCount());

        rows.setSelection(0);
        AppDriver.idle(0);
        rows.getChildAt(0).performClick();
        PushMessageDao dao = new PushMessageDao(app);
        dao.loadMessagesNewestFirst();
        // Only the tapped first row is marked read (1); the next row stays 0.
        assertEquals(1, dao.messages.get(0).getStatus());
        assertEquals(0, dao.messages.get(1).getStatus());
        dao.updateStatus(0, "m9"); // unread again for the next list
    }

    @Test
    public void theListsShowEightAtATimeAndATapMarksOneRead() throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        for (int i = 0; i < 10; i++) {
            PushAgent.getInstance(main).deliver(PushMessageTest.message("m" + i, "go_app", null));
        }
        PushMessageTest.started();

        PushAgent.getInstance(main).click(PushMessageTest.message("m9", "go_app", null));
        // After a go_app click, the list is the second screen started; after a go_custom click
        // below, it is the first.
        pagesAndMarksRead(AppDriver.start(PushMessageTest.started().get(1)), R.id.lv_message, main);

        PushAgent.getInstance(main).click(PushMessageTest.message("m9", "go_custom", null));
        pagesAndMarksRead(AppDriver.start(PushMessageTest.started().get(0)), R.id.lv_push_list, main);
    }
}

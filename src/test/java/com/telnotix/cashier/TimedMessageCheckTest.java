/*
 * Drives the app under Robolectric against a local StoreServer to check what happens when the app
 * receives the "VIDEO_TIMER" broadcast. The first test expects staff messages to be fetched and
 * stored through PushMessageDao. It also expects a second tick to store nothing new. The second
 * test expects that an expired session stores nothing and opens LoginWithCodeActivity. Each test
 * gets its own server from AppDriver before it runs and stops it afterwards, so no sessions or
 * stored replies carry over between tests.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.telnotix.model.PushMessage;
import com.telnotix.module.enter.LoginWithCodeActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.database.PushMessageDao;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimedMessageCheckTest {
    /**
     * Set fresh in startServer for each test. The tests change its sessions and actions maps
     * directly to shape the server's replies.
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

    /**
     * Builds a new dao and loads it on every call, so each poll inside AppDriver.until reads
     * whatever has been stored by then rather than a list captured earlier.
     */
    private static PushMessageDao stored(Activity activity) {
        PushMessageDao dao = new PushMessageDao(activity);
        dao.loadMessagesNewestFirst();
        return dao;
    }

    @Test
    public void theTimerFetchesTheStaffMessagesAndStoresThem() throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        // setPackage limits the broadcast to the app's own package. The asserts below expect the
        // app to react by asking the server for messages and storing the reply.
        main.sendBroadcast(new Intent("VIDEO_TIMER").setPackage(main.getPackageName()));
        AppDriver.until("the staff messages", () -> stored(main).messages.size() == 2);
        // the shop-wide message and the cashier's own, not the manager's
        PushMessage first = stored(main).messages.get(1);
        // With the list loaded newest first, m102 is at index 1 and m101 at index 0. A freshly
        // fetched message is expected to be stored with status 0.
        assertEquals("m102", first.getMsgId());
        assertEquals("收银员小王：本周六排早班", first.getContent());
        assertEquals(0, first.getStatus());
        assertEquals("m101", stored(main).messages.get(0).getMsgId());

        // the next tick gets nothing that was handed out already
        AtomicInteger asked = new AtomicInteger();
        // Keeps the server's own inbox action and wraps it, so the reply stays unchanged while
        // every request to admin/message adds one to asked.
        StoreServer.Action inbox = server.actions.get("admin/message");
        server.actions.put("admin/message", call -> {
            asked.incrementAndGet();
            return inbox.run(call);
        });
        main.sendBroadcast(new Intent("VIDEO_TIMER").setPackage(main.getPackageName()));
        // Waiting for the request alone is not enough; the idle that follows gives the app time to
        // handle the reply, so the size check sees anything a repeated message would have added.
        AppDriver.until("the second check", () -> asked.get() == 1);
        AppDriver.idle(1);
        assertEquals(2, stored(main).messages.size());
    }

    @Test
    public void anExpiredSessionStoresNothingAndOpensSignIn() throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        // Dropping every session makes the sid the app signed in with unknown to the server, which
        // stands for an expired session.
        server.sessions.clear();
        main.sendBroadcast(new Intent("VIDEO_TIMER").setPackage(main.getPackageName()));
        // Looks through the intents recorded by PushMessageTest.started() for one whose component
        // is LoginWithCodeActivity.
        AppDriver.until("the sign-in screen", () -> PushMessageTest.started().stream()
                .anyMatch(i -> LoginWithCodeActivity.class.getName().equals(i.getComponent().getClassName())));
        assertEquals(0, stored(main).messages.size());
    }
}

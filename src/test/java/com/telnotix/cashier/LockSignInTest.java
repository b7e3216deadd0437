/*
 * Drives the gesture lock at sign-in through the app's own screens. lockScreen signs in, sets a
 * four-dot pattern, can turn on protection in the settings, and then calls leave. leave backs out
 * of the main menu and checks that the sign-in screen starts, then the lock over it. miss draws a
 * wrong pattern and waits for the view to reset, so the tests can count misses one at a time. Each
 * test gets its own stub server, started before it and stopped after it.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telnotix.module.basic.TelnoTixMainActivity;
import com.telnotix.module.enter.LoginWithCodeActivity;
import com.telnotix.module.lock.SK_LockActivity;
import com.telnotix.module.lock.view.LockPatternView;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gesture lock at sign-in: the shop's lock opens before the staff sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LockSignInTest {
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
     * Signs in, sets the pattern 0-1-2-5 from the main menu's prompt (and the protection, if asked),
     * leaves the main menu for sign-in: the lock screen shown over it.
     */
    static Activity lockScreen(StoreServer server, boolean protect) throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        AppDriver.clickDialog(R.id.neadpay);
        // The prompt's dialog is confirmed first, so the next screen started from the main menu is
        // the gesture setup; the pattern drawn here is stored as "0125".
        GestureLockTest.setPattern(AppDriver.next(main), 0, 1, 2, 5);
        if (protect) {
            AppDriver.click(main, R.id.main_setting);
            // Protection is the cb_destroy box on the gesture settings page; with it on, the tests
            // expect five misses to clear the lock.
            AppDriver.click(SettingsTest.open(AppDriver.next(main), R.id.ll_set_gesture), R.id.cb_destroy);
        }
        return leave(main);
    }

    /** Leaves the main menu for sign-in: the lock screen shown over it. */
    static Activity leave(Activity main) throws Exception {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key alone does not leave the main menu: its confirm dialog must be accepted
        // before the sign-in screen starts.
        AppDriver.clickDialog(R.id.neadpay);
        Activity login = AppDriver.next(main);
        assertEquals(LoginWithCodeActivity.class, login.getClass());
        // The lock is started from the sign-in screen, not from the main menu, so it is read from
        // the sign-in screen's started screens.
        Activity lock = AppDriver.next(login);
        assertEquals(SK_LockActivity.class, lock.getClass());
        return lock;
    }

    /** Draws a wrong pattern and waits until the screen takes input again. */
    static void miss(Activity lock) throws InterruptedException {
        GestureLockTest.draw(lock, 3, 4, 5);
        LockPatternView view = lock.findViewById(R.id.lock_pattern);
        // The view returns to Correct once it has cleared the miss; waiting for that keeps each
        // call to one finished miss before the next is drawn.
        AppDriver.until("input again", () -> view.getDisplayMode() == LockPatternView.DisplayMode.Correct);
    }

    @Test
    public void theRightPatternSignsInWithTheStoredToken() throws Exception {
        Activity lock = lockScreen(server, false);
        // The uid is blanked so that the 1001 checked at the end can only come from the sign-in
        // that the right pattern makes with the stored token.
        PreferenceUtils.putString(lock, "userInfo", "uid", "");
        GestureLockTest.draw(lock, 0, 1, 2, 5);
        // The lock finishes only after the token's check has answered, so the next screen is read
        // only after that.
        AppDriver.until("the token's check", () -> lock.isFinishing());
        Activity main = AppDriver.next(lock);
        assertEquals(TelnoTixMainActivity.class, main.getClass());
        assertTrue(main.getIntent().getBooleanExtra("signIn", false));
        assertEquals("1001", PreferenceUtils.getString(lock, "userInfo", "uid"));
    }

    @Test
    public void withoutProtectionMissesAreNotCountedAndForgettingClearsTheLock() throws Exception {
        Activity lock = lockScreen(server, false);
        for (int i = 0; i < 5; i++) {
            miss(lock);
        }
        // Five misses would clear a protected lock, but with protection off the lock stays open
        // and the tip shows no count of tries left.
        assertFalse(lock.isFinishing());
        assertEquals("手势密码错误，", ((TextView) lock.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals("0125", GestureLockTest.lock(lock).getLock_pattern());

        // Forgetting the pattern closes the screen and turns the lock off, but keeps the account
        // the lock belongs to.
        AppDriver.click(lock, R.id.tv_forget);
        assertTrue(lock.isFinishing());
        assertFalse(GestureLockTest.lock(lock).isOpen());
        assertEquals("cashier", GestureLockTest.lock(lock).getAccount());
    }

    @Test
    public void withProtectionFiveMissesClearTheLock() throws Exception {
        Activity lock = lockScreen(server, true);
        miss(lock);
        // With protection on, each miss shows the tries left: five allowed, one used, four left.
        assertEquals("手势密码错误，还能输4次", ((TextView) lock.findViewById(R.id.tv_tips)).getText().toString());
        for (int i = 0; i < 3; i++) {
            miss(lock);
        }
        // After four misses the lock is still up; the fifth miss below closes it and clears both
        // the open flag and the stored pattern.
        assertFalse(lock.isFinishing());
        GestureLockTest.draw(lock, 3, 4, 5);
        assertTrue(lock.isFinishing());
        assertFalse(GestureLockTest.lock(lock).isOpen());
        assertFalse(GestureLockTest.lock(lock).isSet());
    }
}

/*
 * Tests setting the gesture lock and switching it, and supplies helpers that other tests reuse:
 * draw, setPattern, tap, tips and lock. The draw helper feeds the pattern view touch events over
 * its 3x3 grid. The setPattern helper draws twice, as the set-lock screen asks. The lock helper
 * reads the shop's lock record, which is found by the stored API address. A stored pattern is its
 * cell indices joined as text, so cells 0, 4, 8, 5 become "0485".
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.telnotix.consts.StreetDao;
import com.telnotix.model.street.STREETITEM;
import com.telnotix.module.lock.SK_LockFStartActivity;
import com.telnotix.module.lock.SK_SetLockActivity;
import com.telnotix.module.lock.view.LockPatternView;
import com.telnotix.module.setting.SetGestureActivity;
import com.telnotix.stub.StoreServer;
import com.telnotix.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Setting the gesture lock: the pattern drawn twice, the lock and its protection switched. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Draws the cells (0 to 8, row by row) on the screen's pattern view with one finger. */
    static void draw(Activity activity, int... cells) throws InterruptedException {
        LockPatternView view = activity.findViewById(R.id.lock_pattern);
        // The width of one cell, from the content width split into three; the same width is used
        // vertically, so cells are taken to be square.
        float side = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        long time = SystemClock.uptimeMillis();
        // Runs one step more than there are cells, because the last step repeats the last cell to
        // lift the finger. For cells 0, 4, 8 the events are DOWN at 0, MOVE at 4, MOVE at 8 and UP
        // at 8. With no cells, the index becomes -1 and the array access throws.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The centre of the cell: cell 5 is column 2, row 1, so x is left padding plus 2.5
            // cells and y is top padding plus 1.5 cells.
            float x = view.getPaddingLeft() + (cell % 3 + 0.5f) * side;
            float y = view.getPaddingTop() + (cell / 3 + 0.5f) * side;
            // Every event shares the first down time and comes 20 ms after the one before, so the
            // view reads them as one gesture.
            MotionEvent event = MotionEvent.obtain(time, time + i * 20, action, x, y, 0);
            view.dispatchTouchEvent(event);
            // Each event goes back to the pool once the view has handled it.
            event.recycle();
        }
        AppDriver.idle(0);
    }

    static String tips(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString();
    }

    /** The shop's lock record. */
    static STREETITEM lock(Activity activity) {
        // Keyed by the API address under the appApi/api preference, the same preference that
        // HistoryOrdersTest.errorPages overwrites.
        return new StreetDao(activity).getStreetByApi(PreferenceUtils.getString(activity, "appApi", "api"));
    }

    /** Sets the pattern on the set-lock screen: drawn, then drawn again. */
    static void setPattern(Activity setLock, int... cells) throws InterruptedException {
        draw(setLock, cells);
        // Checked between the two drawings so that a refused first drawing fails here, not later.
        assertEquals("请再次绘制解锁图案", tips(setLock));
        draw(setLock, cells);
    }

    /** Ticks a check box as a finger does (pressed, then clicked). */
    static void tap(Activity activity, int id) throws InterruptedException {
        CheckBox box = activity.findViewById(id);
        // The box is pressed only while the click runs, then released.
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
        AppDriver.idle(0);
    }

    @Test
    public void aPatternIsSetAndTheLockAndItsProtectionAreSwitched() throws Exception {
        Activity settings = SettingsTest.settings(server);
        Activity finger = SettingsTest.open(settings, R.id.ll_set_finger);
        // With no pattern set, ticking the lock raises a dialog; confirming it leads to the intro
        // screen and then to the set-lock screen.
        tap(finger, R.id.cb_lock);
        AppDriver.clickDialog(R.id.neadpay);
        Activity intro = AppDriver.next(finger);
        assertEquals(SK_LockFStartActivity.class, intro.getClass());
        AppDriver.click(intro, R.id.btn_set_lock);
        Activity setLock = AppDriver.next(intro);
        setPattern(setLock, 0, 4, 8, 5);
        // Once the second drawing matches, the set-lock screen saves the record and finishes.
        assertTrue(setLock.isFinishing());
        STREETITEM lock = lock(setLock);
        assertEquals("0485", lock.getLock_pattern());
        assertTrue(lock.isSet() && lock.isOpen());
        // The record belongs to the signed-in account.
        assertEquals("cashier", lock.getAccount());

        Activity switches = SettingsTest.open(settings, R.id.ll_set_gesture);
        assertTrue(((CheckBox) switches.findViewById(R.id.cb_lock)).isChecked());
        assertTrue(AppDriver.texts(switches).contains("关闭手势密码"));
        // Turning protection on does not touch the pattern; turning the lock off keeps the
        // pattern, the protection and the set flag.
        AppDriver.click(switches, R.id.cb_destroy);
        assertTrue(lock(switches).isProtect());
        AppDriver.click(switches, R.id.cb_lock);
        lock = lock(switches);
        assertFalse(lock.isOpen());
        assertTrue(lock.isProtect() && lock.isSet());
        assertEquals("0485", lock.getLock_pattern());
        AppDriver.click(switches, R.id.reset);
        Intent reset = AppDriver.nextIntent(switches);
        assertEquals(SK_SetLockActivity.class.getName(), reset.getComponent().getClassName());

        // A pattern set anew is kept when a switch is tapped back on the switch screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(switches);
        setPattern(AppDriver.start(reset), 2, 4, 6);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(switches);
        AppDriver.click(switches, R.id.cb_destroy);
        assertEquals("246", lock(switches).getLock_pattern());
    }

    @Test
    public void tooShortAPatternOrADifferentSecondDrawingIsRefused() throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        AppDriver.clickDialog(R.id.neadpay);
        Activity setLock = AppDriver.next(main);
        assertEquals(SK_SetLockActivity.class, setLock.getClass());

        // Two cells are below the three-cell minimum, so the drawing is refused.
        draw(setLock, 0, 1);
        assertEquals("至少连接3个点，请重新绘制", tips(setLock));
        // Waits for the view to leave its error display before drawing again.
        AppDriver.until("input again", () -> ((LockPatternView) setLock.findViewById(R.id.lock_pattern)).getDisplayMode() == LockPatternView.DisplayMode.Correct);
        draw(setLock, 0, 1, 2);
        assertEquals("请再次绘制解锁图案", tips(setLock));
        // The same cells in the reverse order give "210", not "012", so the second drawing does
        // not match and the screen returns to its first step.
        draw(setLock, 2, 1, 0);
        assertEquals("与上次绘制不一致，请重新设置", tips(setLock));
        AppDriver.until("the first step again", () -> "请绘制解锁图案".equals(tips(setLock)));
        // A refused or mismatched drawing saves nothing.
        assertFalse(lock(setLock).isSet());

        setPattern(setLock, 6, 7, 8);
        assertEquals("手势密码设置成功", tips(setLock));
        assertEquals("678", lock(setLock).getLock_pattern());
    }

    /** Nothing starts SetGestureActivity: it is started by its Intent. */
    @Test
    public void theGestureSwitchScreenTurnsItsLockOnOnceAGestureIsSet() throws Exception {
        Activity main = AppDriver.signIn(server, "cashier", "cashier123");
        Activity gesture = AppDriver.start(new Intent(main, SetGestureActivity.class));
        AppDriver.click(gesture, R.id.guseter_fragment_function_open);
        // With no gesture set yet, tapping open does not enable the lock.
        assertFalse(PreferenceUtils.getBoolean(gesture, "guster_setting", "issupport_guster_lock", false));

        // Marks a gesture as set directly in preferences, which is the condition that lets the
        // switch turn on.
        PreferenceUtils.putBoolean(gesture, "guster_setting", "ishave_set_guster", true);
        AppDriver.click(gesture, R.id.guseter_fragment_function_open);
        assertTrue(PreferenceUtils.getBoolean(gesture, "guster_setting", "issupport_guster_lock", false));
        assertEquals("手势密码已经启用", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.VISIBLE, gesture.findViewById(R.id.guseter_fragment_resetll).getVisibility());

        AppDriver.click(gesture, R.id.guster_fragment_reset_ll);
        assertEquals(SK_SetLockActivity.class.getName(), AppDriver.nextIntent(gesture).getComponent().getClassName());
    }
}

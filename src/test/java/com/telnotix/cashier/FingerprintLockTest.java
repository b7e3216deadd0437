/*
 * Tests the fingerprint switch in the settings and unlocking with a finger at sign-in.
 * Robolectric's fingerprint manager shadow acts as the sensor: each test makes the next
 * authentication succeed or fail. Before each test the setup declares the fingerprint feature,
 * says hardware is present and enrols one finger. The fingerprintSetting helper sets the gesture
 * pattern 0-1-2-5 before it opens the fingerprint setting, and the first test expects that pattern
 * to be kept once the finger is accepted.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.CheckBox;

import com.telnotix.module.basic.TelnoTixMainActivity;
import com.telnotix.stub.StoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

/** The fingerprint lock, with Robolectric's fingerprint manager as the sensor. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintLockTest {
    private StoreServer server;
    private ShadowFingerprintManager sensor;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.server();
        // Declares the feature, detected hardware and one enrolled finger, so the app finds a
        // usable sensor.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Assigned by fingerprintSetting; the unlock test leaves from it to reach the lock screen.
     */
    private Activity main;

    /** Signed in with a gesture set: the fingerprint setting screen. */
    private Activity fingerprintSetting() throws Exception {
        main = AppDriver.signIn(server, "cashier", "cashier123");
        // Confirms the dialog shown after sign-in, which opens the set-lock screen where the
        // pattern is drawn.
        AppDriver.clickDialog(R.id.neadpay);
        GestureLockTest.setPattern(AppDriver.next(main), 0, 1, 2, 5);
        AppDriver.click(main, R.id.main_setting);
        return SettingsTest.open(AppDriver.next(main), R.id.ll_set_finger);
    }

    @Test
    public void aScannedFingerTurnsTheLockOnAndUnlocksAtSignIn() throws Exception {
        Activity finger = fingerprintSetting();
        GestureLockTest.tap(finger, R.id.cb_lock);
        // The sensor accepts the finger that ticking the box asked for; the box stays ticked and
        // the lock record turns fingerprint on.
        sensor.authenticationSucceeds();
        AppDriver.idle(0);
        assertTrue(((CheckBox) finger.findViewById(R.id.cb_lock)).isChecked());
        assertTrue(GestureLockTest.lock(finger).isFingerPrintOpen());
        // Cells 0, 1, 2 and 5 are stored as the string "0125".
        assertEquals("0125", GestureLockTest.lock(finger).getLock_pattern());

        // Leaving the app brings up the lock screen, and a matching finger there unlocks it.
        Activity lock = LockSignInTest.leave(main);
        sensor.authenticationSucceeds();
        AppDriver.until("the token's check", lock::isFinishing);
        assertEquals(TelnoTixMainActivity.class, AppDriver.next(lock).getClass());
    }

    @Test
    public void aFingerThatIsNotKnownLeavesTheLockOff() throws Exception {
        Activity finger = fingerprintSetting();
        GestureLockTest.tap(finger, R.id.cb_lock);
        sensor.authenticationFails();
        AppDriver.idle(0);
        // An unknown finger shows this toast, the box is unticked again and the record keeps
        // fingerprint off.
        assertEquals("指纹验证失败", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) finger.findViewById(R.id.cb_lock)).isChecked());
        assertFalse(GestureLockTest.lock(finger).isFingerPrintOpen());
    }
}

/*
 * Checks where the app goes after the splash screen. On a first start the guide opens, and its
 * enter button leads to the shop list. A later start goes straight to the shop list. afterSplash
 * launches the app, advances the splash with play, grants the permission request and returns the
 * next screen. The second test sets the isSettingGo preference first, so the guide behaves as if
 * opened from settings.
 */
package com.telnotix.cashier;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.telnotix.module.enter.GalleryImageActivity;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Activity afterSplash() throws Exception {
        Activity splash = AppDriver.launch();
        AppDriver.play(splash, 2.5);
        AppDriver.grant(splash);
        return AppDriver.next(splash);
    }

    @Test
    public void firstStartShowsTheGuideAndLaterStartsTheShopList() throws Exception {
        Activity guide = afterSplash();
        assertEquals(GalleryImageActivity.class, guide.getClass());
        AppDriver.click(guide, R.id.gallery_enter);
        assertEquals(StreetMainActivity.class, AppDriver.next(guide).getClass());

        // The second afterSplash in the same test starts after the guide was passed once, so the
        // shop list comes up directly.
        assertEquals(StreetMainActivity.class, afterSplash().getClass());
    }

    @Test
    public void theGuideOpenedFromSettingsOnlyCloses() throws Exception {
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "setting", "isSettingGo", true);
        Activity guide = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), GalleryImageActivity.class));
        AppDriver.click(guide, R.id.gallery_enter);
        // Opened with isSettingGo set, the guide starts no other screen when entered.
        assertEquals(null, AppDriver.next(guide));
        // Read with default true, isFirstRun still comes back true, so closing this guide does not
        // mark the first run as done.
        assertEquals(true, PreferenceUtils.getBoolean(guide, "setting", "isFirstRun", true));
    }
}

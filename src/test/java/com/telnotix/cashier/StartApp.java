package com.telnotix.cashier;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): boots the app from its launcher, lets the splash run out, grants the
 * permission it asks for, and saves each screen it reaches with the texts shown: the guide on a
 * first run, then the shop list and its Add and settings tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void tour() throws Exception {
        Activity splash = AppDriver.launch();
        show(splash, "1-splash");
        AppDriver.play(splash, 2.5);
        AppDriver.grant(splash);
        Activity guide = AppDriver.next(splash);
        show(guide, "2-guide");
        AppDriver.click(guide, R.id.gallery_enter);
        Activity shops = AppDriver.next(guide);
        show(shops, "3-shop-list");
        AppDriver.click(shops, R.id.tabitemtwo);
        show(shops, "4-add");
        AppDriver.click(shops, R.id.home_stting);
        show(shops, "5-settings");
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println(name + " " + activity.getClass().getSimpleName() + " -> " + AppDriver.shot(activity, name)
                + "\n    " + AppDriver.texts(activity));
    }
}

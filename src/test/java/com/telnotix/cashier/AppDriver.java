package com.telnotix.cashier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.telnotix.stub.StoreServer;
import com.telnotix.util.PreferenceUtils;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a person would, under Robolectric: starts the launcher that the manifest
 * declares, follows each screen to the next one it starts, answers permission requests, and shows
 * what a screen displays.
 */
public final class AppDriver {
    private AppDriver() {
    }

    /** The launcher activity of the manifest, started as the system would. */
    public static Activity launch() throws Exception {
        // Screens of an earlier test in this JVM stay registered with the process-wide event bus.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        TelnoTixApplication app = (TelnoTixApplication) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle(0);
        return controller.get();
    }

    /** Lets the main thread run for that long, while replies from other threads come in. */
    public static void idle(double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + 200;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
            seconds = 0;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Lets the screen run for that long, drawing its frames as the display would, so that view
     * animations run and end.
     */
    public static void play(Activity activity, double seconds) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int ms = 0; ms <= seconds * 1000; ms += 50) {
            root.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        idle(0);
    }

    /** Runs until condition holds, failing after ten seconds. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            Assert.assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(0);
        }
    }

    /**
     * The store's stand-in server on a free port, with the app's cloud setting (prefs appApi/cloud)
     * pointed at it.
     */
    public static StoreServer server() throws Exception {
        StoreServer server = new StoreServer(new File("stubs/server/store.json")).start(0);
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "appApi", "cloud", server.apiUrl() + "?url=");
        return server;
    }

    /** From the launcher through the splash and, on a first run, the guide to the shop list. */
    public static Activity shopList() throws Exception {
        Activity splash = launch();
        play(splash, 2.5);
        grant(splash);
        Activity next = next(splash);
        if (next instanceof com.telnotix.module.enter.GalleryImageActivity) {
            click(next, R.id.gallery_enter);
            next = next(next);
        }
        return next;
    }

    /** Adds the server's shop by its address on the Add tab; the shop's start screen. */
    public static Activity addShop(Activity shopList, StoreServer server) throws Exception {
        click(shopList, R.id.tabitemtwo);
        type(shopList, R.id.add_api, server.apiUrl());
        click(shopList, R.id.add_loginbtn);
        until("the shop to open", () -> shadowOf(shopList).peekNextStartedActivity() != null);
        return next(shopList);
    }

    /** From the shop list: adds the shop and lets its start screen run; that screen. */
    public static Activity signInScreen(StoreServer server) throws Exception {
        Activity opening = addShop(shopList(), server);
        play(opening, 1.5);
        return opening;
    }

    /** From the shop list: adds the shop, signs in with name and password; the main menu. */
    public static Activity signIn(StoreServer server, String name, String password) throws Exception {
        Activity login = next(signInScreen(server));
        type(login, R.id.login_user_edit, name);
        type(login, R.id.login_password_edit, password);
        click(login, R.id.login_enter);
        until("sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** Clicks the view id of the dialog shown last. */
    public static void clickDialog(int id) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(0);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Starts the next app screen that from started (system screens passed over), or null. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = nextIntent(from);
        return intent == null ? null : start(intent);
    }

    /** The next app screen that from started (system screens passed over), or null. */
    public static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Answers the screen's permission request, if it made one, as the user would: yes to all. */
    public static void grant(Activity activity) throws InterruptedException {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = PackageManager.PERMISSION_GRANTED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle(0);
    }

    public static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** The texts of the visible text views, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Saves the screen as target/screens/name.png. */
    public static File shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}

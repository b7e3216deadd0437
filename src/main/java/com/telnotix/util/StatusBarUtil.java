/*
 * Sets an activity's status bar colour from Android 5.0 on and, from 6.0 on, asks for dark icons
 * when the bar is light.
 */
package com.telnotix.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Colours the status bar; a light bar gets dark icons.
 */
public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, boolean lightStatusBar, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds for the colour to show.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && lightStatusBar) {
            View decor = activity.getWindow().getDecorView();
            // The flag is ORed in so the view's other flags stay; passing false never clears it.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}

/*
 * Helpers about other apps on the device: isInstalled asks the application context's package
 * manager for the package, and openApp starts a package's launch intent when it has one.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.telnotix.cashier.TelnoTixApplication;

/**
 * Other apps on the device.
 */
public class AppUtil {

    public static boolean isInstalled(String packageName) {
        try {
            // Flags 0 asks for no extra package details; NameNotFoundException means the package
            // is absent.
            TelnoTixApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null intent, for a missing package or one with no launcher entry, means nothing is
        // started.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}

/*
 * Wraps the runtime permission flow for a screen. requestPermissions stores the callback and the
 * rationale, then either answers at once when every permission is held or asks the system and
 * waits for onRequestPermissionsResult. A denial that the system will no longer explain leads to a
 * dialog offering the app's settings page. Only the latest callback is kept, so a second request
 * made before the first is answered replaces it.
 */
package com.telnotix.module.basic;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

/**
 * A screen that asks for runtime permissions: requestPermissions and exactly one of
 * onPermissionGranted or onPermissionDenied follows, except when the user goes to the settings
 * page.
 */
public abstract class PermissionActivity extends BaseActivity {

    /**
     * Marks this class's own requests; results carrying any other code are ignored.
     */
    private static final int REQUEST_CODE = 989;
    private PermissionCallback callback;
    private String rationaleMessage;

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    protected void requestPermissions(String rationale, PermissionCallback cb, @NonNull String... permissions) {
        this.callback = cb;
        this.rationaleMessage = rationale;
        // Below Android M hasPermissions is always true, so the callback runs at once without a
        // system prompt.
        if (hasPermissions(permissions)) {
            callback.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    protected boolean hasPermissions(@NonNull String... permissions) {
        // Before M, permissions are granted at install time, so there is nothing to check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result, as when the request is cancelled, counts as a denial.
        if (grantResults.length == 0) {
            callback.onPermissionDenied();
            return;
        }
        // Stops at the first denied permission. For example, with results [granted, denied] only
        // the second entry is checked for a rationale, and onPermissionGranted is never called.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // When a denial comes with no rationale to show, the system will not ask again, so
                // the settings page is left as the way to grant the permission.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    showSettingsDialog();
                } else {
                    callback.onPermissionDenied();
                }
                return;
            }
        }
        callback.onPermissionGranted();
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. Going to settings calls
     * neither callback method.
     */
    private void showSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(rationaleMessage)
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        // NEW_TASK opens the settings page in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onPermissionDenied();
                    }
                })
                .show();
    }
}

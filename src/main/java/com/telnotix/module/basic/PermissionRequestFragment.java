/*
 * Lets a fragment subclass ask for runtime permissions and get one granted-or-denied answer
 * through PermissionCallback. requestPermissionsThen stores the callback and the rationale in
 * fields. It answers at once when every permission is already held; otherwise it asks the system.
 * onRequestPermissionsResult later reads those same fields, so a second call made before the
 * result arrives replaces them. When a denial can no longer be asked again, a dialog showing the
 * stored rationale offers the app's system settings page instead of reporting the denial directly.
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

public abstract class PermissionRequestFragment extends BaseFragment {

    /**
     * Fixed request code passed with every request this class makes.
     */
    private static final int requestCode = 988;
    /**
     * Set by requestPermissionsThen, then read when results or dialog clicks arrive; each new call
     * overwrites both fields.
     */
    private PermissionCallback callback;
    private String rationaleMessage;

    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }

    // 权限请求入口
    protected void requestPermissionsThen(String rationale, PermissionCallback cb, @NonNull String... permissions){
        // cb is invoked later without a null check, so it must not be null.
        this.callback = cb;
        this.rationaleMessage = rationale;
        if (hasPermissions(permissions)) {//权限全部都已授予，直接回调
            callback.onGranted();
        } else {//去请求权限
            requestPermissions(permissions, requestCode);
        }
    }

    protected boolean hasPermissions(@NonNull String... permissions){
        // Before Android 6.0 (M), permissions are granted at install time, so every permission
        // counts as held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkPermissionsGranted(permissions);
        }
        return true;
    }

    //检查是否全部授权
    private boolean checkPermissionsGranted(@NonNull String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {//只要有一个权限没有被授予就返回false
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Starts true only if there is at least one result. For example, {GRANTED, GRANTED} stays
        // true and onGranted fires, while {GRANTED, DENIED} is cleared at index 1 and only the
        // branch inside the loop reports.
        boolean isAllGranted = grantResults.length > 0;
        // Stops at the first denial. If the system will no longer ask, for example after "don't
        // ask again", the settings dialog is shown instead of onDenied. An empty grantResults
        // means the request was interrupted, so onDenied is called.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    showSettingsDialog();
                } else {
                    callback.onDenied();
                }
                break;
            }
        }
        // A denial has already been reported inside the loop, so the else branch here only covers
        // an empty result array.
        if (isAllGranted) {
            callback.onGranted();
        } else if (grantResults.length == 0) {
            callback.onDenied();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showSettingsDialog() {
        // The dialog cannot be cancelled by Back or an outside touch. Cancel reports onDenied,
        // while choosing settings reports nothing to the callback.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(rationaleMessage)
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        openAppSettings();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDenied();
                    }
                })
                .show();
    }

    private void openAppSettings() {
        // Opens this app's own details page in system settings, where permissions can be switched
        // on by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package-scheme URI carrying this app's package name selects which app's page is shown.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}

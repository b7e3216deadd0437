// Stand-in for the portrait scanner base cn.itguy.zxingportrait: only the members this app uses; not the vendor's code.
package cn.itguy.zxingportrait;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Tells the user a code was read: a short vibration, when the app holds the VIBRATE permission.
 */
public class ScanFeedback {

    private static final long VIBRATE_MS = 200L;

    private final Context context;

    public ScanFeedback(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public void onScanSuccess() {
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.VIBRATE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_MS);
        }
    }
}

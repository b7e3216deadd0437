package com.telnotix.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.telnotix.model.DEVICE;

import java.util.UUID;

/**
 * What the requests tell the server about this device.
 */
public class DeviceInfoUtil {

    /**
     * Saves the device as deviceInfo/device: its id, client "android" and code "8031".
     */
    public static void initDeviceInfo(Context context) {
        DEVICE device = new DEVICE();
        device.setUdid(getUdid(context));
        device.setClient("android");
        device.setCode("8031");
        PreferenceUtils.putObject(context, "deviceInfo", "device", device);
    }

    /**
     * The system's id of this device, or one made once and kept when the system has none.
     */
    public static String getUdid(Context context) {
        String udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(udid)) {
            udid = PreferenceUtils.getString(context, "deviceInfo", "udid");
            if (TextUtils.isEmpty(udid)) {
                udid = UUID.randomUUID().toString().replace("-", "");
                PreferenceUtils.putString(context, "deviceInfo", "udid", udid);
            }
        }
        return udid;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceType() {
        return Build.MANUFACTURER;
    }
}

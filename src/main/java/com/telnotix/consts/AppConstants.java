/*
 * Holds app-wide constants: the package name, storage paths built from it, debug and mode flags,
 * and request codes. The final fields are compile-time constants, which javac copies into each
 * caller.
 */
package com.telnotix.consts;

public class AppConstants {
    /** 空字符串 */
    public static final String EMPTY_STRING = "";
    /** 接口地址 */
    public static final String BASE_URL = "https://cloud.cashier-api.example/sites/api/?url=";
    /** 包名 */
    public static final String PACKAGE_NAME = "com.telnotix.cashier";
    /** 版本名称 */
    public static final String VERSION_NAME = "1.25.0";
    /**
     * This flag is final, unlike isDebugLog and isAutoUpdate, so it cannot be switched at runtime,
     * and any change needs its callers recompiled.
     */
    public static final boolean IS_DEBUG = true;
    /** 登录背景图片的保存地址 */
    public static final String LOGIN_BG_PATH = "sdcard/android/data/" + PACKAGE_NAME + "/login_bg.jpg";
    /** 我的商店头像图片的保存地址 */
    public static final String PROFILE_PHOTO_PATH = "sdcard/android/data/" + PACKAGE_NAME + "/profile_photo";
    /** 收银台样式本地图片保存地址 **/
    public static final String CACHE_PATH = "sdcard/Android/data/"+ AppConstants.PACKAGE_NAME +"/cache";

    /** 是否打印log */
    public static boolean isDebugLog = false;
    /**
     * A non-final static field, so any code may change it at runtime and the whole process sees
     * the new value.
     */
    public static boolean isAutoUpdate = true;
    /** 无网络模式默认false */
    public static boolean isOfflineMode = false;

    public static final int REQUEST_CODE_FIRST = 1000;
    public static final int REQUEST_CODE_SECOND = 1001;
    public static final int REQUEST_CODE_THIRD = 1004;
}

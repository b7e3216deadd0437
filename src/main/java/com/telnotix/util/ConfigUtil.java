/*
 * Keeps cashier input settings in the "setting" SharedPreferences file: member card length, goods
 * SN length and type, and whether shop verification codes are on. It also reads version info from
 * the package manager. Each getter falls back to a default when the key is missing or holds a
 * value of another type, which shows up as ClassCastException. Each setter writes with commit, so
 * the value is on disk when the call returns.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;

public class ConfigUtil {
    
    public static final int NO_LENGTH_LIMIT = -1;
    
    private ConfigUtil() {}
    
    /**
     * get the configured input length of the member card.
     */
    public static int getMemberCardLength(Context context) {
        
        try {
            // A missing or wrongly typed value yields 16 here, and getDefaultMemberCardLength is
            // not consulted.
            return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("membercard_length", 16);
        } catch (ClassCastException e) {
            return 16;
        }
    }
    
    public static int getDefaultMemberCardLength(Context context) {
        return NO_LENGTH_LIMIT;
    }
    
    public static void setMemberCardLength(Context context, int length) {
        // Any int is stored as given, including NO_LENGTH_LIMIT.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("membercard_length", length).commit();
    }

    public static boolean isShopVerificationCode(Context context) {
        try {
            return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("SHOP_VERIFICATION_CODE", false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    public static void setShopVerificationCode(Context context, boolean shop_verification_code) {
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("SHOP_VERIFICATION_CODE", shop_verification_code).commit();
    }

    public static int getGoodsSnLength(Context context) {
        try {
            // Unlike the member card length, the fallback here comes from getDefaultGoodsSnLength,
            // so a missing or wrongly typed value gives 13.
            return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("goodssn_length", getDefaultGoodsSnLength(context));
        } catch (ClassCastException e) {
            return getDefaultGoodsSnLength(context);
        }
    }
    
    public static int getDefaultGoodsSnLength(Context context) {
        return 13;
    }
    
    public static void setGoodsSnLength(Context context, int length) {
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("goodssn_length", length).commit();
    }
    
    public static enum GoodsSnType {GOODS_SN_TYPE_NUMBER, GOODS_SN_TYPE_ALL};
    
    /**
     * The enum is stored as these int codes, not by name or ordinal.
     */
    private static final int SN_TYPE_NUMBER_CODE = 0;
    private static final int SN_TYPE_ALL_CODE = 1;
    
    public static GoodsSnType getGoodsSnType(Context context) {
        try {
            int code = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("goodssn_number", SN_TYPE_NUMBER_CODE);
            // Any stored code other than 0 or 1, for example 2, falls through to
            // GOODS_SN_TYPE_NUMBER below.
            if (code == SN_TYPE_NUMBER_CODE) {
                return GoodsSnType.GOODS_SN_TYPE_NUMBER;
            } else if (code == SN_TYPE_ALL_CODE) {
                return GoodsSnType.GOODS_SN_TYPE_ALL;
            }
        } catch (ClassCastException e) {
            return GoodsSnType.GOODS_SN_TYPE_NUMBER;
        }
        
        return GoodsSnType.GOODS_SN_TYPE_NUMBER;
    }
    
    public static void setGoodsSnType(Context context, GoodsSnType type) {
        // A null type matches neither branch, so nothing is written and the old code stays.
        if (type == GoodsSnType.GOODS_SN_TYPE_NUMBER) {
            context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("goodssn_number", SN_TYPE_NUMBER_CODE).commit();
        } else if (type == GoodsSnType.GOODS_SN_TYPE_ALL){
            context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("goodssn_number", SN_TYPE_ALL_CODE).commit();
        }
    }

    /**
     *  获取版本号
     */
    public static String getVersionName(Context context){
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // If the package cannot be found, the result is an empty string rather than an exception.
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return versionName;
    }

    /**
     * 获取版本发布日期
     */
    public static String getVersionDate(Context context){
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version code is read as a yyyyMMdd date and shown with dashes. If it cannot be
        // parsed, the method returns an empty string.
        int versionCode = packageInfo.versionCode;

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String version = versionCode+"";
        try {
            return sdf2.format(sdf1.parse(version));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}

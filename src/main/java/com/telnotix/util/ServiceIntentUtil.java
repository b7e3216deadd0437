package com.telnotix.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 把用于启动 service 的隐式 intent 转换成显式 intent
 */
public class ServiceIntentUtil {
    /**
     * 使用这个方法把原来的隐式 Intent 转换成显式 Intent
     */
    public static Intent createExplicitIntent(Context context, Intent implicitIntent) {

        // 由PackageManager检索出可以执行 implicit intent 的services
        PackageManager pm = context.getPackageManager();
        // Lists every installed service whose intent filter matches the implicit intent.
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

        // 确保只找到一个 service 可以执行 intent
        if (resolveInfo == null || resolveInfo.size() != 1) {
            // Returns null for zero or for several matches, so callers must handle null.
            return null;
        }

        // 从由PackageManager获取的信息组建Component name
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // 创建一个显示 Intent 并设置 Component
        Intent explicitIntent = new Intent(implicitIntent);
        // The copy keeps the original action, data and extras and only adds the component.
        explicitIntent.setComponent(component);

        return explicitIntent;
    }
}

package com.ironsource.aura.infra.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ironsource.aura.infra.Utils;

public class PackageManagerUtils {

    public static int getApplicationVersionCode(Context context) {
        return Utils.getApplicationVersionCode(context);
    }

    public static int getApplicationVersionCode(Context context, String packageName) {
        return Utils.getApplicationVersionCode(context, packageName);
    }

    public static String getApplicationVersionName(Context context) {
        return getApplicationVersionName(context, context.getPackageName());
    }

    public static String getApplicationVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

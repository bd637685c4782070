package com.umeng.plus.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.regex.Pattern;

public class AppUtils {
    private static final Pattern COLOR = Pattern.compile("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})");

    /**
     * The app's versionName, or "" for a null context or a failed lookup.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True only for "#RRGGBB" and "#AARRGGBB", the forms Color.parseColor takes here.
     */
    public static boolean RegxMatch(String color) {
        return color != null && COLOR.matcher(color).matches();
    }
}

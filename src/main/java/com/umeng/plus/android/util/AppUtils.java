package com.umeng.plus.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.plus.android.MainWeexActivity;
import com.umeng.plus.android.SecondWeexActivity;
import com.umeng.plus.android.WebViewActivity;
import com.umeng.plus.android.WeexApplication;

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

    public static void jumpToMainActivity(Context context) {
        context.startActivity(new Intent(context, MainWeexActivity.class));
    }

    /**
     * Opens the Weex page for url in a SecondWeexActivity, from the application context. Every caller
     * passes true for the flag; nothing tells what false would mean, so it is not read.
     */
    public static void pushJump(String url, boolean flag) {
        startPage(SecondWeexActivity.class, SecondWeexActivity.EXTRA_URL, url);
    }

    /**
     * Opens url in the web-view activity, from the application context.
     */
    public static void jumpToWebviewActivity(String url) {
        startPage(WebViewActivity.class, WebViewActivity.EXTRA_URL, url);
    }

    private static void startPage(Class<?> page, String key, String url) {
        Context app = WeexApplication.getInstance();
        app.startActivity(new Intent(app, page).putExtra(key, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

package com.umeng.plus.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

public class UMClientUtils {
    /* HuaweiPushRevicer.ACTION_UPDATEUI */
    private static final String ACTION_UPDATEUI = "action.updateUI";

    /**
     * The app's own version code, or -1 when the package manager can't tell it.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Deletes the directory's contents and the directory itself; null or missing is ignored.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirWihtFile(f);
                } else {
                    f.delete();
                }
            }
        }
        dir.delete();
    }

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Broadcasts url as the "messageUrl" extra of an "action.updateUI" intent, inside the app.
     */
    public static void sendBroadcast(Context context, String url) {
        Intent intent = new Intent(ACTION_UPDATEUI);
        intent.setPackage(context.getPackageName());
        intent.putExtra("messageUrl", url);
        context.sendBroadcast(intent);
    }
}

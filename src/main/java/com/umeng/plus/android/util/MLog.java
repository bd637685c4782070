/*
 * Static pass-throughs to android.util.Log at info, debug and error level. Only the one-argument d
 * fills in the fixed tag; the others take the caller's.
 */
package com.umeng.plus.android.util;

import android.util.Log;

/**
 * The app's log, over android.util.Log.
 */
public class MLog {
    private static final String TAG = "UmengPlus";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

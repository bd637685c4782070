/*
 * Stand-in for the Weex SDK's WXLogUtils (not the real SDK): error log over android.util.Log.
 */
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    private static final String TAG = "weex";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

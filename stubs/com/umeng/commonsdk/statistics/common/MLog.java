/*
 * Stand-in for the analytics SDK's MLog (not the real SDK): logs only while
 * UMConfigure.setLogEnabled(true) holds.
 */
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MLog {
    private static final String TAG = "MobclickAgent";

    public static void i(String tag, String msg) {
        if (UMConfigure.isDebugLog()) {
            Log.i(tag, msg);
        }
    }

    public static void d(String msg) {
        if (UMConfigure.isDebugLog()) {
            Log.d(TAG, msg);
        }
    }
}

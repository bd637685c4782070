/*
 * Stand-in for the Weex SDK's WXSDKManager (not the real SDK): posts work on the main looper.
 */
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    public void postOnUiThread(Runnable runnable, long delayMs) {
        mUiHandler.postDelayed(runnable, delayMs);
    }
}

/*
 * Lets Weex JavaScript write debug-level messages to the native log through MLog.d, under the
 * fixed tag LogModule.
 */
package com.umeng.plus.android.sdk;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.umeng.plus.android.util.MLog;

/**
 * JS日志打印
 */
public class LogModule extends WXModule {

    private static String TAG = "LogModule";

    @JSMethod(uiThread = true)
    public void Debug(String log) {
        MLog.d(TAG, log);
    }
}

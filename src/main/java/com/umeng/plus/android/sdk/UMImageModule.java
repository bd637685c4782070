/*
 * Returns a fixed asset URL for the bundled loading GIF to Weex JavaScript. Any exception raised
 * while invoking the callback is caught and printed.
 */
package com.umeng.plus.android.sdk;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * UM类
 */
public class UMImageModule extends WXModule {

    /**
     * 获取默认图资源
     */
    @JSMethod(uiThread = true)
    public void umGetLoadingPath(JSCallback jsCallback) {
        try {
            jsCallback.invoke("file:///android_asset/loading.gif");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

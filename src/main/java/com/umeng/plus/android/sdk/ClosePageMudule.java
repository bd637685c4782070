/*
 * Exposes one Weex method that delegates to CacheActivity.finishActivity, with uiThread false so
 * it runs off the UI thread.
 */
package com.umeng.plus.android.sdk;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.umeng.plus.android.CacheActivity;

/**
 * 关闭页面类
 */
public class ClosePageMudule extends WXModule {

    @JSMethod(uiThread = false)
    public void closePage() {
        CacheActivity.finishActivity();
    }

}

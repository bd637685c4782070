/*
 * Hands the TMS configuration string cached in shared preferences under "mtop_app_tmsconfig" to
 * Weex JavaScript through a callback.
 */
package com.umeng.plus.android.sdk;

import com.ali.user.mobile.utils.SharedPreferencesUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.umeng.plus.android.WeexApplication;

/**
 * 动态化组件配置
 */
public class TmsMudule extends WXModule {

    /**
     * 从本地缓存读取tms配置并回传
     */
    @JSMethod(uiThread = true)
    public void getTmsConfig(JSCallback jsCallback) {
        // Defaults to "" when nothing is cached, so the callback always gets a string.
        String tmsConfig = (String) SharedPreferencesUtil.getData(WeexApplication.getInstance(), "mtop_app_tmsconfig", "");
        jsCallback.invoke(tmsConfig);
    }
}

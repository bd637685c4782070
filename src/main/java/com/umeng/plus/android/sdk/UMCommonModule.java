/*
 * Exposes UMeng common SDK setup to Weex JavaScript. One method starts the SDK, two others set
 * flags from integers where any positive value means true, and two pass device identifiers back
 * through callbacks. Every SDK call uses the application object from AliWeex.
 */
package com.umeng.plus.android.sdk;

import com.alibaba.aliweex.AliWeex;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.umeng.commonsdk.UMConfigure;

/**
 * 通用类
 */
public class UMCommonModule extends WXModule {

    /**
     * 初始化umeng sdk
     *
     * @param key 友盟 appKey
     */
    @JSMethod(uiThread = true)
    public void initWithAppkey(String key, String channel, String secret) {
        // Initialises as a phone device, using the app key, channel and secret given by
        // JavaScript.
        UMConfigure.init(AliWeex.getInstance().getApplication(), key, channel, UMConfigure.DEVICE_TYPE_PHONE, secret);
    }

    /**
     * 开启日志
     */
    @JSMethod(uiThread = true)
    public void setLogEnabled(int enabled) {
        UMConfigure.setLogEnabled(enabled > 0 ? true : false);
    }


    /**
     * 加密传输
     */
    @JSMethod(uiThread = true)
    public void setEncryptEnabled(int enabled) {
        UMConfigure.setEncryptEnabled(enabled > 0 ? true : false);
    }

    /**
     * 获取umid
     */
    @JSMethod(uiThread = true)
    public void umidString(JSCallback jsCallback) {
        String umidString = UMConfigure.getUMIDString(AliWeex.getInstance().getApplication());
        if (jsCallback != null) {
            JSONObject jsonObject = new JSONObject();
            // A fastjson JSONObject is passed directly rather than as a string, so JavaScript
            // receives an object.
            jsonObject.put("umid", umidString);
            jsCallback.invoke(jsonObject);
        }
    }

    /**
     * 获取deviceID
     *
     */
    @JSMethod(uiThread = true)
    public void deviceIDForIntegration(JSCallback jsCallback) {
        String[] deviceInfo = UMConfigure.getTestDeviceInfo(AliWeex.getInstance().getApplication());
        if(jsCallback != null) {
            JSONObject jsonObject = new JSONObject();
            // Indexes 0 and 1 are read without a length check. The array from getTestDeviceInfo
            // must therefore hold at least two entries, the device id and then the MAC.
            jsonObject.put("deviceId",deviceInfo[0]);
            jsonObject.put("mac",deviceInfo[1]);
            jsCallback.invoke(jsonObject);
        }
    }
}

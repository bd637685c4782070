/*
 * Exposes the UMeng analytics API to Weex JavaScript as a set of thin pass-through methods, each
 * marked to run on the UI thread. Most calls hand their arguments straight to MobclickAgent, using
 * the Weex instance's context where one is needed. Integer flags and mode codes from JavaScript
 * are turned into booleans or enum values. Preset properties are copied from a JS map into a
 * JSONObject before they are registered, and they are only read back through a callback.
 */
package com.umeng.plus.android.sdk;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * UMeng统计类
 */
public class AnalyticsModule extends WXModule {

    /**
     * 记录页面url
     *
     * @param page 要记录的uri
     */
    @JSMethod(uiThread = true)
    public void beginLogPageView(String page) {
        // Page timing is paired by name, so endLogPageView must later receive the same page string
        // for the interval to close.
        MobclickAgent.onPageStart(page);
    }

    /**
     * 结束页面url
     *
     * @param page 要结束的uri
     */
    @JSMethod(uiThread = true)
    public void endLogPageView(String page) {
        MobclickAgent.onPageEnd(page);
    }


    /**
     * 统计自定义事件
     *
     * @param eventId 自定义事件的名字
     */
    @JSMethod(uiThread = true)
    public void onEvent(String eventId) {
        // mWXSDKInstance is the Weex page that owns this module, and its context is what the SDK
        // receives.
        MobclickAgent.onEvent(mWXSDKInstance.getContext(), eventId);
    }

    /**
     * 统计自定义事件带标签
     *
     * @param eventId 自定义事件的名字
     * @param label   自定义标签
     */
    @JSMethod(uiThread = true)
    public void onEventWithLabel(String eventId, String label) {
        MobclickAgent.onEvent(mWXSDKInstance.getContext(), eventId, label);
    }

    /**
     * 统计自定义事件带参数
     *
     * @param eventId 自定义事件的名字
     * @param map     自定义参数
     */
    @JSMethod(uiThread = true)
    public void onEventWithMap(String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(mWXSDKInstance.getContext(), eventId, map);
    }

    /**
     * 统计带参数和数值的自定义事件
     *
     * @param eventId 自定义事件名字
     * @param map     自定义参数
     * @param value   事件数值
     */
    @JSMethod(uiThread = true)
    public void onEventWithMapAndCount(String eventId, Map<String, String> map, int value) {
        // value is the numeric measure attached to this occurrence. For example, 30 with
        // {"item":"a"} records one event that carries the number 30.
        MobclickAgent.onEventValue(mWXSDKInstance.getContext(), eventId, map, value);
    }

    /**
     * 创建友盟+用唯一标识符
     *
     * @param puid 用户账号ID
     */
    @JSMethod(uiThread = true)
    public void profileSignInWithPUID(String puid) {
        // Later events are attributed to this account id until profileSignOff is called.
        MobclickAgent.onProfileSignIn(puid);
    }

    /**
     * 创建友盟+用唯一标识符
     *
     * @param puid     用户账号ID
     * @param provider 用户来源标识
     */
    @JSMethod(uiThread = true)
    public void profileSignInWithPUIDWithProvider(String puid, String provider) {
        MobclickAgent.onProfileSignIn(puid, provider);
    }

    /**
     * 移除用户账号统计
     */
    @JSMethod(uiThread = true)
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 设置位置
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    @JSMethod(uiThread = true)
    public void setLatitude(double latitude, double longitude) {
        // Both coordinates go in together: the latitude first, then the longitude.
        MobclickAgent.setLocation(latitude, longitude);
    }

    /**
     * 设置密钥
     *
     * @param secret 密钥
     */
    @JSMethod(uiThread = true)
    public void setSecret(String secret) {
        // The secret is bound to the current Weex page's context.
        MobclickAgent.setSecret(mWXSDKInstance.getContext(), secret);
    }

    /**
     * 处理收到的深度链接
     *
     * @param url 深度链接地址
     */
    @JSMethod(uiThread = true)
    public void onDeepLinkReceived(String url) {
        MobclickAgent.onDeepLinkReceived(mWXSDKInstance.getContext(), url);
    }


    /**
     * 错误统计报告
     */
    @JSMethod(uiThread = true)
    public void setCrashReportEnabled(int enabled) {
        // Any positive number enables crash capture. For example, 1 gives true, while 0 or -1
        // gives false.
        MobclickAgent.setCatchUncaughtExceptions(enabled > 0 ? true : false);
    }

    /**
     * 通知SDK进程将被杀死
     */
    @JSMethod(uiThread = true)
    public void onKillProcess() {
        // Gives the SDK its last chance to save data before the process ends, so it belongs just
        // before any process kill.
        MobclickAgent.onKillProcess(mWXSDKInstance.getContext());
    }


    /**
     * 设置页面收集模式
     */
    @JSMethod(uiThread = true)
    public void setPageCollectionMode(int mode) {
        // Maps the JS integer codes 0 to 3 onto PageMode values. Any other code, such as 7 or -1,
        // falls back to AUTO, the same as 0.
        switch (mode) {
            case 0:
                //设置页面采集模式，统计页面跳转过程
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                break;
            case 1:
                //设置页面采集模式，开发者调用接口统计页面跳转
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
                break;
            case 2:
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
                break;
            case 3:
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
                break;
            default:
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }

    }

    /**
     * 设置预置属性
     */
    @JSMethod(uiThread = true)
    public void registerPreProperties(Map<String, String> properties) {
        // A null map registers nothing at all, and no SDK call is made.
        if (properties != null) {
            JSONObject mPro = new JSONObject();        //设置预置属性值
            Iterator<String> keySetIterator = properties.keySet().iterator();
            // The try wraps the whole loop, so if put throws, for example on a null key, the
            // remaining keys are skipped. The keys copied before the failure are still registered
            // below.
            try {
                while (keySetIterator.hasNext()) {
                    String key = keySetIterator.next();
                    mPro.put(key, properties.get(key));
                }
            } catch (Throwable thrown) {
            }
            MobclickAgent.registerPreProperties(mWXSDKInstance.getContext(), mPro);
        }
    }

    /**
     * 删除预置属性
     */
    @JSMethod(uiThread = true)
    public void unregisterPreProperty(String key) {
        MobclickAgent.unregisterPreProperty(mWXSDKInstance.getContext(), key);
    }

    /**
     * 获取预置数据
     */
    @JSMethod(uiThread = true)
    public void getPreProperties(JSCallback jsCallback) {
        JSONObject mPro = MobclickAgent.getPreProperties(mWXSDKInstance.getContext());
        // The callback only fires when at least one property exists. With none registered,
        // JavaScript never hears back.
        if (mPro.length() > 0) {
            jsCallback.invoke(mPro.toString());
        }
    }

    /**
     * 删除所有前置属性
     */
    @JSMethod(uiThread = true)
    public void clearPreProperties() {
        MobclickAgent.clearPreProperties(mWXSDKInstance.getContext());
    }


    /**
     * 设置首次启动事件
     */
    @JSMethod(uiThread = true)
    public void setFirstLaunchEvent(List<String> eventIds) {
        // The listed event ids are passed as given, with the page's context.
        MobclickAgent.setFirstLaunchEvent(mWXSDKInstance.getContext(), eventIds);
    }
}

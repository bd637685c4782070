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
     * @param str 要记录的uri
     */
    @JSMethod(uiThread = true)
    public void beginLogPageView(String str) {
        // Pair this with endLogPageView using the same string, so the page visit can be closed.
        MobclickAgent.onPageStart(str);
    }

    /**
     * 结束页面url
     *
     * @param str 要结束的uri
     */
    @JSMethod(uiThread = true)
    public void endLogPageView(String str) {
        MobclickAgent.onPageEnd(str);
    }


    /**
     * 统计自定义事件
     *
     * @param str 自定义事件的名字
     */
    @JSMethod(uiThread = true)
    public void onEvent(String str) {
        MobclickAgent.onEvent(mWXSDKInstance.getContext(), str);
    }

    /**
     * 统计自定义事件带标签
     *
     * @param str  自定义事件的名字
     * @param str1 自定义标签
     */
    @JSMethod(uiThread = true)
    public void onEventWithLabel(String str, String str1) {
        MobclickAgent.onEvent(mWXSDKInstance.getContext(), str, str1);
    }

    /**
     * 统计自定义事件带参数
     *
     * @param str 自定义事件的名字
     * @param map 自定义参数
     */
    @JSMethod(uiThread = true)
    public void onEventWithMap(String str, Map<String, String> map) {
        MobclickAgent.onEvent(mWXSDKInstance.getContext(), str, map);
    }

    /**
     * 统计带参数和数值的自定义事件
     *
     * @param str 自定义事件名字
     * @param map 自定义参数
     * @param i   事件数值
     */
    @JSMethod(uiThread = true)
    public void onEventWithMapAndCount(String str, Map<String, String> map, int i) {
        MobclickAgent.onEventValue(mWXSDKInstance.getContext(), str, map, i);
    }

    /**
     * 创建友盟+用唯一标识符
     *
     * @param str 用户账号ID
     */
    @JSMethod(uiThread = true)
    public void profileSignInWithPUID(String str) {
        MobclickAgent.onProfileSignIn(str);
    }

    /**
     * 创建友盟+用唯一标识符
     *
     * @param str  用户账号ID
     * @param str1 用户来源标识
     */
    @JSMethod(uiThread = true)
    public void profileSignInWithPUIDWithProvider(String str, String str1) {
        MobclickAgent.onProfileSignIn(str, str1);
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
     * @param i 纬度
     * @param j 经度
     */
    @JSMethod(uiThread = true)
    public void setLatitude(double i, double j) {
        // Both coordinates go in together: i is the latitude and j is the longitude.
        MobclickAgent.setLocation(i, j);
    }

    /**
     * 设置密钥
     *
     * @param str 密钥
     */
    @JSMethod(uiThread = true)
    public void setSecret(String str) {
        MobclickAgent.setSecret(mWXSDKInstance.getContext(), str);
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
    public void setCrashReportEnabled(int i) {
        // Any positive value enables crash capture. Zero and negative values disable it.
        MobclickAgent.setCatchUncaughtExceptions(i > 0 ? true : false);
    }

    /**
     * 通知SDK进程将被杀死
     */
    @JSMethod(uiThread = true)
    public void onKillProcess() {
        // Call this before the process actually exits, or the SDK is notified too late.
        MobclickAgent.onKillProcess(mWXSDKInstance.getContext());
    }


    /**
     * 设置页面收集模式
     */
    @JSMethod(uiThread = true)
    public void setPageCollectionMode(int i) {
        // Mapping: 0 is AUTO, 1 is MANUAL, 2 is LEGACY_AUTO and 3 is LEGACY_MANUAL.
        switch (i) {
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
            // Any other value falls back to AUTO, the same as 0.
            default:
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }

    }

    /**
     * 设置预置属性
     */
    @JSMethod(uiThread = true)
    public void registerPreProperties(Map<String, String> i) {
        // A null map registers nothing. An empty map registers an empty JSONObject.
        if (i != null) {
            JSONObject mPro = new JSONObject();        //设置预置属性值
            Iterator<String> keySetIterator = i.keySet().iterator();
            // If put throws, the loop stops, but the entries copied before the failure are still
            // registered below.
            try {
                while (keySetIterator.hasNext()) {
                    String key = keySetIterator.next();
                    mPro.put(key, i.get(key));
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
    public void unregisterPreProperty(String str) {
        MobclickAgent.unregisterPreProperty(mWXSDKInstance.getContext(), str);
    }

    /**
     * 获取预置数据
     */
    @JSMethod(uiThread = true)
    public void getPreProperties(JSCallback jsCallback) {
        JSONObject mPro = MobclickAgent.getPreProperties(mWXSDKInstance.getContext());
        // When no properties are set, the callback is never invoked, so JS gets no reply.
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
    public void setFirstLaunchEvent(List<String> i) {
        // The list is handed to the SDK as received from JS.
        MobclickAgent.setFirstLaunchEvent(mWXSDKInstance.getContext(), i);
    }
}

/*
 * Bridges calls from Weex page scripts to native navigation. push and pop pass the page's param
 * string to an AppNavigator, while the seven nav bar methods all go through navBar. navBar casts
 * the instance's UI context to the setter interface and calls the chosen method through a method
 * reference. Every method ends in answer, which turns the boolean outcome into one of two fixed
 * JSON strings.
 */
package com.umeng.plus.android.sdk.navigator;

import android.app.Activity;
import android.content.Context;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.umeng.plus.android.AppNavigator;

import java.util.function.BiPredicate;

/**
 * The page navigator: push and pop through the app's INavigator, the nav bar through the page's
 * IActivityNavBarSetter. Each method answers {"result":"success"} or {"result":"failure"}.
 */
public class NavigatorModule extends WXModule {

    private static final String SUCCESS = "{\"result\":\"success\"}";
    private static final String FAILURE = "{\"result\":\"failure\"}";

    /**
     * Created with the module, so each module instance has its own navigator; push and pop see it
     * only through INavigator.
     */
    private final INavigator navigator = new AppNavigator();

    /**
     * uiThread = true makes Weex run this on the main thread, where starting or finishing an
     * Activity must happen.
     */
    @JSMethod(uiThread = true)
    public void push(String param, JSCallback callback) {
        Context context = mWXSDKInstance.getUIContext();
        // && short-circuits: when the UI context is not an Activity, the navigator is never called
        // and the answer is failure.
        answer(callback, context instanceof Activity && navigator.push((Activity) context, param));
    }

    @JSMethod(uiThread = true)
    public void pop(String param, JSCallback callback) {
        // Same guard as push: a non-Activity context fails without reaching the navigator.
        Context context = mWXSDKInstance.getUIContext();
        answer(callback, context instanceof Activity && navigator.pop((Activity) context, param));
    }

    @JSMethod(uiThread = true)
    public void setNavBarLeftItem(String param, JSCallback callback) {
        navBar(param, callback, IActivityNavBarSetter::setNavBarLeftItem);
    }

    @JSMethod(uiThread = true)
    public void setNavBarRightItem(String param, JSCallback callback) {
        navBar(param, callback, IActivityNavBarSetter::setNavBarRightItem);
    }

    @JSMethod(uiThread = true)
    public void setNavBarMoreItem(String param, JSCallback callback) {
        navBar(param, callback, IActivityNavBarSetter::setNavBarMoreItem);
    }

    @JSMethod(uiThread = true)
    public void clearNavBarLeftItem(String param, JSCallback callback) {
        navBar(param, callback, IActivityNavBarSetter::clearNavBarLeftItem);
    }

    @JSMethod(uiThread = true)
    public void clearNavBarRightItem(String param, JSCallback callback) {
        navBar(param, callback, IActivityNavBarSetter::clearNavBarRightItem);
    }

    @JSMethod(uiThread = true)
    public void clearNavBarMoreItem(String param, JSCallback callback) {
        navBar(param, callback, IActivityNavBarSetter::clearNavBarMoreItem);
    }

    @JSMethod(uiThread = true)
    public void setNavBarTitle(String param, JSCallback callback) {
        navBar(param, callback, IActivityNavBarSetter::setNavBarTitle);
    }

    /** Hands the call to the page's nav bar; fails when the page has none. */
    private void navBar(String param, JSCallback callback, BiPredicate<IActivityNavBarSetter, String> call) {
        Context context = mWXSDKInstance.getUIContext();
        // The BiPredicate's first argument is the cast context, so
        // IActivityNavBarSetter::setNavBarTitle runs as setter.setNavBarTitle(param), and its
        // boolean return becomes the answer.
        answer(callback, context instanceof IActivityNavBarSetter && call.test((IActivityNavBarSetter) context, param));
    }

    private static void answer(JSCallback callback, boolean ok) {
        // A null callback only skips the reply; the navigation or nav bar call has already run by
        // then.
        if (callback != null) {
            callback.invoke(ok ? SUCCESS : FAILURE);
        }
    }
}

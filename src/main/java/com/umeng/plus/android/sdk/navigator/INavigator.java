/*
 * Contract for opening (push) and closing (pop) pages from an activity with a JSON string.
 */
package com.umeng.plus.android.sdk.navigator;

import android.app.Activity;

public interface INavigator {
    /**
     * 页面跳转
     */
    boolean push(Activity activity,String jsonStr);

    /**
     * 关闭页面
     */
    boolean pop(Activity activity,String jsonStr);
}

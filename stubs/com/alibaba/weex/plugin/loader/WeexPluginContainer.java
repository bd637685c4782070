/*
 * Stand-in for the Weex plugin loader's WeexPluginContainer (not the real library): loads no
 * plugins; the app registers its modules and components itself.
 */
package com.alibaba.weex.plugin.loader;

import android.content.Context;

public class WeexPluginContainer {
    public static void loadAll(Context context) {
    }
}

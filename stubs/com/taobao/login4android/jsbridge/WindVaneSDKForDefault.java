/*
 * Stand-in for the login SDK's web-bridge setup (not the real SDK): the stand-in login screen has
 * no web pages of its own, so there is nothing to set up.
 */
package com.taobao.login4android.jsbridge;

import android.content.Context;
import android.taobao.windvane.config.WVAppParams;

public class WindVaneSDKForDefault {

    public static void init(Context context, WVAppParams params) {
    }
}

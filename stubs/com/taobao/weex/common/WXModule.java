/*
 * Stand-in for the Weex SDK's WXModule (not the real SDK): base of a native module. The host sets
 * mWXSDKInstance before it calls a method.
 */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}

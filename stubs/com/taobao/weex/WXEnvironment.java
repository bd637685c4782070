/*
 * Stand-in for the Weex SDK's WXEnvironment (not the real SDK): the debug switches, kept as set.
 */
package com.taobao.weex;

public class WXEnvironment {
    public static boolean sDebugServerConnectable;
    public static String sRemoteDebugProxyUrl;
    private static boolean sApkDebugable;

    public static void setApkDebugable(boolean debugable) {
        sApkDebugable = debugable;
    }
}

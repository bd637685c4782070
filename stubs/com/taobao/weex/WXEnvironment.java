/*
 * Stand-in for the Weex SDK's WXEnvironment (not the real SDK): the debug switches. The stand-in
 * host has no debug server, so they change nothing.
 */
package com.taobao.weex;

public class WXEnvironment {
    public static boolean sDebugServerConnectable;
    public static String sRemoteDebugProxyUrl;

    public static void setApkDebugable(boolean debugable) {
    }
}

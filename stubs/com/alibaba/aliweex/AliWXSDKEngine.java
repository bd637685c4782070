/*
 * Stand-in for the AliWeex container's AliWXSDKEngine (not the real library): the stand-in host
 * needs no engine start, so this does nothing.
 */
package com.alibaba.aliweex;

public class AliWXSDKEngine {
    public static void initSDKEngine() {
    }
}

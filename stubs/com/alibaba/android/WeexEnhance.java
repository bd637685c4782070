/*
 * Stand-in for the WeexEnhance add-on's entry (not the real library): nothing to prepare here.
 */
package com.alibaba.android;

public class WeexEnhance {
    public static void prepare() {
    }
}

package com.umeng.plus.android.util;

/**
 * Build switches. Both are off, as in a release build.
 */
public class UmengSetting {
    public static final boolean isDebug = false;
    public static final boolean WXENVIROMENT_DEBUG_MODE = false;
}

package com.umeng.plus.android.util;

public class StringUtils {

    /** True when s is neither null nor only whitespace. */
    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    /** True when s is null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

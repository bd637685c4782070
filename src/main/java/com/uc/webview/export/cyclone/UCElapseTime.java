package com.uc.webview.export.cyclone;

import android.os.SystemClock;

/**
 * Measures the time elapsed since construction, in wall and in thread CPU milliseconds.
 */
public class UCElapseTime {
    private final long startMilis = SystemClock.elapsedRealtime();
    private final long startMilisCpu = SystemClock.currentThreadTimeMillis();

    public long getMilis() {
        return SystemClock.elapsedRealtime() - startMilis;
    }

    public long getMilisCpu() {
        return SystemClock.currentThreadTimeMillis() - startMilisCpu;
    }
}

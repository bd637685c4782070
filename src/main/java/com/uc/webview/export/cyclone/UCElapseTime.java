package com.uc.webview.export.cyclone;

import android.os.SystemClock;

/**
 * Measures the time elapsed since construction: wall milliseconds on the JVM's monotonic clock,
 * which runs on a device and under Robolectric alike, and thread CPU milliseconds.
 */
public class UCElapseTime {
    private final long startNanos = System.nanoTime();
    private final long startMilisCpu = SystemClock.currentThreadTimeMillis();

    public long getMilis() {
        return (System.nanoTime() - startNanos) / 1000000;
    }

    public long getMilisCpu() {
        return SystemClock.currentThreadTimeMillis() - startMilisCpu;
    }
}

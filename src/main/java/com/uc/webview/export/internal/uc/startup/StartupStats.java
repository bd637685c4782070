/*
 * Collects startup timings and string values in two static maps keyed by integer. A write to a key
 * that already has an entry is skipped. Callers reach it through numeric commands in invoke, and
 * command 105 returns both live maps. A callback stored with command 104 runs when key 111
 * (timing) or key 196 or 197 (value) is first recorded after the callback was stored.
 */
package com.uc.webview.export.internal.uc.startup;

import android.os.SystemClock;
import android.util.Pair;

import com.uc.webview.export.annotations.Reflection;

import java.util.concurrent.ConcurrentHashMap;

public class StartupStats {
    /**
     * Each pair holds wall-clock millis and thread CPU millis. Entries from recordTimeAt carry 0
     * for CPU.
     */
    private static ConcurrentHashMap<Integer, Pair<Long, Long>> timings = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Integer, String> values = new ConcurrentHashMap<>();


    private static Runnable onReadyCallback;
    public static void recordStart() {
        recordTime(1);
        // Key 2 stores time since boot, so it is on a different clock from key 1's wall-clock
        // value.
        recordTimeAt(2, SystemClock.elapsedRealtime());
    }

    /**
     * Runs the callback stored by command 104 at most once. It is cleared after running, so later
     * trigger keys do nothing; two threads recording trigger keys at once run it once.
     */
    private static synchronized void runPendingCallback() {
        if (onReadyCallback != null) {
            onReadyCallback.run();
            onReadyCallback = null;

        }
    }

    public static void recordTime(int key) {
        if (timings.containsKey(key)) {
            return;
        }

        Pair<Long, Long> time = new Pair<Long, Long>(System.currentTimeMillis(), SystemClock.currentThreadTimeMillis());
        timings.put(key, time);
    }

    private static void recordTimeAt(int key, long val) {
        if (timings.containsKey(key)) {
            return;
        }

        Pair<Long, Long> time = new Pair<Long, Long>(val, 0L);
        timings.put(key, time);
        // Only this path checks key 111. Recording key 111 through recordTime never fires the
        // callback.
        if (key == 111) {
            runPendingCallback();
        }
    }

    public static void recordLong(int key, long val) {
        // Longs are stored as decimal strings, so recordLong shares recordString's first-write
        // rule and its 196/197 trigger.
        recordString(key, String.valueOf(val));
    }

    public static void recordString(int key, String val) {
        if (values.containsKey(key)) {
            return;
        }

        values.put(key, val);
        if (key == 196 || key == 197) {
            runPendingCallback();
        }
    }

    @Reflection
    public static Object invoke(int cmd, Object... param) {
        switch (cmd) {
            case 100:
                recordTime((Integer)param[0]);
                break;
            case 101:
                recordTimeAt((Integer)param[0], (Long)param[1]);
                break;
            case 102:
                recordLong((Integer)param[0], (Long)param[1]);
                break;
            case 103:
                recordString((Integer)param[0], (String)param[1]);
                break;
            case 104:
                // Replaces any callback still pending. Passing null cancels it.
                onReadyCallback = (Runnable)param[0];
                break;
            case 105:
                return new Pair<>(timings, values);
            default:
                break;
        }

        return null;
    }
}

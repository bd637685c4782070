/*
 * Drives StartupStats through its single invoke entry point, where the first argument picks the
 * operation. Codes 100 to 103 record entries, 104 stores a callback, and 105 returns the pair of
 * static maps: timings keyed to pairs of longs, and string values. Because the maps persist across
 * tests, the setup clears them first. The tests then check that the first write to a key wins and
 * that the stored callback runs once, when timing key 111 arrives.
 */
package com.uc.webview.export.internal.uc.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class StartupStatsTest {

    @SuppressWarnings("unchecked")
    static Pair<Map<Integer, Pair<Long, Long>>, Map<Integer, String>> stats() {
        // invoke returns Object, so the cast is unchecked; the map types are the ones the
        // assertions below read.
        return (Pair<Map<Integer, Pair<Long, Long>>, Map<Integer, String>>) StartupStats.invoke(105);
    }

    /** The maps are static: each test starts from empty ones and no stored callback. */
    @Before
    public void clearStats() {
        stats().first.clear();
        stats().second.clear();
        StartupStats.invoke(104, (Runnable) null);
    }

    @Test
    public void callerRecordsStatsAndReadsThemBack() {
        StartupStats.invoke(100, 3);
        StartupStats.invoke(101, 4, 42L);
        StartupStats.invoke(102, 5, 7L);
        StartupStats.invoke(103, 6, "six");

        assertTrue(stats().first.containsKey(3));
        // Code 101 stores the long as the first half of a pair whose second half is 0.
        assertEquals(Pair.create(42L, 0L), stats().first.get(4));
        // Code 102 files the long in the string map as its decimal text, so 7L reads back as "7".
        assertEquals("7", stats().second.get(5));
        assertEquals("six", stats().second.get(6));
    }

    @Test
    public void firstWriteWinsAndTheReadyCallbackRunsOnce() {
        AtomicInteger runs = new AtomicInteger();
        StartupStats.invoke(103, 196, "early");
        StartupStats.invoke(104, (Runnable) runs::incrementAndGet);
        StartupStats.invoke(103, 196, "late"); // a repeated key is ignored and releases nothing
        StartupStats.invoke(101, 4, 1L);
        StartupStats.invoke(101, 4, 2L);
        // Repeated keys and timing key 4 release nothing, so the callback has not run.
        assertEquals(0, runs.get());

        StartupStats.invoke(101, 111, 5L); // timing key 111 releases the callback
        StartupStats.invoke(103, 197, "x");
        assertEquals(1, runs.get());
        assertEquals("early", stats().second.get(196));
        // The second write to key 4 was ignored, so its first half is still 1.
        assertEquals(Long.valueOf(1), stats().first.get(4).first);

        // Code 102 casts its value to a long, so a String fails with ClassCastException instead of
        // being stored.
        assertThrows(ClassCastException.class, () -> StartupStats.invoke(102, 5, "7"));
    }
}

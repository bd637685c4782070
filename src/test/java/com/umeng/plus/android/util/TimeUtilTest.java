/*
 * Tests TimeUtil.compare and isToday on times written as "yyyy-MM-dd HH:mm:ss".
 */
package com.umeng.plus.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void compareHoldsWhenFirstIsNotAfterSecond() throws Exception {
        // compare holds when the first time is equal to or before the second, even by one second,
        // and fails when the first is later.
        assertTrue(TimeUtil.compare("2026-01-01 00:00:00", "2026-01-01 00:00:00"));
        assertTrue(TimeUtil.compare("2026-01-01 00:00:00", "2026-01-01 00:00:01"));
        assertFalse(TimeUtil.compare("2026-01-01 00:00:01", "2026-01-01 00:00:00"));
    }

    @Test
    public void badTimesThrow() {
        // A wrong separator, month 13, null and an empty string all throw rather than being read
        // leniently.
        assertThrows(Exception.class, () -> TimeUtil.compare("2026/01/01", "2026-01-01 00:00:00"));
        assertThrows(Exception.class, () -> TimeUtil.compare("2026-13-01 00:00:00", "2026-01-01 00:00:00"));
        assertThrows(Exception.class, () -> TimeUtil.compare(null, "2026-01-01 00:00:00"));
        assertThrows(Exception.class, () -> TimeUtil.isToday(""));
    }

    @Test
    public void isTodayMatchesOnlyTodaysDate() throws Exception {
        // Today's time is formatted with the same pattern in the default time zone, so it must
        // match; a fixed past date must not.
        assertTrue(TimeUtil.isToday(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        assertFalse(TimeUtil.isToday("2020-01-01 12:00:00"));
    }
}

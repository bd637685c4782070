package com.umeng.plus.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Times are "yyyy-MM-dd HH:mm:ss". A time that is null or not in that form throws.
 */
public class TimeUtil {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static Date parse(String time) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        format.setLenient(false);
        return format.parse(time);
    }

    /** True when a is not after b (equal times count). */
    public static boolean compare(String a, String b) throws ParseException {
        return !parse(a).after(parse(b));
    }

    /** True when time falls on today's date. */
    public static boolean isToday(String time) throws ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        return day.format(parse(time)).equals(day.format(new Date()));
    }
}

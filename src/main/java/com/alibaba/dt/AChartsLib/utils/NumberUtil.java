package com.alibaba.dt.AChartsLib.utils;

import com.alibaba.dt.AChartsLib.interfaces.ValueFormatter;

/**
 * Number text for labels.
 */
public class NumberUtil {

    private static final ValueFormatter LABEL_FORMATTER = new ValueFormatter(null, 2);

    /**
     * At most 2 decimals, no trailing zeros: "12.0" gives "12", "0.125" gives "0.13".
     */
    public static String formatToString(String number) {
        return LABEL_FORMATTER.formatter(number);
    }
}

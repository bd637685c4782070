package com.alibaba.dt.AChartsLib.interfaces;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats a number with at most decimalScale decimals, followed by an optional unit.
 */
public class ValueFormatter {

    private final String mUnit;

    private final int mDecimalScale;

    public ValueFormatter(String unit, int decimalScale) {
        mUnit = unit;
        mDecimalScale = decimalScale;
    }

    /**
     * "3.14159" with 2 decimals gives "3.14", "5.0" gives "5". Text that is no number is returned
     * as is.
     */
    public String formatter(String value) {
        String text;
        try {
            text = new BigDecimal(value.trim()).setScale(mDecimalScale, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            text = value;
        }
        return mUnit == null ? text : text + mUnit;
    }
}

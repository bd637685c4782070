package com.alibaba.dt.AChartsLib.utils;

import android.content.res.Resources;

/**
 * dp to px with the system display metrics, so it works without a Context (in field initializers).
 */
public class DpToPixelUtil {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

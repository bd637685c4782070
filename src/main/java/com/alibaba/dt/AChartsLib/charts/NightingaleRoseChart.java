package com.alibaba.dt.AChartsLib.charts;

import android.content.Context;

/**
 * Rose chart: slices whose radius follows the value.
 */
public class NightingaleRoseChart extends PolarChartBase {

    public NightingaleRoseChart(Context context) {
        super(context);
    }
}

package com.alibaba.dt.AChartsLib.charts;

import android.content.Context;

/**
 * Radar chart: a web of axes with one polygon per data set.
 */
public class RadarChart extends PolarChartBase {

    public RadarChart(Context context) {
        super(context);
    }
}

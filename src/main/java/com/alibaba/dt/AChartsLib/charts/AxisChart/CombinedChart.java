package com.alibaba.dt.AChartsLib.charts.AxisChart;

import android.content.Context;

/**
 * Lines and bars on shared axes.
 */
public class CombinedChart extends BaseAxisChart {

    public CombinedChart(Context context) {
        super(context);
    }
}

package com.alibaba.dt.AChartsLib.charts.AxisChart;

import android.content.Context;

import com.alibaba.dt.AChartsLib.charts.Chart;

/**
 * Base of the charts drawn on rectangular axes.
 */
public abstract class BaseAxisChart extends Chart {

    public BaseAxisChart(Context context) {
        super(context);
    }
}

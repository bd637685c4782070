/*
 * Draws lines and bars on shared rectangular axes through one BarChartStrategy.
 */
package com.alibaba.dt.AChartsLib.charts.AxisChart;

import android.content.Context;

import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;

/**
 * Lines and bars on shared axes.
 */
public class CombinedChart extends BaseAxisChart {

    public CombinedChart(Context context) {
        super(context);
        // Set here because Chart.onDraw and onTouchEvent do nothing while the strategy is null.
        mChartStrategy = new BarChartStrategy(this);
    }
}

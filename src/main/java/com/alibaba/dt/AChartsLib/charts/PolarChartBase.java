/*
 * Installs a PolarChartStrategy as the chart's strategy and hands it back cast to that type; the
 * rose and radar charts replace it after this constructor runs.
 */
package com.alibaba.dt.AChartsLib.charts;

import android.content.Context;

import com.alibaba.dt.AChartsLib.chartStrategys.PolarChartStrategy;

/**
 * Pie or donut chart, drawn by a PolarChartStrategy.
 */
public class PolarChartBase extends Chart {

    public PolarChartBase(Context context) {
        super(context);
        mChartStrategy = new PolarChartStrategy(this);
    }

    public PolarChartStrategy getPolarChartStrategy() {
        return (PolarChartStrategy) mChartStrategy;
    }
}

package com.alibaba.dt.AChartsLib.chartStrategys;

import com.alibaba.dt.AChartsLib.charts.Chart;

/**
 * Strategy of bar charts, vertical or horizontal.
 */
public class BarChartStrategy extends AxisStrategyBase {

    public enum BarChartDirection {
        VERTICAL,
        HORIZONTAL
    }

    public BarChartStrategy(Chart chart) {
        super(chart);
    }
}

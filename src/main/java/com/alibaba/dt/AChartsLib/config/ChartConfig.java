package com.alibaba.dt.AChartsLib.config;

import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;
import com.alibaba.dt.AChartsLib.config.axis.AxisConfig;

/**
 * Settings of a whole chart. The sub-configs are never null.
 */
public class ChartConfig extends BaseChartConfig {

    public boolean isShowLegend = false;

    public boolean isAnimationOn = false;

    public boolean pieIndicatorHide = false;

    // When set, a touch inside the chart keeps the parent from taking the gesture.
    public boolean isInterceptParentTouch = false;

    public MarkerViewConfig markerViewConfig = new MarkerViewConfig();

    public GridConfig mGridConfig = new GridConfig();

    // The axes of a rectangular chart, and which way its bars grow.
    public AxisConfig xAxisConfig = new AxisConfig();

    public AxisConfig leftAxisConfig = new AxisConfig();

    public AxisConfig rightAxisConfig = new AxisConfig();

    public BarChartStrategy.BarChartDirection barChartDirection = BarChartStrategy.BarChartDirection.VERTICAL;

    /**
     * The marker shown at a touched node.
     */
    public static class MarkerViewConfig {
        public boolean hidden = false;
    }

    /**
     * The grid behind the data.
     */
    public static class GridConfig {
        public boolean hidden = false;
    }
}

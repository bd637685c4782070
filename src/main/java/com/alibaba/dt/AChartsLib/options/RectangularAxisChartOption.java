package com.alibaba.dt.AChartsLib.options;

import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;
import com.alibaba.dt.AChartsLib.config.ChartConfig;
import com.alibaba.dt.AChartsLib.config.axis.AxisConfig;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;

import java.util.List;

/**
 * Option of a chart on rectangular axes, as JSON: the ChartConfig flags and axes, the category
 * names and the data sets. Names follow ChartConfig, AxisConfig, AxisYDataSet and
 * RectAxisChartDataSet.
 */
public class RectangularAxisChartOption {

    public boolean isShowLegend = false;

    public boolean isAnimationOn = false;

    public boolean isInterceptParentTouch = false;

    public ChartConfig.MarkerViewConfig markerViewConfig;

    public AxisConfig xAxisConfig;

    public AxisConfig leftAxisConfig;

    public AxisConfig rightAxisConfig;

    public BarChartStrategy.BarChartDirection barChartDirection;

    public List<String> xVals;

    public List<DataSet> dataSets;

    /**
     * One series; colours are "#rrggbb" texts.
     */
    public static class DataSet {

        public String setName;

        // "line", "bar" or "scatter"
        public String styleType = "line";

        // line and bar: one value per category, null for none
        public List<Double> yVals;

        // scatter: [x, y] or [x, y, z]
        public List<Double[]> points;

        public AxisDecorator.YAxisLocation axisYIndex;

        // none: the chart palette's colour for the set's place
        public String dataColor;

        // bars with the same stack name stack on each other
        public String stack;

        public boolean isDash = false;

        public boolean isCubic = false;

        public boolean isShadow = false;

        public String shadowColor;

        public float strokeWidth = 6f;

        public float barGroupGapSize = 0.1f;

        public float barRadius = 0;

        public boolean displayLegend = true;

        public boolean displayLabels = false;

        public boolean displayArchors = false;

        public boolean displaySelectedLabel = false;

        public int archorSize = 16;
    }
}

package com.alibaba.dt.AChartsLib.options;

import com.alibaba.dt.AChartsLib.config.ChartConfig;
import com.alibaba.dt.AChartsLib.options.item.PolarIndicator;

import java.util.List;

/**
 * Option of a pie or rose chart, as JSON: the ChartConfig flags, the slice names and the data
 * sets. Names follow ChartConfig and PolarYDataSet.
 */
public class PolarAxisChartOption {

    public boolean isShowLegend = false;

    public boolean isAnimationOn = false;

    public boolean pieIndicatorHide = false;

    public boolean isInterceptParentTouch = false;

    public ChartConfig.MarkerViewConfig markerViewConfig;

    public ChartConfig.GridConfig mGridConfig;

    public List<String> xVals;

    public List<DataSet> dataSets;

    /**
     * One series of values; colours are "#rrggbb" texts.
     */
    public static class DataSet {

        public String setName;

        public List<Double> yVals;

        // One per slice, cycled; none means the chart palette.
        public List<String> colorArray;

        // The outline round each slice.
        public String dataColor = "#FFFFFF";

        public float lineWidth = 2f;

        public float innerRatio = 0f;

        public float outerRatio = 1f;

        public boolean displayLegend = true;

        public PolarIndicator indicators;
    }
}

package com.alibaba.dt.AChartsLib.options;

import java.util.List;

/**
 * Option of a radar chart, as JSON: one axis per x value, one polygon per data set. Names follow
 * ChartConfig and PolarYDataSet.
 */
public class RadarChartOption {

    public boolean isAnimationOn = false;

    public List<String> xVals;

    // The axes' range; a missing bound is the data's (the least value, or 0 if it is above 0).
    public Double min;

    public Double max;

    public List<DataSet> dataSets;

    /**
     * One polygon; a missing colour is the chart palette's, by the set's position.
     */
    public static class DataSet {

        public List<Double> yVals;

        public String dataColor;

        public float lineWidth = 2f;

        public float outerRatio = 1f;
    }
}

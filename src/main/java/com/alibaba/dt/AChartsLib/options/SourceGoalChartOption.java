package com.alibaba.dt.AChartsLib.options;

/**
 * Option of SourceGoalChart: position "left" draws left to right.
 */
public class SourceGoalChartOption {
    public String position;
    public String lineColor;
    public Float maxWidth;
}

package com.alibaba.dt.AChartsLib.options;

/**
 * Option of a chart on rectangular axes, as JSON.
 */
public class RectangularAxisChartOption {
}

package com.alibaba.dt.AChartsLib.options;

/**
 * Option of a radar chart, as JSON.
 */
public class RadarChartOption {
}

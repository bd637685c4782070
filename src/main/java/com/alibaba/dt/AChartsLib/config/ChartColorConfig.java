package com.alibaba.dt.AChartsLib.config;

/**
 * Colour settings of a data set's fill or shadow.
 */
public class ChartColorConfig extends BaseChartConfig {
}

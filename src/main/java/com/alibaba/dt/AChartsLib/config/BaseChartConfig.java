package com.alibaba.dt.AChartsLib.config;

/**
 * Base of the chart configs.
 */
public class BaseChartConfig {
}

package com.alibaba.dt.AChartsLib.chartData;

import java.util.List;

/**
 * Bar data stacked on each other; getDataArray holds the BarChartData.
 */
public class StackedBarChartData extends CombinedChartData {

    public StackedBarChartData(List<ChartData> barChartDataList) {
        super(barChartDataList);
    }
}

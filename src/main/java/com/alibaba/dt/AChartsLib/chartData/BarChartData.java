/*
 * Bar series on rectangular axes, with no behaviour beyond RectangularAxisChartData.
 */
package com.alibaba.dt.AChartsLib.chartData;

import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisXDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;

import java.util.List;

/**
 * Bar series.
 */
public class BarChartData extends RectangularAxisChartData {

    /**
     * With three labels in the first set, x runs from -0.5 to 2.5.
     */
    public BarChartData(List<AxisXDataSet> xVals, List<AxisYDataSet> yVals) {
        super(xVals, yVals);
    }
}

package com.alibaba.dt.AChartsLib.chartData.dataSets;

import java.util.List;

/**
 * The petals of one rose series.
 */
public class NightingaleRoseDataSet extends PolarYDataSet {

    public NightingaleRoseDataSet(List<Double> yVals) {
        super(yVals);
    }
}

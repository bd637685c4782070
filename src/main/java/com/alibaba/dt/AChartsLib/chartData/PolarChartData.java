package com.alibaba.dt.AChartsLib.chartData;

import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;

import java.util.List;

/**
 * Data of a polar chart: the slice names (Strings) and PolarYDataSets.
 */
public class PolarChartData extends ChartData {

    public PolarChartData(List xVals, List yVals) {
        super(xVals, yVals);
    }

    /**
     * Each name becomes an entry whose index is its position.
     */
    @Override
    protected boolean initXVals() {
        for (int i = 0; i < mOriginXVals.size(); i++) {
            mXVals.add(new ChartEntry<>(i, mOriginXVals.get(i)));
        }
        return super.initXVals();
    }
}

package com.alibaba.dt.AChartsLib.chartData;

import com.alibaba.dt.AChartsLib.chartData.dataSets.PolarYDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.RadarXDataSet;

import java.util.List;

/**
 * Data of a radar chart: the axes and one PolarYDataSet per polygon.
 */
public class RadarChartData extends ChartData<RadarXDataSet, PolarYDataSet> {

    public RadarChartData(List<RadarXDataSet> xVals, List<PolarYDataSet> yVals) {
        super(xVals, yVals);
    }

    @Override
    protected boolean initXVals() {
        mXVals.addAll(mOriginXVals);
        return super.initXVals();
    }
}

package com.alibaba.dt.AChartsLib.chartData;

import com.alibaba.dt.AChartsLib.chartData.dataSets.PolarYDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.RadarXDataSet;

import java.util.List;

/**
 * Data of a radar chart: the axes and one PolarYDataSet per polygon. The range of the axes is the
 * data's unless set.
 */
public class RadarChartData extends ChartData<RadarXDataSet, PolarYDataSet> {

    private Double mRangeMin;

    private Double mRangeMax;

    public RadarChartData(List<RadarXDataSet> xVals, List<PolarYDataSet> yVals) {
        super(xVals, yVals);
    }

    @Override
    protected boolean initXVals() {
        mXVals.addAll(mOriginXVals);
        return super.initXVals();
    }

    /**
     * A null bound stays the data's.
     */
    public void setRange(Double min, Double max) {
        mRangeMin = min;
        mRangeMax = max;
    }

    @Override
    public double getMinY() {
        return mRangeMin != null ? mRangeMin : super.getMinY();
    }

    @Override
    public double getMaxY() {
        return mRangeMax != null ? mRangeMax : super.getMaxY();
    }
}

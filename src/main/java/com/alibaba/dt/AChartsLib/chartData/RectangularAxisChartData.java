package com.alibaba.dt.AChartsLib.chartData;

import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisXDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;

import java.util.List;

/**
 * Data of a chart on rectangular axes: x label sets and y data sets. x runs over the first label
 * set's indexes.
 */
public class RectangularAxisChartData extends ChartData<AxisXDataSet, AxisYDataSet> {

    public RectangularAxisChartData(List<AxisXDataSet> xVals, List<AxisYDataSet> yVals) {
        super(xVals, yVals);
    }

    public RectangularAxisChartData(List<ChartData> chartDataList) {
        super(chartDataList);
    }

    @Override
    protected boolean initXVals() {
        mXVals.addAll(mOriginXVals);
        if (!mXVals.isEmpty()) {
            mMinX = 0;
            mMaxX = mXVals.get(0).getXVals().size() - 1;
        }
        return super.initXVals();
    }
}

package com.alibaba.dt.AChartsLib.chartData;

import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisXDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;

import java.util.List;

/**
 * Data of a chart on rectangular axes: x label sets and y data sets. Category i of the first label
 * set is centred on x = i, so x runs from -0.5 to count - 0.5 and each category is 1 wide.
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
        int count = mXVals.isEmpty() ? 0 : mXVals.get(0).getXVals().size();
        mMinX = -0.5;
        mMaxX = count - 0.5;
        return super.initXVals();
    }

    /**
     * {max, min} of the values of the sets on that axis (null: every set), nulls left out; null
     * when no set is on it.
     */
    public Double[] getAxisYRange(AxisDecorator.YAxisLocation axis) {
        Double[] range = null;
        if (mDataSets != null) {
            for (AxisYDataSet dataSet : mDataSets) {
                if (axis == null || dataSet.getAxisYIndex() == axis) {
                    range = widen(widen(range, dataSet.getMaxY()), dataSet.getMinY());
                }
            }
        }
        return range;
    }

    protected static Double[] widen(Double[] range, double value) {
        if (range == null) {
            return new Double[]{value, value};
        }
        return new Double[]{Math.max(range[0], value), Math.min(range[1], value)};
    }

    /**
     * Over both axes; as in ChartData, a positive minimum becomes 0.
     */
    @Override
    public double getMinY() {
        Double[] range = getAxisYRange(null);
        return range == null || range[1] > 0 ? 0 : range[1];
    }

    @Override
    public double getMaxY() {
        Double[] range = getAxisYRange(null);
        return range == null ? 0 : range[0];
    }
}

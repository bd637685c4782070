package com.alibaba.dt.AChartsLib.chartData;

import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisXDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.ScatterDataSet;
import com.alibaba.dt.AChartsLib.utils.MathUtil;

import java.util.List;

/**
 * Scatter sets on a value x axis: x runs over a round range round the points' x values, in steps
 * of getXIndexStep.
 */
public class ScatterChartData extends RectangularAxisChartData {

    public ScatterChartData(List<AxisXDataSet> xVals, List<AxisYDataSet> yVals) {
        super(xVals, yVals);
    }

    /**
     * The sets are already in mOriginYVals here (ChartData adds them before this runs).
     */
    @Override
    protected boolean initXVals() {
        super.initXVals();
        Double[] range = null;
        for (AxisYDataSet dataSet : mOriginYVals) {
            for (int i = 0; i < dataSet.getYVals().size(); i++) {
                range = widen(range, ((ScatterDataSet) dataSet).getX(i));
            }
        }
        Float[] nice = range == null ? MathUtil.caculateNiceRange(1, 0) : MathUtil.caculateNiceRange(range[0], range[1]);
        mMaxX = nice[0];
        mMinX = nice[1];
        mXIndexStep = nice[2];
        return isDataCheckedThough();
    }

    public double getXIndexStep() {
        return mXIndexStep;
    }
}

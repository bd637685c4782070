package com.alibaba.dt.AChartsLib.chartData.dataSets;

import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The x labels of a chart, each as an entry whose index is its position.
 */
public class AxisXDataSet {

    protected List<String> mOriginXVals;

    protected List<ChartEntry> mXVals = new ArrayList<>();

    public AxisXDataSet(List<String> xVals) {
        mOriginXVals = xVals == null ? new ArrayList<String>() : xVals;
        for (int i = 0; i < mOriginXVals.size(); i++) {
            mXVals.add(new ChartEntry<>(i, mOriginXVals.get(i)));
        }
    }

    public List<ChartEntry> getXVals() {
        return mXVals;
    }

    public List<String> getOriginXVals() {
        return mOriginXVals;
    }
}

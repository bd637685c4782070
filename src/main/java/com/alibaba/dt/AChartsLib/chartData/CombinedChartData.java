package com.alibaba.dt.AChartsLib.chartData;

import java.util.ArrayList;
import java.util.List;

/**
 * Several chart data sharing the x values; the data sets of all of them together.
 */
public class CombinedChartData extends RectangularAxisChartData {

    private List<ChartData> mDataArray;

    public CombinedChartData(List<ChartData> chartDataList) {
        super(chartDataList);
        mDataArray = new ArrayList<>(chartDataList);
    }

    public List<ChartData> getDataArray() {
        return mDataArray;
    }
}

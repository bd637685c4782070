package com.alibaba.dt.AChartsLib.charts.AxisChart;

import android.content.Context;

/**
 * Points with x, y and z values on rectangular axes.
 */
public class ScatterPlotChart extends BaseAxisChart {

    private int mSelectedSetIndex;

    public ScatterPlotChart(Context context) {
        super(context);
    }

    public void setSelecetedSetIndex(int setIndex) {
        mSelectedSetIndex = setIndex;
    }
}

package com.alibaba.dt.AChartsLib.utils;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.List;

/**
 * The pie's marker: the touched slice's name and value on a dark box.
 */
public class DefaultPolarMarkerView implements MarkerView {

    private final Chart mChart;

    private final TextView mTextView;

    public DefaultPolarMarkerView(Chart chart) {
        mChart = chart;
        mTextView = new TextView(chart.getContext());
        // Never attached, but setText on a laid out TextView reads its layout params.
        mTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(12);
        mTextView.setBackgroundColor(0xCC333333);
        int padding = DpToPixelUtil.dpToPx(6);
        mTextView.setPadding(padding, padding, padding, padding);
    }

    /**
     * Shows "name: value" of the slice at point[0] in the first data set; an index past the last
     * slice shows nothing.
     */
    @Override
    public void updateMarker(float[] point) {
        int index = (int) point[0];
        ChartData data = mChart.getChartData();
        List names = data.getXVals();
        List entries = ((AxisYDataSet) data.getYVals().get(0)).getYVals();
        if (index < 0 || index >= names.size() || index >= entries.size()) {
            mTextView.setText("");
            return;
        }
        Object value = ((ChartEntry) entries.get(index)).getValue();
        mTextView.setText(((ChartEntry) names.get(index)).getValue() + ": "
                + NumberUtil.formatToString(String.valueOf(value)));
    }

    @Override
    public View getMarkerView() {
        return mTextView;
    }

    /**
     * The default marker keeps one style.
     */
    @Override
    public void updateStyle() {
    }
}

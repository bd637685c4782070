package com.alibaba.dt.AChartsLib.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.dt.AChartsLib.charts.Chart;

/**
 * The pie's marker: the touched slice's name and value on a dark box.
 */
public class DefaultPolarMarkerView implements MarkerView {

    private final Chart mChart;

    private final TextView mTextView;

    public DefaultPolarMarkerView(Chart chart) {
        mChart = chart;
        mTextView = new TextView(chart.getContext());
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(12);
        mTextView.setBackgroundColor(0xCC333333);
        int padding = DpToPixelUtil.dpToPx(6);
        mTextView.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void updateMarker(float[] point) {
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

package com.alibaba.dt.AChartsLib.charts.AxisChart;

import android.content.Context;
import android.view.MotionEvent;

import com.alibaba.dt.AChartsLib.charts.Chart;

/**
 * Base of the charts drawn on rectangular axes.
 */
public abstract class BaseAxisChart extends Chart {

    public BaseAxisChart(Context context) {
        super(context);
    }

    /**
     * A touch is handled as a draw pass is: between save and restore of the block states, so the
     * legend and axes add their blocks and the touch lands in the plot area that was drawn.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getViewportHandler().saveBlockStates();
        try {
            return super.onTouchEvent(event);
        } finally {
            getViewportHandler().restoreBlockStates();
        }
    }
}

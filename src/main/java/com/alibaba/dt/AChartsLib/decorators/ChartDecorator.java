package com.alibaba.dt.AChartsLib.decorators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.charts.Chart;

/**
 * Root of every decorator and strategy: one thing drawn on a chart.
 */
public abstract class ChartDecorator {

    protected Chart mChart;

    protected Paint mDecoratorPainter;

    // No field initializers here or in subclasses for fields that init() fills: they would run
    // after init() and overwrite it.
    protected boolean isResponse2Touch;

    /**
     * Sets the chart and a fresh painter, then calls init(), so subclasses set themselves up in
     * init().
     */
    public ChartDecorator(Chart chart) {
        mChart = chart;
        mDecoratorPainter = new Paint();
        init();
    }

    protected void init() {
    }

    public abstract ChartDecorator draw(Canvas canvas);

    public boolean isResponse2Touch() {
        return isResponse2Touch;
    }

    public void handleTouchEvent(View view, MotionEvent event) {
    }

    public void resetDecorator() {
    }
}

package com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators;

import android.graphics.Canvas;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.PieDataDecorator;

/**
 * Draws the selected slice of a pie.
 */
public class PolarNodeSelectDecorator extends PieDataDecorator {

    public PolarNodeSelectDecorator(Chart chart) {
        super(chart);
    }

    @Override
    protected void init() {
        super.init();
        isResponse2Touch = true;
    }

    @Override
    protected void drawData(Canvas canvas) {
    }
}

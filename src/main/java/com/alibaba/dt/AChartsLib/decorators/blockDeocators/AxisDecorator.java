package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import com.alibaba.dt.AChartsLib.charts.Chart;

/**
 * Axes of a rectangular chart.
 */
public class AxisDecorator extends BlockDecorator {

    public enum YAxisLocation {
        LEFT,
        RIGHT
    }

    public enum XAxisLocation {
        BOTTOM,
        TOP
    }

    public AxisDecorator(Chart chart) {
        super(chart);
    }
}

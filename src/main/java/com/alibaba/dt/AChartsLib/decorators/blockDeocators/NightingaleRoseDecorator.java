package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import com.alibaba.dt.AChartsLib.charts.Chart;

/**
 * Petals of a rose chart; the pie geometry comes from PieDataDecorator.
 */
public class NightingaleRoseDecorator extends PieDataDecorator {

    public NightingaleRoseDecorator(Chart chart) {
        super(chart);
    }
}

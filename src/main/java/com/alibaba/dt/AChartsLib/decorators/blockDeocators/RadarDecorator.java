package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import com.alibaba.dt.AChartsLib.charts.Chart;

/**
 * Data polygons of a radar chart; the geometry comes from PieDataDecorator.
 */
public class RadarDecorator extends PieDataDecorator {

    public RadarDecorator(Chart chart) {
        super(chart);
    }
}

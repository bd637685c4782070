package com.alibaba.dt.AChartsLib.chartData.entries;

/**
 * A slice: its value and the angle it sweeps, in degrees.
 */
public class PolarChartEntry extends ChartEntry<Double> {

    private float sweepAngle;

    public PolarChartEntry(float index, Double value, float sweepAngle) {
        super(index, value);
        this.sweepAngle = sweepAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }
}

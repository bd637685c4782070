/*
 * Pairs a value with a float x index; PolarChartEntry adds a sweep angle on top.
 */
package com.alibaba.dt.AChartsLib.chartData.entries;

/**
 * One value at an x index.
 */
public class ChartEntry<T> {

    /**
     * Position along x; AxisXDataSet gives each label its place in the list.
     */
    protected float index;

    protected T value;

    public ChartEntry(float index, T value) {
        this.index = index;
        this.value = value;
    }

    public float getIndex() {
        return index;
    }

    public T getValue() {
        return value;
    }
}

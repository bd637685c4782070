package com.alibaba.dt.AChartsLib.chartData.dataSets;

import com.alibaba.dt.AChartsLib.chartData.entries.PolarChartEntry;
import com.alibaba.dt.AChartsLib.options.item.PolarIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie: each positive value sweeps its share of 360 degrees; null, zero and
 * negative values sweep nothing.
 */
public class PolarYDataSet extends AxisYDataSet {

    private List<PolarChartEntry> mPolarVals = new ArrayList<>();

    // Null means the chart palette.
    private int[] colorArray;

    // Ratios of the radius; an inner ratio above 0 makes a donut.
    private float innerRatio = 0f;

    private float outerRatio = 1f;

    // Width of the outline drawn in the data set colour round each slice.
    private float lineWidth = 2f;

    private PolarIndicator indicators;

    public PolarYDataSet(List<Double> yVals) {
        super(yVals);
        double sum = 0;
        for (Double value : yVals) {
            if (value != null && value > 0) {
                sum += value;
            }
        }
        for (int i = 0; i < yVals.size(); i++) {
            Double value = yVals.get(i);
            float sweep = value != null && value > 0 ? (float) (360 * value / sum) : 0f;
            mPolarVals.add(new PolarChartEntry(i, value, sweep));
        }
    }

    @Override
    public List<PolarChartEntry> getYVals() {
        return mPolarVals;
    }

    public int[] getColorArray() {
        return colorArray;
    }

    public void setColorArray(int[] colorArray) {
        this.colorArray = colorArray;
    }

    public float getInnerRatio() {
        return innerRatio;
    }

    public void setInnerRatio(float innerRatio) {
        this.innerRatio = innerRatio;
    }

    public float getOuterRatio() {
        return outerRatio;
    }

    public void setOuterRatio(float outerRatio) {
        this.outerRatio = outerRatio;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public PolarIndicator getIndicators() {
        return indicators;
    }

    public void setIndicators(PolarIndicator indicators) {
        this.indicators = indicators;
    }
}

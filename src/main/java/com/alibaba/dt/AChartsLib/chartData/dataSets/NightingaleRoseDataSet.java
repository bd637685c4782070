package com.alibaba.dt.AChartsLib.chartData.dataSets;

import com.alibaba.dt.AChartsLib.chartData.entries.PolarChartEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The petals of one rose series. Every petal sweeps the same angle, one column of the chart each;
 * a missing value counts as 0, as the stacking adds nothing for it.
 */
public class NightingaleRoseDataSet extends PolarYDataSet {

    private List<PolarChartEntry> mPetals;

    public NightingaleRoseDataSet(List<Double> yVals) {
        this(yVals, yVals.size());
    }

    public NightingaleRoseDataSet(List<Double> yVals, int columnCount) {
        super(yVals);
        mPetals = new ArrayList<>();
        for (int i = 0; i < yVals.size(); i++) {
            Double value = yVals.get(i);
            mPetals.add(new PolarChartEntry(i, value == null ? 0.0 : value, 360f / columnCount));
        }
    }

    /**
     * The same series as a rose: its values and settings, over columnCount columns.
     */
    public NightingaleRoseDataSet(PolarYDataSet source, int columnCount) {
        this(source.getOriginYVals(), columnCount);
        setSetName(source.getSetName());
        setColorArray(source.getColorArray());
        setDataColor(source.getDataSetColor());
        setLineWidth(source.getLineWidth());
        setInnerRatio(source.getInnerRatio());
        setOuterRatio(source.getOuterRatio());
        setIndicators(source.getIndicators());
        displayLegend = source.displayLegend;
    }

    @Override
    public List<PolarChartEntry> getYVals() {
        return mPetals;
    }
}

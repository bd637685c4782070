package com.alibaba.dt.AChartsLib.chartData.dataSets;

import java.util.List;

/**
 * The axes of a radar chart, one per label.
 */
public class RadarXDataSet extends AxisXDataSet {

    public RadarXDataSet(List<String> xVals) {
        super(xVals);
    }
}

package com.alibaba.dt.AChartsLib.utils;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;

import java.util.List;

/**
 * Ranges of the data bound to one y axis.
 */
public class MathUtil {

    /**
     * {max, min} of the chart's data sets on that axis; like ChartData.getMinY, a positive minimum
     * becomes 0. With no set on the axis, the whole chart's range.
     */
    public static Float[] caculateAxisYDataMaxAndMin(Chart chart, AxisDecorator.YAxisLocation axis) {
        ChartData data = chart.getChartData();
        Double max = null;
        Double min = null;
        for (AxisYDataSet dataSet : (List<AxisYDataSet>) data.getYVals()) {
            if (dataSet.getAxisYIndex() != axis) {
                continue;
            }
            max = max == null ? dataSet.getMaxY() : Math.max(max, dataSet.getMaxY());
            min = min == null ? dataSet.getMinY() : Math.min(min, dataSet.getMinY());
        }
        if (max == null) {
            return new Float[]{(float) data.getMaxY(), (float) data.getMinY()};
        }
        return new Float[]{max.floatValue(), (float) Math.min(min, 0.0)};
    }
}

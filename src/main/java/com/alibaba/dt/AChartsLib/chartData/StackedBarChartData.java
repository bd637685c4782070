package com.alibaba.dt.AChartsLib.chartData;

import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;

import java.util.List;

/**
 * Bars side by side in each category, one per BarChartData of getDataArray; the sets of one
 * BarChartData stack on each other in list order.
 */
public class StackedBarChartData extends CombinedChartData {

    public StackedBarChartData(List<ChartData> barChartDataList) {
        super(barChartDataList);
    }

    /**
     * The running sums at the top of each segment of a set on that axis, and 0. Null values add
     * nothing.
     */
    @Override
    public Double[] getAxisYRange(AxisDecorator.YAxisLocation axis) {
        Double[] range = null;
        int count = getXVals().isEmpty() ? 0 : getXVals().get(0).getXVals().size();
        for (ChartData bar : getDataArray()) {
            List<AxisYDataSet> dataSets = bar.getYVals();
            for (int i = 0; dataSets != null && i < count; i++) {
                double sum = 0;
                for (AxisYDataSet dataSet : dataSets) {
                    Double value = i < dataSet.getYVals().size() ? ((ChartEntry<Double>) dataSet.getYVals().get(i)).getValue() : null;
                    sum += value == null ? 0 : value;
                    if (axis == null || dataSet.getAxisYIndex() == axis) {
                        range = widen(widen(range, sum), 0);
                    }
                }
            }
        }
        return range;
    }
}

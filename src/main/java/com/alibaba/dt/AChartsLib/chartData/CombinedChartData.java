package com.alibaba.dt.AChartsLib.chartData;

import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;

import java.util.ArrayList;
import java.util.List;

/**
 * Several chart data sharing the x values of the first; the data sets of all of them together.
 */
public class CombinedChartData extends RectangularAxisChartData {

    private List<ChartData> mDataArray;

    public CombinedChartData(List<ChartData> chartDataList) {
        super(chartDataList);
        mDataArray = new ArrayList<>(chartDataList);
    }

    public List<ChartData> getDataArray() {
        return mDataArray;
    }

    /**
     * The widest range of the parts, so stacked sums count.
     */
    @Override
    public Double[] getAxisYRange(AxisDecorator.YAxisLocation axis) {
        Double[] range = null;
        for (ChartData data : mDataArray) {
            Double[] part = data instanceof RectangularAxisChartData && !data.isDataEmpty()
                    ? ((RectangularAxisChartData) data).getAxisYRange(axis) : null;
            if (part != null) {
                range = widen(widen(range, part[0]), part[1]);
            }
        }
        return range;
    }
}

package com.alibaba.dt.AChartsLib.charts;

import android.content.Context;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.NightingaleRoseChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.NightingaleRoseDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.PolarYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;
import com.alibaba.dt.AChartsLib.chartStrategys.PolarChartStrategy;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BaseLegendDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.NightingaleRoseDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.PolarAxisDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.PolarLabelDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators.PolarNodeDecorator;

import java.util.ArrayList;
import java.util.List;

/**
 * Rose chart: slices whose radius follows the value.
 */
public class NightingaleRoseChart extends PolarChartBase {

    public NightingaleRoseChart(Context context) {
        super(context);
        mChartStrategy = new RoseStrategy(this);
    }

    /**
     * Takes the pie's data as well: its series become rose series over the longest one's columns,
     * as the grid and the legend read a NightingaleRoseChartData.
     */
    @Override
    public void setChartData(ChartData chartData) {
        if (chartData == null || chartData instanceof NightingaleRoseChartData || chartData.isDataEmpty()) {
            super.setChartData(chartData);
            return;
        }
        List<String> names = new ArrayList<>();
        for (Object name : chartData.getXVals()) {
            names.add((String) ((ChartEntry) name).getValue());
        }
        int columns = 0;
        for (Object set : chartData.getYVals()) {
            columns = Math.max(columns, ((PolarYDataSet) set).getYVals().size());
        }
        List<NightingaleRoseDataSet> sets = new ArrayList<>();
        for (Object set : chartData.getYVals()) {
            sets.add(new NightingaleRoseDataSet((PolarYDataSet) set, columns));
        }
        super.setChartData(new NightingaleRoseChartData<>(names, sets));
    }

    /**
     * The pie's list with the grid under the petals: the grid reserves its margins first, so the
     * petals, labels and marker after it share its geometry. The petals draw the selection.
     */
    private static class RoseStrategy extends PolarChartStrategy {

        RoseStrategy(Chart chart) {
            super(chart);
        }

        @Override
        protected void init() {
            super.init();
            mDecoratorList.removeIf(d -> !(d instanceof BaseLegendDecorator));
            addDecorator(new PolarAxisDecorator(mChart));
            addDecorator(new NightingaleRoseDecorator(mChart));
            addDecorator(new PolarLabelDecorator(mChart));
            addDecorator(new PolarNodeDecorator(mChart));
        }
    }
}

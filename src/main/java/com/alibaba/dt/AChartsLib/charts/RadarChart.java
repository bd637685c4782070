package com.alibaba.dt.AChartsLib.charts;

import android.content.Context;

import com.alibaba.dt.AChartsLib.chartStrategys.PolarChartStrategy;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BaseLegendDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.RadarAxisDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.RadarDecorator;

/**
 * Radar chart: a web of axes with one polygon per data set.
 */
public class RadarChart extends PolarChartBase {

    public RadarChart(Context context) {
        super(context);
        mChartStrategy = new RadarStrategy(this);
    }

    /**
     * The web, then the polygons over it; the web reserves its margins first, so both share its
     * geometry. Nothing of the pie's list but the legend stays.
     */
    private static class RadarStrategy extends PolarChartStrategy {

        RadarStrategy(Chart chart) {
            super(chart);
        }

        @Override
        protected void init() {
            super.init();
            mDecoratorList.removeIf(d -> !(d instanceof BaseLegendDecorator));
            addDecorator(new RadarAxisDecorator(mChart));
            addDecorator(new RadarDecorator(mChart));
        }
    }
}

package com.alibaba.dt.AChartsLib.options;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.PolarChartData;
import com.alibaba.dt.AChartsLib.chartData.RadarChartData;
import com.alibaba.dt.AChartsLib.config.ChartConfig;

/**
 * Turns parsed options into chart configs and chart data.
 */
public class OptionTransUtil {

    public static ChartConfig parseRectangularOption(RectangularAxisChartOption option) {
        return new ChartConfig();
    }

    public static ChartData parseRectangularChartData(RectangularAxisChartOption option) {
        return null;
    }

    public static ChartConfig parsePolarOption(PolarAxisChartOption option) {
        return new ChartConfig();
    }

    public static PolarChartData parsePolarChartData(PolarAxisChartOption option) {
        return null;
    }

    public static ChartConfig parseRadarChartConfig(RadarChartOption option) {
        return new ChartConfig();
    }

    public static RadarChartData parseRadarChartData(RadarChartOption option) {
        return null;
    }
}

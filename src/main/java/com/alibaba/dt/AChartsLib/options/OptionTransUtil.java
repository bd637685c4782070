package com.alibaba.dt.AChartsLib.options;

import android.graphics.Color;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.PolarChartData;
import com.alibaba.dt.AChartsLib.chartData.RadarChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.PolarYDataSet;
import com.alibaba.dt.AChartsLib.config.ChartConfig;
import com.alibaba.dt.AChartsLib.options.item.PolarIndicator;
import com.alibaba.dt.AChartsLib.options.item.PolarIndicatorItem;
import com.alibaba.dt.AChartsLib.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * The option's flags; missing sub-configs keep their defaults.
     */
    public static ChartConfig parsePolarOption(PolarAxisChartOption option) {
        ChartConfig config = new ChartConfig();
        if (option == null) {
            return config;
        }
        config.isShowLegend = option.isShowLegend;
        config.isAnimationOn = option.isAnimationOn;
        config.pieIndicatorHide = option.pieIndicatorHide;
        config.isInterceptParentTouch = option.isInterceptParentTouch;
        if (option.markerViewConfig != null) {
            config.markerViewConfig = option.markerViewConfig;
        }
        if (option.mGridConfig != null) {
            config.mGridConfig = option.mGridConfig;
        }
        return config;
    }

    /**
     * Null when the option has no data sets. Slice names are padded with "" up to the longest
     * value list, since labels and legend read one name per slice.
     */
    public static PolarChartData parsePolarChartData(PolarAxisChartOption option) {
        if (option == null || option.dataSets == null) {
            return null;
        }
        List<String> names = option.xVals == null ? new ArrayList<String>() : new ArrayList<>(option.xVals);
        List<PolarYDataSet> dataSets = new ArrayList<>();
        for (PolarAxisChartOption.DataSet item : option.dataSets) {
            if (item == null || item.yVals == null) {
                continue;
            }
            while (names.size() < item.yVals.size()) {
                names.add("");
            }
            PolarYDataSet dataSet = new PolarYDataSet(item.yVals);
            dataSet.setSetName(item.setName == null ? "" : item.setName);
            dataSet.setColorArray(parseColors(item.colorArray));
            if (item.dataColor != null) {
                dataSet.setDataColor(Color.parseColor(item.dataColor));
            }
            dataSet.setLineWidth(item.lineWidth);
            dataSet.setInnerRatio(item.innerRatio);
            dataSet.setOuterRatio(item.outerRatio);
            dataSet.displayLegend = item.displayLegend;
            dataSet.setIndicators(completeIndicators(item.indicators, names, item.yVals));
            dataSets.add(dataSet);
        }
        return new PolarChartData(names, dataSets);
    }

    public static ChartConfig parseRadarChartConfig(RadarChartOption option) {
        return new ChartConfig();
    }

    public static RadarChartData parseRadarChartData(RadarChartOption option) {
        return null;
    }

    private static int[] parseColors(List<String> colors) {
        if (colors == null || colors.isEmpty()) {
            return null;
        }
        int[] result = new int[colors.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = Color.parseColor(colors.get(i));
        }
        return result;
    }

    /**
     * The label decorator reads one item per slice and draws its text and desc, so missing items
     * are added and a missing text or desc becomes the slice's name or value.
     */
    private static PolarIndicator completeIndicators(PolarIndicator indicators, List<String> names, List<Double> values) {
        if (indicators == null) {
            return null;
        }
        if (indicators.style == null) {
            indicators.style = new PolarIndicator().style;
        }
        if (indicators.data == null) {
            indicators.data = new ArrayList<>();
        }
        for (int i = 0; i < values.size(); i++) {
            if (indicators.data.size() <= i) {
                indicators.data.add(new PolarIndicatorItem());
            }
            PolarIndicatorItem item = indicators.data.get(i);
            if (item.text == null) {
                item.text = names.get(i);
            }
            if (item.desc == null) {
                item.desc = NumberUtil.formatToString(String.valueOf(values.get(i)));
            }
        }
        return indicators;
    }
}

/*
 * Static converters from parsed option objects to ChartConfig and ChartData for rectangular, polar
 * and radar charts. Each config parser starts from a fresh ChartConfig and copies only the
 * option's flags and non-null sub-configs, so a null option yields all defaults. The data parsers
 * skip null data sets and pad the category or slice names so every value has one. They give each
 * set a colour from the option or from a ChartPalette, and return null when there is no option or
 * no data-set list. Colour strings go through Color.parseColor, which throws on text it cannot
 * read.
 */
package com.alibaba.dt.AChartsLib.options;

import android.graphics.Color;

import com.alibaba.dt.AChartsLib.chartData.BarChartData;
import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.CombinedChartData;
import com.alibaba.dt.AChartsLib.chartData.RectangularAxisChartData;
import com.alibaba.dt.AChartsLib.chartData.ScatterChartData;
import com.alibaba.dt.AChartsLib.chartData.StackedBarChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisXDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.RectAxisChartDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.ScatterDataSet;
import com.alibaba.dt.AChartsLib.chartData.PolarChartData;
import com.alibaba.dt.AChartsLib.chartData.RadarChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.PolarYDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.RadarXDataSet;
import com.alibaba.dt.AChartsLib.config.ChartConfig;
import com.alibaba.dt.AChartsLib.options.item.PolarIndicator;
import com.alibaba.dt.AChartsLib.options.item.PolarIndicatorItem;
import com.alibaba.dt.AChartsLib.utils.ChartPalette;
import com.alibaba.dt.AChartsLib.utils.NumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns parsed options into chart configs and chart data.
 */
public class OptionTransUtil {

    /**
     * The option's flags, axes and bar direction; missing ones keep their defaults.
     */
    public static ChartConfig parseRectangularOption(RectangularAxisChartOption option) {
        ChartConfig config = new ChartConfig();
        if (option == null) {
            return config;
        }
        // Flags are copied as they stand, while the sub-configs below replace the defaults only
        // when present.
        config.isShowLegend = option.isShowLegend;
        config.isAnimationOn = option.isAnimationOn;
        config.isInterceptParentTouch = option.isInterceptParentTouch;
        if (option.markerViewConfig != null) {
            config.markerViewConfig = option.markerViewConfig;
        }
        if (option.xAxisConfig != null) {
            config.xAxisConfig = option.xAxisConfig;
        }
        if (option.leftAxisConfig != null) {
            config.leftAxisConfig = option.leftAxisConfig;
        }
        if (option.rightAxisConfig != null) {
            config.rightAxisConfig = option.rightAxisConfig;
        }
        if (option.barChartDirection != null) {
            config.barChartDirection = option.barChartDirection;
        }
        return config;
    }

    /**
     * Null when the option has no data sets. Scatter sets, if any, make a ScatterChartData of
     * their own; otherwise the lines and the bars make the parts of a CombinedChartData. Bars are
     * side by side in one BarChartData, or, once any has a stack name, a StackedBarChartData of
     * one BarChartData per stack. Category names are padded with "" up to the longest values.
     */
    public static ChartData parseRectangularChartData(RectangularAxisChartOption option) {
        if (option == null || option.dataSets == null) {
            return null;
        }
        // The names are a copy, so padding never changes the option's own list.
        List<String> names = option.xVals == null ? new ArrayList<String>() : new ArrayList<>(option.xVals);
        List<AxisYDataSet> lines = new ArrayList<>();
        List<AxisYDataSet> scatters = new ArrayList<>();
        Map<String, List<AxisYDataSet>> stacks = new LinkedHashMap<>();
        boolean isStacked = false;
        // A set without a dataColor gets palette[i % length], where i counts every option entry,
        // including nulls and scatter sets. With a palette of 7 colours, for example, the eighth
        // entry wraps back to the first colour.
        int[] palette = new ChartPalette().colorArray;
        for (int i = 0; i < option.dataSets.size(); i++) {
            RectangularAxisChartOption.DataSet item = option.dataSets.get(i);
            if (item == null) {
                continue;
            }
            AxisYDataSet dataSet;
            if ("scatter".equals(item.styleType)) {
                // Scatter sets take their points as they are. They neither pad the names nor get
                // the line and bar styling below.
                dataSet = new ScatterDataSet(item.points == null ? new ArrayList<Double[]>() : item.points);
                scatters.add(dataSet);
            } else {
                // Each non-scatter set pads the names. For example, names a and b and a set of 4
                // values give a, b, and two empty names.
                List<Double> values = item.yVals == null ? new ArrayList<Double>() : item.yVals;
                while (names.size() < values.size()) {
                    names.add("");
                }
                RectAxisChartDataSet style = new RectAxisChartDataSet(values);
                style.isDash = item.isDash;
                style.isCubic = item.isCubic;
                style.isShadow = item.isShadow;
                if (item.shadowColor != null) {
                    style.setShadowColor(Color.parseColor(item.shadowColor));
                }
                style.setStrokeWidth(item.strokeWidth);
                style.barGroupGapSize = item.barGroupGapSize;
                style.barRadius = item.barRadius;
                dataSet = style;
                // Any styleType other than scatter and bar, null included, makes a line.
                if (!"bar".equals(item.styleType)) {
                    lines.add(dataSet);
                } else {
                    // A bar without a stack name is keyed by its option index, so it sits in a
                    // group of its own. Bars sharing a stack name share one list, and the
                    // LinkedHashMap keeps the groups in first-seen order.
                    String stack = item.stack == null ? "#" + i : item.stack;
                    // One named stack is enough to switch all bars to stacked mode, and the
                    // unnamed bars then become single-set stacks.
                    isStacked |= item.stack != null;
                    if (!stacks.containsKey(stack)) {
                        stacks.put(stack, new ArrayList<AxisYDataSet>());
                    }
                    stacks.get(stack).add(dataSet);
                }
            }
            // The name, colour, axis and display flags are applied to every kind of set, scatter
            // included.
            dataSet.setSetName(item.setName == null ? "" : item.setName);
            dataSet.setDataColor(item.dataColor == null ? palette[i % palette.length] : Color.parseColor(item.dataColor));
            if (item.axisYIndex != null) {
                dataSet.setAxisYIndex(item.axisYIndex);
            }
            dataSet.displayLegend = item.displayLegend;
            dataSet.displayLabels = item.displayLabels;
            dataSet.displayArchors = item.displayArchors;
            dataSet.displaySelectedLabel = item.displaySelectedLabel;
            dataSet.archorSize = item.archorSize;
        }
        List<AxisXDataSet> xVals = new ArrayList<>();
        xVals.add(new AxisXDataSet(names));
        // When any scatter set exists, the result is scatter data only, and the line and bar sets
        // are left out of it.
        if (!scatters.isEmpty()) {
            return new ScatterChartData(xVals, scatters);
        }
        List<ChartData> parts = new ArrayList<>();
        if (!lines.isEmpty()) {
            // All parts share this one xVals list, so they all see the same padded names.
            parts.add(new RectangularAxisChartData(xVals, lines));
        }
        if (isStacked) {
            // Stacked mode makes one BarChartData per stack, in first-seen order, wrapped in a
            // StackedBarChartData.
            List<ChartData> bars = new ArrayList<>();
            for (List<AxisYDataSet> stack : stacks.values()) {
                bars.add(new BarChartData(xVals, stack));
            }
            parts.add(new StackedBarChartData(bars));
        } else if (!stacks.isEmpty()) {
            // Side-by-side mode flattens the groups back into one list. This keeps the option
            // order, because each group holds a single bar when no stack is named.
            List<AxisYDataSet> bars = new ArrayList<>();
            for (List<AxisYDataSet> stack : stacks.values()) {
                bars.addAll(stack);
            }
            parts.add(new BarChartData(xVals, bars));
        }
        // An empty data-set list, or one holding only null entries, leaves no parts, and the
        // result is then null.
        return parts.isEmpty() ? null : new CombinedChartData(parts);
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
            // A set with null yVals is skipped, so it adds no slices and no name padding.
            if (item == null || item.yVals == null) {
                continue;
            }
            while (names.size() < item.yVals.size()) {
                names.add("");
            }
            PolarYDataSet dataSet = new PolarYDataSet(item.yVals);
            dataSet.setSetName(item.setName == null ? "" : item.setName);
            // parseColors gives null for a missing or empty list. In that case
            // PolarNodeSelectDecorator, for one, falls back to the chart palette.
            dataSet.setColorArray(parseColors(item.colorArray));
            if (item.dataColor != null) {
                dataSet.setDataColor(Color.parseColor(item.dataColor));
            }
            dataSet.setLineWidth(item.lineWidth);
            dataSet.setInnerRatio(item.innerRatio);
            dataSet.setOuterRatio(item.outerRatio);
            dataSet.displayLegend = item.displayLegend;
            // Indicators are completed against names already padded for this set, so names.get(i)
            // inside completeIndicators stays within the list.
            dataSet.setIndicators(completeIndicators(item.indicators, names, item.yVals));
            dataSets.add(dataSet);
        }
        // Unlike the rectangular parser, this returns a PolarChartData even when every set was
        // skipped.
        return new PolarChartData(names, dataSets);
    }

    /**
     * Only the animation flag is taken, and every other field keeps ChartConfig's default.
     */
    public static ChartConfig parseRadarChartConfig(RadarChartOption option) {
        ChartConfig config = new ChartConfig();
        if (option != null) {
            config.isAnimationOn = option.isAnimationOn;
        }
        return config;
    }

    /**
     * Null when the option has no data sets. The x values are the axes, however many values the
     * sets have.
     */
    public static RadarChartData parseRadarChartData(RadarChartOption option) {
        if (option == null || option.dataSets == null) {
            return null;
        }
        int[] palette = new ChartPalette().colorArray;
        List<PolarYDataSet> dataSets = new ArrayList<>();
        for (RadarChartOption.DataSet item : option.dataSets) {
            if (item == null || item.yVals == null) {
                continue;
            }
            PolarYDataSet dataSet = new PolarYDataSet(item.yVals);
            // The colour slot is the count of sets kept so far, so skipped entries take no slot,
            // and the first seven palette colours are used in turn.
            dataSet.setDataColor(item.dataColor != null ? Color.parseColor(item.dataColor)
                    : palette[dataSets.size() % 7]);
            dataSet.setLineWidth(item.lineWidth);
            dataSet.setOuterRatio(item.outerRatio);
            dataSets.add(dataSet);
        }
        // RadarDecorator takes the axis count from this single x data set.
        RadarChartData data = new RadarChartData(Collections.singletonList(new RadarXDataSet(option.xVals)), dataSets);
        // The option's min and max are passed on whether or not the values fall inside them.
        data.setRange(option.min, option.max);
        return data;
    }

    /**
     * This returns null rather than an empty array, and the pie decorators test for null before
     * reading colors.length.
     */
    private static int[] parseColors(List<String> colors) {
        if (colors == null || colors.isEmpty()) {
            return null;
        }
        // Each string becomes one int, in order, and one unreadable string throws and aborts the
        // whole parse.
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
        // The option's own PolarIndicator is filled in place and then returned.
        if (indicators.style == null) {
            indicators.style = new PolarIndicator().style;
        }
        if (indicators.data == null) {
            indicators.data = new ArrayList<>();
        }
        // Items beyond the value count are kept as they are. With 3 values and 1 item, for
        // example, two items are added, taking their text from the names and their desc from the
        // values.
        for (int i = 0; i < values.size(); i++) {
            if (indicators.data.size() <= i) {
                indicators.data.add(new PolarIndicatorItem());
            }
            PolarIndicatorItem item = indicators.data.get(i);
            if (item.text == null) {
                item.text = names.get(i);
            }
            if (item.desc == null) {
                // String.valueOf turns a null value into the text null before it is formatted.
                item.desc = NumberUtil.formatToString(String.valueOf(values.get(i)));
            }
        }
        return indicators;
    }
}

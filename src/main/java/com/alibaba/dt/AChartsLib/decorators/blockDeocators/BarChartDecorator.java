/*
 * Turns the chart data into lists of stacks and draws each stack in each category as filled
 * rectangles. draw picks the stacks; drawBars lays them side by side in each category and converts
 * each segment from data units to pixels on its set's y axis.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.alibaba.dt.AChartsLib.chartData.BarChartData;
import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.CombinedChartData;
import com.alibaba.dt.AChartsLib.chartData.StackedBarChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisXDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.RectAxisChartDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.utils.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws the bars. A BarChartData puts its sets side by side in each category; a
 * StackedBarChartData puts its BarChartData side by side, each a stack of its sets. With k bars in
 * a category, bar j sits in the j-th k-th of it (where NodeValueDecorator puts its label), as wide
 * as that share less the set's barGroupGapSize, with its barRadius corners.
 */
public class BarChartDecorator extends BaseAxisDataDecorator {

    public BarChartDecorator(Chart chart) {
        super(chart);
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        ChartData data = mChart.getChartData();
        if (data != null && !data.isDataEmpty()) {
            // A stacked chart is not split, so its inner bar charts become the stacks; any other
            // combined chart is drawn part by part, and parts of neither bar type draw nothing
            // here.
            List<ChartData> parts = data instanceof CombinedChartData && !(data instanceof StackedBarChartData)
                    ? ((CombinedChartData) data).getDataArray() : Collections.singletonList(data);
            for (ChartData part : parts) {
                if (part instanceof StackedBarChartData) {
                    // Each inner bar chart is one bar position whose sets stack on each other.
                    List<List<AxisYDataSet>> bars = new ArrayList<>();
                    for (ChartData bar : ((StackedBarChartData) part).getDataArray()) {
                        bars.add(bar.getYVals());
                    }
                    drawBars(canvas, bars);
                } else if (part instanceof BarChartData) {
                    // Each set is a one-set stack, so the sets sit side by side.
                    List<List<AxisYDataSet>> bars = new ArrayList<>();
                    for (AxisYDataSet dataSet : (List<AxisYDataSet>) part.getYVals()) {
                        bars.add(Collections.singletonList(dataSet));
                    }
                    drawBars(canvas, bars);
                }
            }
        }
        afterDraw(canvas);
        return this;
    }

    private void drawBars(Canvas canvas, List<List<AxisYDataSet>> bars) {
        ChartData data = mChart.getChartData();
        // The category count comes from the first x set; a set with fewer values leaves those
        // categories empty.
        int count = ((AxisXDataSet) data.getXVals().get(0)).getXVals().size();
        mDecoratorPainter.setStyle(Paint.Style.FILL);
        for (int j = 0; j < bars.size(); j++) {
            List<AxisYDataSet> stack = bars.get(j);
            if (stack == null || stack.isEmpty()) {
                continue;
            }
            RectAxisChartDataSet style = stack.get(0) instanceof RectAxisChartDataSet ? (RectAxisChartDataSet) stack.get(0) : null;
            // The gap comes from the stack's first set, or 0.1 without a style. With 2 bars and
            // gap 0.1: (1 - 0.1) / 2 / 2 = 0.225, so each bar is 0.45 of a category wide.
            float halfWidth = (1 - (style == null ? 0.1f : style.barGroupGapSize)) / bars.size() / 2;
            for (int i = 0; i < count; i++) {
                // For bar j = 1 of 2 in category i, the centre is minX + i + 3/4; with half width
                // 0.225 it spans i + 0.525 to i + 0.975.
                float centre = (float) data.getMinX() + i + (j * 2 + 1) / (bars.size() * 2f);
                float sum = 0;
                for (AxisYDataSet dataSet : stack) {
                    // Missing or null values are skipped and leave sum unchanged, so the next set
                    // stacks on the last one drawn.
                    Double value = i < dataSet.getYVals().size() ? ((ChartEntry<Double>) dataSet.getYVals().get(i)).getValue() : null;
                    if (value == null) {
                        continue;
                    }
                    // The rectangle in data units runs from the running sum to sum + value,
                    // converted in place on the set's own y axis.
                    float[] pts = {centre - halfWidth, sum, centre + halfWidth, sum + value.floatValue()};
                    MathUtil.caculateValuesToPixel(mChart, pts, dataSet.getAxisYIndex());
                    // Sorting the corners keeps the rect valid whichever way the converted points
                    // run, as with a negative value.
                    RectF rect = new RectF(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]), Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]));
                    RectAxisChartDataSet setStyle = dataSet instanceof RectAxisChartDataSet ? (RectAxisChartDataSet) dataSet : null;
                    // The corner radius comes from each set's own style, not from the stack's
                    // first set.
                    float radius = setStyle != null && setStyle.isRoundRact ? setStyle.barRadius : 0;
                    mDecoratorPainter.setColor(dataSet.getDataSetColor());
                    canvas.drawRoundRect(rect, radius, radius, mDecoratorPainter);
                    sum += value.floatValue();
                }
            }
        }
    }
}

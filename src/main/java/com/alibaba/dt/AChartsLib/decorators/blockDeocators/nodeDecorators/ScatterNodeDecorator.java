/*
 * Handles touch selection and the selection marker for a scatter chart. handleTouchEvent converts
 * every point of every ScatterDataSet to pixels, keeps the one closest to the touch and passes its
 * set index and point index to the ScatterPlotChart. draw later reads that selection back through
 * selectedDataSet, which rejects indexes outside the data. The marker is two grey lines through
 * the point spanning the plot block, plus a ring in the set's colour. Both paths cast the chart to
 * ScatterPlotChart, so this decorator works only on that chart type.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.ScatterDataSet;
import com.alibaba.dt.AChartsLib.charts.AxisChart.ScatterPlotChart;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.utils.MathUtil;

import java.util.List;

/**
 * Selects the scatter point nearest a touch inside the plot area, and marks the selected point
 * (set index and index) with a cross through it and a ring round it.
 */
public class ScatterNodeDecorator extends NodeDecorator {

    private static final int LINE_COLOR = 0xFF999999;

    public ScatterNodeDecorator(Chart chart) {
        super(chart);
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        ScatterDataSet dataSet = selectedDataSet();
        if (dataSet == null || mChart.getChartConfig().markerViewConfig.hidden) {
            return this;
        }
        // selectedDataSet returns a set only for a non-null index inside that set, so the index is
        // read again here.
        int index = mChart.getSelectedIndex();
        float[] pts = {(float) dataSet.getX(index), (float) dataSet.getY(index)};
        MathUtil.caculateValuesToPixel(mChart, pts, dataSet.getAxisYIndex());
        // These are the plot block's edges: left and top are offsets, and right and bottom are the
        // content size minus the right and bottom offsets.
        float left = mChart.getViewportHandler().getBlockStartLeft();
        float top = mChart.getViewportHandler().getBlockStartTop();
        float right = mChart.getContentWidth() - mChart.getViewportHandler().getBlockStartRight();
        float bottom = mChart.getContentHeight() - mChart.getViewportHandler().getBlockStartBottom();
        mDecoratorPainter.setAntiAlias(true);
        mDecoratorPainter.setStyle(Paint.Style.STROKE);
        mDecoratorPainter.setStrokeWidth(2);
        mDecoratorPainter.setColor(LINE_COLOR);
        canvas.drawLine(left, pts[1], right, pts[1], mDecoratorPainter);
        canvas.drawLine(pts[0], top, pts[0], bottom, mDecoratorPainter);
        mDecoratorPainter.setStrokeWidth(4);
        mDecoratorPainter.setColor(dataSet.getDataSetColor());
        // The ring's radius is the dot's radius plus 4, so with a 4 px stroke its inner edge stays
        // 2 px outside the dot drawn for the same point.
        canvas.drawCircle(pts[0], pts[1], dataSet.getRadius(index) + 4, mDecoratorPainter);
        return this;
    }

    /**
     * The set of the selected point, or null when none is selected or the indexes are outside the
     * data.
     */
    private ScatterDataSet selectedDataSet() {
        ChartData data = mChart.getChartData();
        Integer index = mChart.getSelectedIndex();
        int setIndex = ((ScatterPlotChart) mChart).getSelectedSetIndex();
        // A set index outside the list, or an entry that is not a ScatterDataSet, yields null.
        if (index == null || data.isDataEmpty() || setIndex < 0 || setIndex >= data.getYVals().size()
                || !(data.getYVals().get(setIndex) instanceof ScatterDataSet)) {
            return null;
        }
        ScatterDataSet dataSet = (ScatterDataSet) data.getYVals().get(setIndex);
        return index < 0 || index >= dataSet.getYVals().size() ? null : dataSet;
    }

    @Override
    public void handleTouchEvent(View view, MotionEvent event) {
        // Select mode is switched off on every touch event, before the range test.
        mChart.setSelectMode(false);
        boolean outside = isTouchPointOutOfRange(event);
        // Outside the plot area the parent may intercept the touch again. Inside it, interception
        // is blocked only when isInterceptParentTouch is set.
        mChart.requestDisallowInterceptTouchEvent(!outside && mChart.getChartConfig().isInterceptParentTouch);
        if (outside) {
            return;
        }
        List dataSets = mChart.getChartData().getYVals();
        int nearestSet = -1, nearest = -1;
        // Starting from Float.MAX_VALUE lets the first point always win. Because the test is
        // strictly less-than, a tie keeps the earlier set and the earlier point.
        float nearestDistance = Float.MAX_VALUE;
        for (int set = 0; set < dataSets.size(); set++) {
            if (!(dataSets.get(set) instanceof ScatterDataSet)) {
                continue;
            }
            ScatterDataSet dataSet = (ScatterDataSet) dataSets.get(set);
            for (int i = 0; i < dataSet.getYVals().size(); i++) {
                float[] pts = {(float) dataSet.getX(i), (float) dataSet.getY(i)};
                MathUtil.caculateValuesToPixel(mChart, pts, dataSet.getAxisYIndex());
                // This is the straight pixel distance with no pick limit, so any touch inside the
                // area selects some point when one exists.
                float distance = (float) Math.hypot(pts[0] - event.getX(), pts[1] - event.getY());
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearestSet = set;
                    nearest = i;
                }
            }
        }
        // nearest stays -1 only when there are no scatter points, and then the previous selection
        // is left unchanged.
        if (nearest >= 0) {
            ((ScatterPlotChart) mChart).selectPoint(nearestSet, nearest);
        }
    }
}

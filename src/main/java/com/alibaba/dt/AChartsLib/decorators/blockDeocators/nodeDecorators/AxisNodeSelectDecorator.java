/*
 * Draws the selection marker of an axis chart from NodeDecorator's drawOnNode hook. The selected
 * index and the left y axis's bounds give a vertical grey line in pixels. Then each line set with
 * a value at that index gets a filled anchor ringed in the set's colour, plus an optional value
 * label above it. The painter is shared with the other steps, so each step sets its own style,
 * width and colour before drawing.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisXDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.LineChartDecorator;
import com.alibaba.dt.AChartsLib.utils.MathUtil;
import com.alibaba.dt.AChartsLib.utils.NumberUtil;

/**
 * Marks the selected category: a line across the plot area and a ring on each line set's point,
 * with its value when the set's displaySelectedLabel is on. Nothing for an index outside the
 * data, or while the marker config is hidden.
 */
public class AxisNodeSelectDecorator extends NodeDecorator {

    private static final int LINE_COLOR = 0xFF999999;

    public AxisNodeSelectDecorator(Chart chart) {
        super(chart);
    }

    @Override
    protected void drawOnNode(Canvas canvas, float[] point) {
        Integer index = mChart.getSelectedIndex();
        ChartData data = mChart.getChartData();
        // The upper bound is the category count of the first x data set, so an index at or past it
        // draws nothing.
        if (point == null || index == null || data.isDataEmpty() || mChart.getChartConfig().markerViewConfig.hidden
                || index < 0 || index >= ((AxisXDataSet) data.getXVals().get(0)).getXVals().size()) {
            return;
        }
        // Both ends of the line take the index as x and one of the left axis's two y bounds as y,
        // so after conversion the line spans the axis's whole value range.
        Float[] range = MathUtil.caculateAxisYDataMaxAndMin(mChart, AxisDecorator.YAxisLocation.LEFT);
        float[] line = {index, range[0], index, range[1]};
        // The line is converted against the left axis only, while each set's point below uses that
        // set's own axis.
        MathUtil.caculateValuesToPixel(mChart, line, AxisDecorator.YAxisLocation.LEFT);
        mDecoratorPainter.setAntiAlias(true);
        mDecoratorPainter.setStyle(Paint.Style.STROKE);
        mDecoratorPainter.setStrokeWidth(2);
        mDecoratorPainter.setColor(LINE_COLOR);
        canvas.drawLine(line[0], line[1], line[2], line[3], mDecoratorPainter);

        for (AxisYDataSet dataSet : LineChartDecorator.lineSets(data)) {
            // A set shorter than the category list, or holding a null entry at the index, gets no
            // mark.
            Double value = index < dataSet.getYVals().size() ? ((ChartEntry<Double>) dataSet.getYVals().get(index)).getValue() : null;
            if (value == null) {
                continue;
            }
            float[] pts = {index, value.floatValue()};
            MathUtil.caculateValuesToPixel(mChart, pts, dataSet.getAxisYIndex());
            // The fill hides the line under the point, then a 4 px ring in the set colour is
            // stroked on the same radius.
            mDecoratorPainter.setStyle(Paint.Style.FILL);
            mDecoratorPainter.setColor(dataSet.archorInnerColor);
            canvas.drawCircle(pts[0], pts[1], dataSet.archorSize / 2f, mDecoratorPainter);
            mDecoratorPainter.setStyle(Paint.Style.STROKE);
            mDecoratorPainter.setStrokeWidth(4);
            mDecoratorPainter.setColor(dataSet.getDataSetColor());
            canvas.drawCircle(pts[0], pts[1], dataSet.archorSize / 2f, mDecoratorPainter);
            if (dataSet.displaySelectedLabel) {
                mDecoratorPainter.setStyle(Paint.Style.FILL);
                mDecoratorPainter.setTextAlign(Paint.Align.CENTER);
                mDecoratorPainter.setTextSize(dataSet.displaySelectedLabelTextFont);
                mDecoratorPainter.setColor(dataSet.displaySelectLabelTextColor);
                // The text is centred on the point's x, and its baseline sits
                // displaySelectLabelOffset pixels above the point's centre.
                canvas.drawText(NumberUtil.formatToString(String.valueOf(value)), pts[0],
                        pts[1] - dataSet.displaySelectLabelOffset, mDecoratorPainter);
            }
        }
    }
}

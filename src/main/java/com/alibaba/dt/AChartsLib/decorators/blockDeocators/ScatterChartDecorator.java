/*
 * Renders every ScatterDataSet of the chart's data as filled circles. For each point, x and y are
 * mapped to pixels against the set's own y axis, and the circle uses the set's colour and that
 * point's radius.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.ScatterDataSet;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.utils.MathUtil;

/**
 * Draws each point of the scatter sets as a dot in the set's colour, its size from z.
 */
public class ScatterChartDecorator extends BaseAxisDataDecorator {

    public ScatterChartDecorator(Chart chart) {
        super(chart);
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        ChartData data = mChart.getChartData();
        if (data != null && !data.isDataEmpty()) {
            mDecoratorPainter.setStyle(Paint.Style.FILL);
            for (Object item : data.getYVals()) {
                // Sets of other types in the data are skipped, so mixed data shows only its
                // scatter sets here.
                if (!(item instanceof ScatterDataSet)) {
                    continue;
                }
                ScatterDataSet dataSet = (ScatterDataSet) item;
                mDecoratorPainter.setColor(dataSet.getDataSetColor());
                for (int i = 0; i < dataSet.getYVals().size(); i++) {
                    float[] pts = {(float) dataSet.getX(i), (float) dataSet.getY(i)};
                    // The call overwrites pts in place with pixel coordinates, which drawCircle
                    // then reads as the centre.
                    MathUtil.caculateValuesToPixel(mChart, pts, dataSet.getAxisYIndex());
                    canvas.drawCircle(pts[0], pts[1], dataSet.getRadius(i), mDecoratorPainter);
                }
            }
        }
        // Reached even when the data is null or empty, so afterDraw runs on every draw.
        afterDraw(canvas);
        return this;
    }
}

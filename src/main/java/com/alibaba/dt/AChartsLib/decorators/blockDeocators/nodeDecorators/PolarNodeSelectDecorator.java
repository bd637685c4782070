package com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alibaba.dt.AChartsLib.chartData.dataSets.PolarYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.PolarChartEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.PieDataDecorator;

import java.util.List;

/**
 * Draws the selected slice of the first data set again, reaching out past the pie's outer edge.
 */
public class PolarNodeSelectDecorator extends PieDataDecorator {

    // How much further out the selected slice reaches, as a ratio of the radius.
    private static final float SELECTED_GROWTH = 0.06f;

    public PolarNodeSelectDecorator(Chart chart) {
        super(chart);
    }

    @Override
    protected void init() {
        super.init();
        isResponse2Touch = true;
    }

    @Override
    protected void drawData(Canvas canvas) {
        Integer selected = mChart.getSelectedIndex();
        List dataSets = mChart.getChartData().getYVals();
        if (selected == null || dataSets == null || dataSets.isEmpty()) {
            return;
        }
        PolarYDataSet dataSet = (PolarYDataSet) dataSets.get(0);
        List<PolarChartEntry> entries = dataSet.getYVals();
        if (selected < 0 || selected >= entries.size()) {
            return;
        }
        float startAngle = mPolarStrategy.getStartAngle();
        for (int i = 0; i < selected; i++) {
            startAngle += entries.get(i).getSweepAngle();
        }
        // The slice's colour, picked as PieDataDecorator picks it.
        int[] colors = dataSet.getColorArray();
        mDecoratorPainter.setColor(colors != null ? colors[selected % colors.length]
                : mChart.getChartPalette().colorArray[selected % 7]);
        mDecoratorPainter.setStyle(Paint.Style.FILL);
        canvas.drawArc(scaleRectF(mDrawRecf, dataSet.getOuterRatio() + SELECTED_GROWTH), startAngle,
                entries.get(selected).getSweepAngle(), true, mDecoratorPainter);
        // The wedge covers the donut's hole, which is painted again.
        if (dataSet.getInnerRatio() > 0) {
            mDecoratorPainter.setColor(Color.WHITE);
            canvas.drawArc(scaleRectF(mDrawRecf, dataSet.getInnerRatio()), 270f, 360f, true, mDecoratorPainter);
        }
    }
}

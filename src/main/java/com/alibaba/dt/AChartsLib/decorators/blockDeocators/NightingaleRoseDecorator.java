package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alibaba.dt.AChartsLib.chartData.NightingaleRoseChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.PolarYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.PolarChartEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.List;

/**
 * Petals of a rose chart; the pie geometry comes from PieDataDecorator. Each column is one petal,
 * its series stacked outward, and its radius follows the stacked value over the stacked maximum.
 */
public class NightingaleRoseDecorator extends PieDataDecorator {

    // How much further out the selected petal reaches, as a ratio of the radius (as the pie's).
    private static final float SELECTED_GROWTH = 0.06f;

    public NightingaleRoseDecorator(Chart chart) {
        super(chart);
    }

    /**
     * The series are drawn from the last one in, each a wedge to its stacked height, so each inner
     * series covers the wedges beyond it up to its own height. One series takes a colour per petal
     * as the pie does; several take their data set colour each, as the legend shows them.
     */
    @Override
    protected void drawData(Canvas canvas) {
        NightingaleRoseChartData data = (NightingaleRoseChartData) mChart.getChartData();
        List<PolarYDataSet> sets = data.getYVals();
        List<Double> stacks = data.getStackDataList();
        PolarYDataSet first = sets.get(0);
        float inner = first.getInnerRatio();
        float grow = mChart.getChartConfig().isAnimationOn ? mChart.getChartAnimator().getAnimationFactor() : 1f;
        float sweep = 360f / stacks.size();
        Integer selected = mChart.getSelectedIndex();
        for (int i = 0; i < stacks.size(); i++) {
            float outer = first.getOuterRatio() + (selected != null && selected == i ? SELECTED_GROWTH : 0f);
            float startAngle = mPolarStrategy.getStartAngle() + i * sweep;
            double top = stacks.get(i);
            for (int k = sets.size() - 1; k >= 0; k--) {
                PolarYDataSet set = sets.get(k);
                List<PolarChartEntry> petals = set.getYVals();
                if (i >= petals.size()) {
                    continue;
                }
                float ratio = (float) Math.max(0, Math.min(1, top / data.getMaxY()));
                top -= petals.get(i).getValue();
                int[] colors = set.getColorArray();
                int fill = sets.size() > 1 ? set.getDataSetColor() : colors != null ? colors[i % colors.length]
                        : mChart.getChartPalette().colorArray[i % 7];
                float scale = inner + (outer - inner) * ratio * grow;
                mDecoratorPainter.setColor(fill);
                mDecoratorPainter.setStyle(Paint.Style.FILL);
                canvas.drawArc(scaleRectF(mDrawRecf, scale), startAngle, sweep, true, mDecoratorPainter);
                mDecoratorPainter.setColor(sets.size() > 1 ? Color.WHITE : set.getDataSetColor());
                mDecoratorPainter.setStrokeWidth(set.getLineWidth());
                mDecoratorPainter.setStyle(Paint.Style.STROKE);
                canvas.drawArc(scaleRectF(mDrawRecf, scale), startAngle, sweep, true, mDecoratorPainter);
            }
        }
        // The hole is painted over, as the pie paints its donut.
        if (inner > 0) {
            mDecoratorPainter.setColor(Color.WHITE);
            mDecoratorPainter.setStyle(Paint.Style.FILL);
            canvas.drawArc(scaleRectF(mDrawRecf, inner), 270f, 360f, true, mDecoratorPainter);
        }
    }
}

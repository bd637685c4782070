package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alibaba.dt.AChartsLib.chartData.RadarChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.PolarYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.PolarChartEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.List;

/**
 * Data polygons of a radar chart; the geometry comes from PieDataDecorator. The web's centre and
 * radius are RadarAxisDecorator's: the first data set's outer ratio of the square.
 */
public class RadarDecorator extends PieDataDecorator {

    // Alpha of a polygon's fill; its outline is opaque.
    private static final int FILL_ALPHA = 0x66;

    public RadarDecorator(Chart chart) {
        super(chart);
    }

    /**
     * One corner per axis, on the axis's spoke: value i goes on axis i, at (value - min) / (max -
     * min) of the radius, held between the centre and the web's edge. A missing value sits at the
     * centre, values past the last axis are left out.
     */
    @Override
    protected void drawData(Canvas canvas) {
        RadarChartData radarData = (RadarChartData) mChart.getChartData();
        int dimension = radarData.getXVals().get(0).getXVals().size();
        List<PolarYDataSet> sets = radarData.getYVals();
        double min = radarData.getMinY();
        double range = radarData.getMaxY() - min;
        float outerRatio = sets.get(0).getOuterRatio();
        RectF outerRecf = scaleRectF(mDrawRecf, outerRatio);
        float radius = Math.min(radiusX * outerRatio, radiusY * outerRatio);
        float grow = mChart.getChartConfig().isAnimationOn ? mChart.getChartAnimator().getAnimationFactor() : 1f;
        for (PolarYDataSet set : sets) {
            List<PolarChartEntry> values = set.getYVals();
            Path path = new Path();
            for (int i = 0; i < dimension; i++) {
                Double value = i < values.size() ? values.get(i).getValue() : null;
                double ratio = value == null || range <= 0 ? 0 : Math.max(0, Math.min(1, (value - min) / range));
                // The spokes' angles, as RadarAxisDecorator computes them.
                double angle = (i * 360 / dimension + 180) * Math.PI / 180;
                float x = (float) (outerRecf.left + radius + radius * ratio * grow * Math.sin(angle));
                float y = (float) (outerRecf.top + radius + radius * ratio * grow * Math.cos(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            mDecoratorPainter.setColor(set.getDataSetColor());
            mDecoratorPainter.setAlpha(FILL_ALPHA);
            mDecoratorPainter.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, mDecoratorPainter);
            mDecoratorPainter.setColor(set.getDataSetColor());
            mDecoratorPainter.setStrokeWidth(set.getLineWidth());
            mDecoratorPainter.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, mDecoratorPainter);
        }
    }
}

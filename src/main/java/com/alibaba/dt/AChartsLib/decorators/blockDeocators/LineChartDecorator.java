/*
 * Collects the line sets from the chart data and draws each one as a path over its categories.
 * drawDataSet converts each value and the base beneath it to pixels in one pass. It then builds
 * the line path and a shadow path together, splitting both into runs at null values. The shadow
 * fills first, then the stroke is drawn, then the anchors go on top.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.alibaba.dt.AChartsLib.chartData.BarChartData;
import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.CombinedChartData;
import com.alibaba.dt.AChartsLib.chartData.ScatterChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.RectAxisChartDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the line sets: value i at category i, a null value breaks the line. RectAxisChartDataSet's
 * style applies: stroke width, dash, cubic curves, the shadow down to 0, and the anchors.
 */
public class LineChartDecorator extends BaseAxisDataDecorator {

    public LineChartDecorator(Chart chart) {
        super(chart);
    }

    /**
     * The sets of the parts that are neither bars nor scatter points.
     */
    public static List<AxisYDataSet> lineSets(ChartData data) {
        List<AxisYDataSet> sets = new ArrayList<>();
        // Bars and scatter points give no line sets; a chart that isn't combined gives all its
        // sets.
        if (data == null || data.isDataEmpty() || data instanceof BarChartData || data instanceof ScatterChartData) {
            return sets;
        }
        if (!(data instanceof CombinedChartData)) {
            sets.addAll(data.getYVals());
            return sets;
        }
        // Each part is recursed into, so bar and scatter parts drop out; a part that is itself
        // combined is skipped.
        for (ChartData part : ((CombinedChartData) data).getDataArray()) {
            if (!(part instanceof CombinedChartData)) {
                sets.addAll(lineSets(part));
            }
        }
        return sets;
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        // Sets draw in list order, so later ones paint over earlier ones.
        for (AxisYDataSet dataSet : lineSets(mChart.getChartData())) {
            drawDataSet(canvas, dataSet);
        }
        afterDraw(canvas);
        return this;
    }

    private void drawDataSet(Canvas canvas, AxisYDataSet dataSet) {
        RectAxisChartDataSet style = dataSet instanceof RectAxisChartDataSet ? (RectAxisChartDataSet) dataSet : null;
        List<ChartEntry<Double>> entries = dataSet.getYVals();
        Float[] range = MathUtil.caculateAxisYDataMaxAndMin(mChart, dataSet.getAxisYIndex());
        // The base is 0 clamped into the axis range {max, min}: a range of 20..80 gives 20,
        // -50..-10 gives -10, and -10..50 gives 0.
        float base = Math.min(Math.max(0, range[1]), range[0]);
        // Each point and the point at the base below it.
        float[] pts = new float[entries.size() * 4];
        for (int i = 0; i < entries.size(); i++) {
            Double value = entries.get(i).getValue();
            // The point and its base share x = i; a null value sits at the base, which keeps the
            // four-float stride.
            pts[i * 4] = pts[i * 4 + 2] = i;
            pts[i * 4 + 1] = value == null ? base : value.floatValue();
            pts[i * 4 + 3] = base;
        }
        MathUtil.caculateValuesToPixel(mChart, pts, dataSet.getAxisYIndex());

        // A styled set reuses its buffered paths, so both are reset before they are rebuilt.
        Path path = style == null ? new Path() : style.getmBufferedPath();
        Path shadow = style == null ? new Path() : style.getBufferedShadowPath();
        path.reset();
        shadow.reset();
        boolean horizontal = isHorizontal();
        int runStart = -1;
        // The loop goes one past the last entry, so a run that reaches the end still closes its
        // shadow.
        for (int i = 0; i <= entries.size(); i++) {
            boolean isPoint = i < entries.size() && entries.get(i).getValue() != null;
            float x = isPoint ? pts[i * 4] : 0, y = isPoint ? pts[i * 4 + 1] : 0;
            // At a run's first point the line starts there, while the shadow starts at the base
            // under it and rises to it.
            if (isPoint && runStart < 0) {
                runStart = i;
                path.moveTo(x, y);
                shadow.moveTo(pts[i * 4 + 2], pts[i * 4 + 3]);
                shadow.lineTo(x, y);
            } else if (isPoint) {
                // The previous entry is a point, because the run is still open.
                float px = pts[i * 4 - 4], py = pts[i * 4 - 3];
                if (style != null && style.isCubic) {
                    // Control points at the midpoint keep the tangents flat at both ends: from (0,
                    // 100) to (40, 60) they are (20, 100) and (20, 60). Horizontal charts swap the
                    // axes.
                    float mx = (px + x) / 2, my = (py + y) / 2;
                    path.cubicTo(horizontal ? px : mx, horizontal ? my : py, horizontal ? x : mx, horizontal ? my : y, x, y);
                    shadow.cubicTo(horizontal ? px : mx, horizontal ? my : py, horizontal ? x : mx, horizontal ? my : y, x, y);
                } else {
                    path.lineTo(x, y);
                    shadow.lineTo(x, y);
                }
            } else if (runStart >= 0) {
                // The run ends: its shadow closes along the base.
                shadow.lineTo(pts[i * 4 - 2], pts[i * 4 - 1]);
                // Closing returns to the base under the run's first point, where the shadow began.
                shadow.close();
                runStart = -1;
            }
        }

        if (style != null && style.isShadow) {
            mDecoratorPainter.setStyle(Paint.Style.FILL);
            mDecoratorPainter.setPathEffect(null);
            // The shadow keeps its colour but always gets alpha 0x40, about a quarter opaque.
            mDecoratorPainter.setColor(style.getShadowColor() & 0x00FFFFFF | 0x40000000);
            canvas.drawPath(shadow, mDecoratorPainter);
        }
        // Unstyled sets get a 6 px stroke; a dash is 3 strokes on and 2 off, e.g. 12 and 8 for
        // width 4.
        float strokeWidth = style == null ? 6f : style.getStrokeWidth();
        mDecoratorPainter.setStyle(Paint.Style.STROKE);
        mDecoratorPainter.setStrokeWidth(strokeWidth);
        mDecoratorPainter.setStrokeJoin(Paint.Join.ROUND);
        mDecoratorPainter.setColor(dataSet.getDataSetColor());
        mDecoratorPainter.setPathEffect(style != null && style.isDash
                ? new DashPathEffect(new float[]{strokeWidth * 3, strokeWidth * 2}, 0) : null);
        canvas.drawPath(path, mDecoratorPainter);
        // The effect is cleared so later draws with the shared painter aren't dashed.
        mDecoratorPainter.setPathEffect(null);

        if (dataSet.displayArchors) {
            mDecoratorPainter.setStyle(Paint.Style.FILL);
            // Anchors go only at non-null values: the outer disc in the set colour, then the inner
            // one, with the sizes as diameters.
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).getValue() != null) {
                    mDecoratorPainter.setColor(dataSet.getDataSetColor());
                    canvas.drawCircle(pts[i * 4], pts[i * 4 + 1], dataSet.archorSize / 2f, mDecoratorPainter);
                    mDecoratorPainter.setColor(dataSet.archorInnerColor);
                    canvas.drawCircle(pts[i * 4], pts[i * 4 + 1], dataSet.archorInnerSize / 2f, mDecoratorPainter);
                }
            }
        }
    }
}

package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.ScatterChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisXDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.config.ChartConfig;
import com.alibaba.dt.AChartsLib.config.axis.AxisConfig;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.utils.MathUtil;
import com.alibaba.dt.AChartsLib.utils.TextBoundingRectF;

import java.util.List;

/**
 * Axes of a rectangular chart, from the chart config's x, left and right AxisConfig: labels
 * outside the plot area, split lines across it, axis lines on its edges. The x axis holds the
 * categories (or the scatter x values); the left y axis always shows, the right one when a set is
 * on it. Horizontal bars put the categories on the left and the left axis at the bottom. Its block
 * is measured from the labels whenever the strategy asks, so draws and touches see the same plot
 * area.
 */
public class AxisDecorator extends BlockDecorator {

    public enum YAxisLocation {
        LEFT,
        RIGHT
    }

    public enum XAxisLocation {
        BOTTOM,
        TOP
    }

    private static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3;

    private static final int SPLIT_LINE_COLOR = 0xFFE8E8E8;

    public AxisDecorator(Chart chart) {
        super(chart);
    }

    @Override
    protected void init() {
        super.init();
        isBlock = true;
        isResponse2Touch = true;
        mDecoratorPainter.setAntiAlias(true);
    }

    /**
     * The labels of one axis, at values along it, drawn on one side of the plot area.
     */
    private class Ticks {
        AxisConfig config;
        int side;
        boolean isValueAxis;
        boolean splitLine;
        boolean isXAxis;
        float[] values;
        String[] texts;
        // {max, min} of the values along the axis
        float[] range;

        Ticks(AxisConfig config, int side, float max, float min, float step) {
            this.config = config;
            this.side = side;
            isValueAxis = true;
            range = new float[]{max, min};
            int count = (int) Math.floor((max - min) / step + 1e-3) + 1;
            values = new float[count];
            texts = new String[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + i * step;
                texts[i] = config.getValueFormatter() == null ? String.valueOf(values[i])
                        : config.getValueFormatter().formatter(String.valueOf(values[i]));
            }
        }

        boolean isShown() {
            return !config.isHidden && config.displayLabel;
        }

        void applyPaint() {
            mDecoratorPainter.setTextSize(config.labelFont != null ? config.labelFont : config.textSize);
            mDecoratorPainter.setColor(Color.parseColor(config.labelTextColor != null ? config.labelTextColor : config.textColor));
            mDecoratorPainter.setStyle(Paint.Style.FILL);
            mDecoratorPainter.setTextAlign(side == LEFT ? Paint.Align.RIGHT : side == RIGHT ? Paint.Align.LEFT : Paint.Align.CENTER);
        }

        float bias() {
            return config.labelBias == null ? 0 : config.labelBias;
        }

        // The room the labels take beside the plot area.
        float size() {
            if (!isShown()) {
                return 0;
            }
            applyPaint();
            if (side == TOP || side == BOTTOM) {
                return mDecoratorPainter.descent() - mDecoratorPainter.ascent() + bias();
            }
            float width = 0;
            for (String text : texts) {
                width = Math.max(width, mDecoratorPainter.measureText(text));
            }
            return width + bias();
        }

        // The pixel of a value along the axis, in the plot area {left, top, right, bottom}.
        float px(float value, float[] area) {
            float fraction = (value - range[1]) / (range[0] - range[1] == 0 ? 1 : range[0] - range[1]);
            boolean alongWidth = side == TOP || side == BOTTOM;
            // The x axis runs down the height, a y axis up it.
            if (alongWidth) {
                return area[0] + fraction * (area[2] - area[0]);
            }
            return isXAxis ? area[1] + fraction * (area[3] - area[1]) : area[3] - fraction * (area[3] - area[1]);
        }

        void draw(Canvas canvas, float[] area) {
            if (config.isHidden) {
                return;
            }
            boolean alongWidth = side == TOP || side == BOTTOM;
            RectF last = null;
            for (int i = 0; i < values.length; i++) {
                float p = px(values[i], area);
                if (splitLine) {
                    mDecoratorPainter.setColor(SPLIT_LINE_COLOR);
                    mDecoratorPainter.setStrokeWidth(1);
                    if (alongWidth) {
                        canvas.drawLine(p, area[1], p, area[3], mDecoratorPainter);
                    } else {
                        canvas.drawLine(area[0], p, area[2], p, mDecoratorPainter);
                    }
                }
                if (!isShown()) {
                    continue;
                }
                applyPaint();
                float x = side == LEFT ? area[0] - bias() : side == RIGHT ? area[2] + bias() : p;
                float y = side == BOTTOM ? area[3] + bias() - mDecoratorPainter.ascent()
                        : side == TOP ? area[1] - bias() - mDecoratorPainter.descent()
                        : p - (mDecoratorPainter.ascent() + mDecoratorPainter.descent()) / 2;
                // A label that would overlap the one before is left out.
                RectF bounds = TextBoundingRectF.getBoundingRectF(mDecoratorPainter, texts[i], x, y, mDecoratorPainter.getTextAlign(), 2, 0);
                if (last == null || !RectF.intersects(last, bounds)) {
                    canvas.drawText(texts[i], x, y, mDecoratorPainter);
                    last = bounds;
                }
            }
            if (config.axislLine) {
                mDecoratorPainter.setColor(Color.parseColor(config.axisLineColor != null ? config.axisLineColor : config.textColor));
                mDecoratorPainter.setStrokeWidth(config.axisLineWidth != null ? config.axisLineWidth : 1);
                float[] edge = {area[0], area[1], area[2], area[3]};
                edge[(side + 2) % 4] = edge[side];
                canvas.drawLine(edge[0], edge[1], edge[2], edge[3], mDecoratorPainter);
            }
        }
    }

    /**
     * x first, then the left axis, then the right one when a set is on it; none without data.
     */
    private Ticks[] ticks() {
        ChartData data = mChart.getChartData();
        if (data == null || data.isDataEmpty()) {
            return new Ticks[0];
        }
        ChartConfig config = mChart.getChartConfig();
        boolean horizontal = isHorizontal();
        Ticks x;
        int xSide = horizontal ? LEFT : BOTTOM;
        if (data instanceof ScatterChartData) {
            x = new Ticks(config.xAxisConfig, xSide, (float) data.getMaxX(), (float) data.getMinX(), (float) ((ScatterChartData) data).getXIndexStep());
            x.splitLine = config.xAxisConfig.splitLine;
        } else {
            List<String> names = ((AxisXDataSet) data.getXVals().get(0)).getOriginXVals();
            x = new Ticks(config.xAxisConfig, xSide, (float) data.getMaxX(), (float) data.getMinX(), 1);
            x.values = new float[names.size()];
            x.texts = names.toArray(new String[0]);
            for (int i = 0; i < x.values.length; i++) {
                x.values[i] = i;
            }
            x.isValueAxis = false;
        }
        x.isXAxis = true;
        Ticks left = yTicks(config.leftAxisConfig, YAxisLocation.LEFT, horizontal ? BOTTOM : LEFT);
        left.splitLine = config.leftAxisConfig.splitLine;
        for (AxisYDataSet dataSet : (List<AxisYDataSet>) data.getYVals()) {
            if (dataSet.getAxisYIndex() == YAxisLocation.RIGHT) {
                return new Ticks[]{x, left, yTicks(config.rightAxisConfig, YAxisLocation.RIGHT, horizontal ? TOP : RIGHT)};
            }
        }
        return new Ticks[]{x, left};
    }

    private Ticks yTicks(AxisConfig config, YAxisLocation location, int side) {
        Float[] range = MathUtil.caculateAxisYDataMaxAndMin(mChart, location);
        return new Ticks(config, side, range[0], range[1], range[2]);
    }

    /**
     * Each side takes the labels on it; value labels centred on the plot's ends get half their
     * size beyond it.
     */
    @Override
    public RectF getBlockSize() {
        float[] block = new float[4];
        for (Ticks ticks : ticks()) {
            float size = ticks.size();
            block[ticks.side] = Math.max(block[ticks.side], size);
            if (ticks.isValueAxis && ticks.isShown()) {
                boolean alongWidth = ticks.side == TOP || ticks.side == BOTTOM;
                float half = alongWidth ? mDecoratorPainter.measureText(ticks.texts[ticks.texts.length - 1]) / 2
                        : (mDecoratorPainter.descent() - mDecoratorPainter.ascent()) / 2;
                block[alongWidth ? RIGHT : TOP] = Math.max(block[alongWidth ? RIGHT : TOP], half);
            }
        }
        return new RectF(block[LEFT], block[TOP], block[RIGHT], block[BOTTOM]);
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        float[] area = {mChart.getViewportHandler().getBlockStartLeft(), mChart.getViewportHandler().getBlockStartTop(),
                mChart.getContentWidth() - mChart.getViewportHandler().getBlockStartRight(),
                mChart.getContentHeight() - mChart.getViewportHandler().getBlockStartBottom()};
        for (Ticks ticks : ticks()) {
            ticks.draw(canvas, area);
        }
        return this;
    }

    /**
     * A touch is placed in the same plot area as the draw.
     */
    @Override
    public void handleTouchEvent(View view, MotionEvent event) {
        mChart.getChartStrategy().getStrategyDrawing().calculateTouchViewportBlock(this);
    }
}

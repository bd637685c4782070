/*
 * Draws a funnel chart on a canvas as stacked four-sided shapes. Each shape is filled with a
 * palette colour, outlined in the border colour and labelled with an entry's name, formatted value
 * and optional subtitle. draw re-reads the chart's funnel config. drawData then lays out a rect
 * from the viewport margins, width scale and left offset, and walks every data set in order. Each
 * shape's top edge reuses the previous shape's bottom edge through shared local variables, so
 * entries must be visited in sequence.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alibaba.dt.AChartsLib.chartData.FunnelChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.FunnelDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.FunnelEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.charts.FunnelChart;
import com.alibaba.dt.AChartsLib.config.FunnelConfig;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.utils.DpToPixelUtil;
import com.alibaba.dt.AChartsLib.utils.NumberUtil;
import com.alibaba.dt.AChartsLib.utils.ViewportHandler;

import java.util.List;

/**
 * 漏斗图装饰器
 */
public class FunnelDecorator extends BlockDecorator{

    /**
     * Funnel settings read from the chart, assigned in init and again on every draw, so options
     * changed later still apply on the next draw.
     */
    private FunnelConfig mConfig;

    public FunnelDecorator(Chart chart) {
        super(chart);
    }

    public FunnelDecorator(Chart chart, Float xIndex, Float yIndex) {
        super(chart, xIndex, yIndex);
    }

    public FunnelDecorator(Chart chart, Float xIndex, Float yIndex, int preSize) {
        super(chart, xIndex, yIndex, preSize);
    }

    @Override
    protected void init(){
        super.init();

        // The chart passed in must be a FunnelChart, or this cast throws ClassCastException.
        mConfig = ((FunnelChart)mChart).getFunnelConfig();

        this.isResponse2Touch = true;

        mDecoratorPainter.setAntiAlias(true);
        mDecoratorPainter.setStyle(Paint.Style.FILL);
        mDecoratorPainter.setColor(Color.RED);
        // This stroke width lasts only until the first outline is drawn, because drawData sets the
        // stroke width to the gap width before each outline.
        mDecoratorPainter.setStrokeWidth(DpToPixelUtil.dpToPx(mChart.getContext(), mConfig.borderWidth));
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        mConfig = ((FunnelChart)mChart).getFunnelConfig();

        // Brackets drawData so that super.draw sees the canvas matrix and clip that were in force
        // before drawing.
        canvas.save();
        drawData(canvas);
        canvas.restore();
        return super.draw(canvas);
    }

    /**
     * Unlike getDrawRectF, this and getChartHeight measure from the content size and ignore the
     * width scale and left offset.
     */
    protected float getChartWidth() {
        ViewportHandler viewportHandler = mChart.getViewportHandler();
        return mChart.getContentWidth() - viewportHandler.getBlockStartLeft()
                - viewportHandler.getBlockStartRight();
    }

    protected float getChartHeight() {
        ViewportHandler viewportHandler = mChart.getViewportHandler();
        return mChart.getContentHeight() - viewportHandler.getBlockStartTop()
                - viewportHandler.getBlockStartBottom();
    }

    /**
     * Builds the funnel's bounds from the measured view size less the block margins. It then
     * narrows the rect to widthScale of its width and shifts it right by leftOffSet of that width.
     */
    protected RectF getDrawRectF() {
        ViewportHandler viewportHandler = mChart.getViewportHandler();
        RectF rectFData = new RectF();
        rectFData.left = viewportHandler.getBlockStartLeft();
        rectFData.top = viewportHandler.getBlockStartTop();
        rectFData.right = mChart.getMeasuredWidth() - viewportHandler.getBlockStartRight();
        rectFData.bottom = mChart.getMeasuredHeight() - viewportHandler.getBlockStartBottom();

        //根据宽度缩放一下
        float w = rectFData.width();
        // With w = 400, leftOffSet = 0.1 and widthScale = 0.8, left moves in by 40 and right moves
        // by -80 + 40. That leaves a width of 320, which is always widthScale * w; the height is
        // untouched.
        rectFData.left += mConfig.leftOffSet * w;
        rectFData.right -= (1 - mConfig.widthScale) * w;
        rectFData.right += mConfig.leftOffSet * w;

        return rectFData;
    }

    /**
     * 漏斗图的绘制
     * @param canvas
     */
    protected void drawData(Canvas canvas) {
        FunnelChartData funnelChartData = (FunnelChartData)mChart.getChartData();
        List<FunnelDataSet> dataSets = funnelChartData.getDataSets();
        RectF drawRectF = getDrawRectF();
        // Every shape is symmetric about centerX, and its half-width is drawRectF.width() / 2
        // times the entry's share of the set's max value.
        float centerX = drawRectF.left + drawRectF.width() / 2;
        float startY = drawRectF.top;
        float startX = drawRectF.left;

        int[] colors = mConfig.colors;
        // A null or empty colour list in the config falls back to the chart palette, and colours
        // repeat by index modulo the array length.
        if (colors == null || colors.length == 0) {
            colors = mChart.getChartPalette().colorArray;
        }

        // In reversing mode each valued entry i draws its own shape, bounded below by the bottom
        // of band i and above by the previous valued entry's edge.
        if (mConfig.isReversing) {
            float lastLeftX = 0;
            float lastRightX = 0;
            float lastStartY = 0;
            float percent = 0;
            for (FunnelDataSet dataSet : dataSets) {
                // For an empty set, float division by zero gives Infinity without throwing, and
                // the loop below then draws nothing.
                int count = dataSet.getYVals().size();
                // 计算每个块的高度
                float itemHeight = drawRectF.height() / count;
                // Whether an entry of this data set has been drawn yet.
                boolean isDrawn = false;
                for (int i = 0; i < dataSet.getYVals().size(); i++) {
                    // The value must be stored as a Double under "value", because another type
                    // such as Integer makes this cast throw ClassCastException; an entry with no
                    // value is skipped.
                    Double curValue = (Double) dataSet.getYVals().get(i).getValueMap().get("value");
                    if (curValue != null) {
                        // For the first data set, percent is still 0, so the first shape with a
                        // value grows from a point at the top. A later data set starts from the
                        // previous set's last width, but from the rect top again.
                        if (!isDrawn) {
                            lastLeftX = centerX - drawRectF.width() / 2 * percent;
                            lastRightX = centerX + (drawRectF.width() / 2 * percent);
                            lastStartY = drawRectF.top;
                        }
                        // With a width of 200, a value of 50 and a max of 100, percent is 0.5, so
                        // the bottom edge runs from centerX - 50 to centerX + 50.
                        percent = (float) (curValue / dataSet.getmMaxValue());
                        // 左边起点
                        startX = centerX - drawRectF.width() / 2 * percent;
                        // 底部起点
                        startY = drawRectF.top + ((i + 1) * itemHeight);
                        FunnelEntry entry = dataSet.getYVals().get(i);
                        Path path = new Path();
                        // The path goes previous right, previous left, new left, new right. If
                        // entries in between had no value, the top edge stays where the last
                        // valued one ended, so the shape spans several bands.
                        path.moveTo(lastRightX, lastStartY);
                        path.lineTo(lastLeftX, lastStartY);
                        path.lineTo(startX, startY);
                        path.lineTo(startX + drawRectF.width() * percent, startY);
                        path.close();
                        // Fill and outline share one paint, so colour, style and stroke width are
                        // set again before each; the gap width becomes the outline thickness
                        // between shapes.
                        mDecoratorPainter.setColor(colors[i % colors.length]);
                        mDecoratorPainter.setStyle(Paint.Style.FILL);
                        canvas.drawPath(path, mDecoratorPainter);
                        mDecoratorPainter.setColor(Color.parseColor(mConfig.borderColor));
                        mDecoratorPainter.setStyle(Paint.Style.STROKE);
                        mDecoratorPainter.setStrokeWidth(DpToPixelUtil.dpToPx(mChart.getContext(), mConfig.gap));
                        canvas.drawPath(path, mDecoratorPainter);

                        //绘制文字
                        drawLabel(canvas, centerX, startY - itemHeight / 2, entry, dataSet, drawRectF, Color.BLACK);

                        // Saved so the next valued entry starts from this bottom edge. The next
                        // data set reuses only the width, through percent, and restarts at the
                        // rect top.
                        lastRightX = startX + drawRectF.width() * percent;
                        lastLeftX = startX;
                        lastStartY = startY;
                        isDrawn = true;
                    }
                }
            }
        } else {
            // In this mode an entry's width marks the top of its band. Each shape runs from one
            // valued entry's width down to the next one's, and a final shape narrows to a point.
            float lastLeftX = 0;
            float lastRightX = 0;
            float lastStartY = 0;
            float percent = 0;
            for (FunnelDataSet dataSet : dataSets) {
                int count = dataSet.getYVals().size();
                // 计算每个块的高度
                float itemHeight = drawRectF.height() / count;
                // Index of the last entry with a value, whose edge the next shape starts from and
                // whose colour and label that shape carries; -1 until one is met.
                int lastIndex = -1;
                for (int i = 0; i < dataSet.getYVals().size(); i++) {
                    Double curValue = (Double) dataSet.getYVals().get(i).getValueMap().get("value");
                    if (curValue != null) {
                        // The first entry with a value only fixes the top edge. The path built here
                        // is never drawn, and no label is drawn for it yet.
                        if (lastIndex < 0) {
                            // 顶部沿用上一个数据集绘制结束时的位置
                            Path path = new Path();
                            // startY still holds what the previous pass left: the rect top for the
                            // first data set, and the previous set's bottom for later sets.
                            percent = (float) (curValue / dataSet.getmMaxValue());
                            startX = centerX - drawRectF.width() / 2 * percent;
                            path.moveTo(startX, startY);
                            path.lineTo(startX + drawRectF.width() * percent, startY);
                            lastLeftX = startX;
                            lastRightX = startX + (drawRectF.width() * percent);
                            lastStartY = startY;
                        } else {
                            FunnelEntry preEntry = dataSet.getYVals().get(lastIndex);
                            Path path = new Path();
                            percent = (float) (curValue / dataSet.getmMaxValue());
                            // 左边起点
                            startX = centerX - drawRectF.width() / 2 * percent;
                            // 底部起点
                            startY = i * itemHeight + drawRectF.top;
                            path.moveTo(lastRightX, lastStartY);
                            path.lineTo(lastLeftX, lastStartY);
                            path.lineTo(startX, startY);
                            path.lineTo(startX + drawRectF.width() * percent, startY);
                            path.close();
                            // The shape ending at entry i belongs to the valued entry above it, so
                            // it takes that entry's colour and preEntry's label.
                            mDecoratorPainter.setColor(colors[lastIndex % colors.length]);
                            mDecoratorPainter.setStyle(Paint.Style.FILL);
                            canvas.drawPath(path, mDecoratorPainter);
                            mDecoratorPainter.setColor(Color.parseColor(mConfig.borderColor));
                            mDecoratorPainter.setStyle(Paint.Style.STROKE);
                            mDecoratorPainter.setStrokeWidth(DpToPixelUtil.dpToPx(mChart.getContext(), mConfig.gap));
                            canvas.drawPath(path, mDecoratorPainter);

                            //绘制文字
                            drawLabel(canvas, centerX, startY - itemHeight / 2, preEntry, dataSet, drawRectF, Color.BLACK);

                            lastRightX = startX + drawRectF.width() * percent;
                            lastLeftX = startX;
                            lastStartY = startY;
                        }
                        // Also set for the first valued entry, so the next valued entry draws down
                        // from it as preEntry.
                        lastIndex = i;
                    }
                }

                //绘制最后一个梯形
                Path path = new Path();
                // Each data set needs at least one entry with a value here, because get(-1) throws.
                FunnelEntry preEntry = dataSet.getYVals().get(lastIndex);
                // Percent is forced to 0, so the last trapezoid narrows to a point at the bottom
                // centre. That shape carries the last valued entry's colour and label.
                percent = (float) (0 / dataSet.getmMaxValue());
                // 左边起点
                startX = centerX - drawRectF.width() / 2 * percent;
                // 底部起点
                startY = dataSet.getYVals().size() * itemHeight + drawRectF.top;
                path.moveTo(lastRightX, lastStartY);
                path.lineTo(lastLeftX, lastStartY);
                path.lineTo(startX, startY);
                path.lineTo(startX + drawRectF.width() * percent, startY);
                path.close();
                mDecoratorPainter.setColor(colors[lastIndex % colors.length]);
                mDecoratorPainter.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, mDecoratorPainter);
                mDecoratorPainter.setColor(Color.parseColor(mConfig.borderColor));
                mDecoratorPainter.setStyle(Paint.Style.STROKE);
                mDecoratorPainter.setStrokeWidth(DpToPixelUtil.dpToPx(mChart.getContext(), mConfig.gap));
                canvas.drawPath(path, mDecoratorPainter);

                //绘制文字
                drawLabel(canvas, centerX, startY - itemHeight / 2, preEntry, dataSet, drawRectF, Color.BLACK);
            }
        }
    }

    /**
     * Draws the name and formatted value with startY as the text baseline, and the subtitle one
     * line below at 80% size. textColor applies only to the left and right positions, because the
     * centre and default positions use white text.
     */
    private void drawLabel(Canvas canvas, float startX, float startY, FunnelEntry entry, FunnelDataSet dataSet,
                           RectF drawRectF, int textColor) {
        mDecoratorPainter.setTextSize(DpToPixelUtil.dpToPx(mChart.getContext(), mConfig.labelFontSize));
        mDecoratorPainter.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fm = mDecoratorPainter.getFontMetrics();

        // 计算文字的高度
        float textHeight = fm.bottom - fm.top;
        // An entry without a subtitle still draws an empty second line, which shows nothing.
        String subName = "";
        if (entry.getValueMap().get("subtitle") != null) {
            subName = (String)entry.getValueMap().get("subtitle");
        }
        mDecoratorPainter.setColor(textColor);
        // labelPosition must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (mConfig.labelPosition) {
            case "center":
                mDecoratorPainter.setTextAlign(Paint.Align.CENTER);
                mDecoratorPainter.setColor(Color.parseColor("#ffffff"));
                break;
            case "left":
                // Align.RIGHT makes the text end at x, so with x at the rect's left edge the label
                // sits outside the funnel's left side; the right case mirrors this.
                mDecoratorPainter.setTextAlign(Paint.Align.RIGHT);
                startX = startX - drawRectF.width()/2;
                break;
            case "right":
                mDecoratorPainter.setTextAlign(Paint.Align.LEFT);
                startX = startX + drawRectF.width()/2;
                break;
            default:
                mDecoratorPainter.setTextAlign(Paint.Align.CENTER);
                mDecoratorPainter.setColor(Color.parseColor("#ffffff"));
                break;
        }

        // Going through String.valueOf accepts any numeric type, and every caller passes an entry
        // whose value was non-null.
        Double value = Double.valueOf(String.valueOf(entry.getValueMap().get("value")));
        String valueText = "";

        // formatStyle must not be null. Only "percentage" selects the first flag pair; any other
        // text takes the second.
        if (mConfig.formatStyle.equals("percentage")) {
            valueText = NumberUtil.formatToString(value,
                    mConfig.decimalScale,
                    false,
                    true);
        } else {
            valueText = NumberUtil.formatToString(value,
                    mConfig.decimalScale,
                    true,
                    false);
        }

        // A missing name prints as the text "null" through string concatenation.
        canvas.drawText(entry.getValueMap().get("name") + " " + valueText, startX, startY, mDecoratorPainter);
        mDecoratorPainter.setTextSize(DpToPixelUtil.dpToPx(mChart.getContext(), mConfig.labelFontSize * 0.8f));
        // The offset uses textHeight measured at the full size. The smaller size stays on the
        // paint until the next call resets it at the top of this method.
        canvas.drawText(subName, startX, startY + textHeight, mDecoratorPainter);
    }

}

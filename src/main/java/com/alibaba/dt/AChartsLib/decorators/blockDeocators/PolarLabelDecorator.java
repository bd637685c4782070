/*
 * Draws leader lines and text labels around the slices of a polar (pie) chart, using only the
 * first y data set. drawData walks the slices in order and advances mStartAngle by each slice's
 * sweep. For each slice it reads the PolarIndicatorItem at the same index, which sets the style,
 * colours and sizes and whether the rim is marked. Each label box is passed with the previous
 * label's box to adjustLabelPosition, which moves it to avoid overlap and keeps it inside
 * mAnimaionRecf. The previous box is cleared once, when labels cross to the left half.
 * drawAxisText does the final text draw, aligned outward from the centre.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alibaba.dt.AChartsLib.chartData.dataSets.PolarYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;
import com.alibaba.dt.AChartsLib.chartData.entries.PolarChartEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.options.item.PolarIndicatorItem;
import com.alibaba.dt.AChartsLib.utils.TextBoundingRectF;

import java.util.List;

/**
 * 饼图标注文字
 */
public class PolarLabelDecorator extends PieDataDecorator {

    public PolarLabelDecorator(Chart chart) {
        super(chart);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void drawData(Canvas canvas) {
        int selectedItem = -1;
        // The start angle is reset from the strategy on every draw, then advanced by the sweep of
        // each slice handled. Every label angle therefore depends on the slices before it.
        mStartAngle = mPolarStrategy.getStartAngle();
        List<ChartEntry> xVals = mChart.getChartData().getXVals();
        if (mChart.getSelectedIndex() != null) {
            selectedItem = mChart.getSelectedIndex();
        }

        // Centre of the drawing rectangle. Every leader-line point is measured from it, and
        // comparisons against it decide which side a label sits on.
        float centerX = (mDrawRecf.right - mDrawRecf.left) / 2 + mDrawRecf.left;
        float centerY = (mDrawRecf.bottom - mDrawRecf.top) / 2 + mDrawRecf.top;
        // Hiding indicators returns before the animation cover at the end is drawn, so this
        // decorator then draws nothing at all.
        if (mChart.getChartConfig().pieIndicatorHide) {
            return;
        }

        int count = 0;
        // The cast requires the y values to be PolarYDataSet objects. Because only the first set
        // is reached, count and indicatorCount both run over that set's entries from 0.
        for (PolarYDataSet polarData : (List<PolarYDataSet>) mChart.getChartData().getYVals()) {
            int[] yColors = polarData.getColorArray();
            RectF lastRectF = null;
            float innerRatio = polarData.getInnerRatio();
            float outerRatio = polarData.getOuterRatio();
            RectF outerRecf = scaleRectF(mDrawRecf, outerRatio);
            float radius = (outerRecf.right - outerRecf.left) / 2;
            int indicatorCount = 0;
            // Set the first time a slice's start point lies left of the centre. At that moment
            // lastRectF is cleared, so overlap avoidance on the left half does not compare against
            // the last right-half label.
            boolean hasChange = false;
            for (ChartEntry entry : polarData.getYVals()) {
                // With no indicator config, or with hidden indicators, every entry is skipped
                // before count, indicatorCount and mStartAngle advance, so no label is drawn for
                // this set.
                if (polarData.getIndicators() == null || polarData.getIndicators().hidden) {
                    continue;
                }
                Path mPath = new Path();
                PolarChartEntry polarEntry = (PolarChartEntry) entry;

                // 颜色设置
                if (yColors != null) {
                    // Wraps the colour index into the set's colour array, e.g. count 7 with 5
                    // colours uses colour 2.
                    if (count >= yColors.length) {
                        count = count % yColors.length;
                    }
                    mDecoratorPainter.setColor(yColors[count]);
                } else {
                    // Without per-set colours the chart palette is used, indexed modulo 7, so the
                    // palette array must hold at least 7 entries.
                    mDecoratorPainter.setColor(mChart.getChartPalette().colorArray[count % 7]);
                }

                mDecoratorPainter.setStyle(Paint.Style.STROKE);
                float startPointX;
                float startPointY;
                if (polarData.getIndicators() != null
                        && polarData.getIndicators().data != null
                        && polarData.getIndicators().data.size() > 0) {

                    // Entries past the last indicator item get no label.
                    if (indicatorCount >= polarData.getIndicators().data.size()) {
                        break;
                    }
                    // Indicator items, x values and slices are matched by position: item n labels
                    // slice n, and that label's default text is x value n.
                    PolarIndicatorItem item = polarData.getIndicators().data.get(indicatorCount);
                    if (item.displayStartCircle) {
                        // When a start circle is shown, the line starts 20 px outside the rim,
                        // where the small circle is added later.
                        float offset = 20;
                        // With a = mStartAngle - 90 + sweep/2, x = cx - r·sin a and y = cy + r·cos
                        // a give the point at canvas angle mStartAngle + sweep/2, the slice's
                        // middle. E.g. start 0 and sweep 90 give a = -45, so the point lies lower
                        // right at (cx + 0.707r, cy + 0.707r).
                        double startPointXD = centerX - offset * Math.sin((mStartAngle - 90 + polarEntry.getSweepAngle() / 2) * Math.PI / 180) - radius * Math.sin((mStartAngle - 90 + polarEntry.getSweepAngle() / 2) * Math.PI / 180);
                        double startPointYD = centerY + offset * Math.cos((mStartAngle - 90 + polarEntry.getSweepAngle() / 2) * Math.PI / 180) + radius * Math.cos((mStartAngle - 90 + polarEntry.getSweepAngle() / 2) * Math.PI / 180);
                        startPointX = (float) startPointXD;
                        startPointY = (float) startPointYD;
                    } else {
                        double startPointXD = centerX - radius * Math.sin((mStartAngle - 90 + polarEntry.getSweepAngle() / 2) * Math.PI / 180);
                        double startPointYD = centerY + radius * Math.cos((mStartAngle - 90 + polarEntry.getSweepAngle() / 2) * Math.PI / 180);
                        startPointX = (float) startPointXD;
                        startPointY = (float) startPointYD;
                    }


                    // The elbow of the leader line, 100 px beyond the rim along the same middle
                    // angle. Its position relative to the centre picks the label's side and
                    // vertical half below.
                    float distance = 100;
                    double bottomPointXD = centerX - (radius + distance) * Math.sin((mStartAngle - 90 + polarEntry.getSweepAngle() / 2) * Math.PI / 180);
                    double bottomPointYD = centerY + (radius + distance) * Math.cos((mStartAngle - 90 + polarEntry.getSweepAngle() / 2) * Math.PI / 180);
                    float bottomPointX = (float) bottomPointXD;
                    float bottomPointY = (float) bottomPointYD;
                    // The x value is cast to String, so x values must hold strings. This text is
                    // drawn only by styles other than "around".
                    String textToDraw = (String) xVals.get(indicatorCount).getValue();

                    String textDes = null;
                    String text = null;
                    String textColor = null;
                    String textDesColor = null;
                    float textSize = 32f;
                    float textDesSize = 25f;


                    if (polarData.getIndicators() != null) {
                        // Both named styles copy title, description, colours and sizes from the
                        // item. Any other style replaces the text with item.text and sets that
                        // item's size on the painter.
                        switch (polarData.getIndicators().style) {
                            case "around":
                                text = item.text;
                                if (item.textColor != null) {
                                    textColor = item.textColor;
                                }
                                textSize = item.textFontSize;
                                textDes = item.desc;
                                if (item.descColor != null) {
                                    textDesColor = item.descColor;
                                }
                                textDesSize = item.descFontSize;
                                break;
                            case "point-to|around":
                                text = item.text;
                                if (item.textColor != null) {
                                    textColor = item.textColor;
                                }
                                textSize = item.textFontSize;
                                textDes = item.desc;
                                if (item.descColor != null) {
                                    textDesColor = item.descColor;
                                }
                                textDesSize = item.descFontSize;
                                break;
                            default:
                                textToDraw = item.text;
                                mDecoratorPainter.setTextSize(item.textFontSize);
                                break;
                        }

                        mDecoratorPainter.setTextAlign(Paint.Align.RIGHT);
                        // Only "around" draws two lines; every other style, "point-to|around"
                        // too, takes this branch and draws textToDraw, not text and desc.
                        if (!"around".equals(polarData.getIndicators().style)) {
                            // point-to-label
                            float tempBottomPointX = 0;
                            // The horizontal run of the leader line reaches 60 px further outward
                            // from the elbow: leftward on the left half, rightward otherwise.
                            if (startPointX < centerX) {
                                tempBottomPointX = bottomPointX - 60;
                            } else {
                                tempBottomPointX = bottomPointX + 60;
                            }

                            if (!hasChange && centerX - startPointX > 0) {
                                lastRectF = null;
                                hasChange = true;
                            }

                            // Box of the label text around its anchor, aligned away from the
                            // centre. It is what the next label's overlap check compares against.
                            RectF rectF = TextBoundingRectF.getBoundingRectF(mDecoratorPainter, textToDraw, tempBottomPointX, bottomPointY, bottomPointX > centerX ? Paint.Align.LEFT : Paint.Align.RIGHT
                                    , 5, 10);
                            // The first label on each half has no previous box and keeps its
                            // computed position. Later labels may be moved, and the line end and
                            // text baseline then follow the moved box's left and bottom edges.
                            if (lastRectF != null) {
                                rectF = adjustLabelPosition(lastRectF, rectF, bottomPointX > centerX ? LabelPosition.RIGHT : LabelPosition.LEFT
                                        , bottomPointY > centerY ? LabelPosition.BOTTOM : LabelPosition.TOP, textToDraw);
                                bottomPointY = rectF.bottom;
                                tempBottomPointX = rectF.left;
                            }

                            // Leader line: from the rim point out to the elbow, then horizontally
                            // to the label anchor.
                            mPath.moveTo(startPointX, startPointY);
                            mPath.lineTo(bottomPointX, bottomPointY);
                            mPath.lineTo(tempBottomPointX, bottomPointY);

                            if(item.displayStartCircle) {
                                mPath.addCircle(startPointX, startPointY, 3f, Path.Direction.CW);
                            }

                            // If the item has no lineColor, the line keeps the slice colour set
                            // above.
                            if (item.lineColor != null) {
                                mDecoratorPainter.setColor(Color.parseColor(item.lineColor));
                            }
                            mDecoratorPainter.setStrokeWidth(item.lineWidth);

                            mDecoratorPainter.setStyle(Paint.Style.STROKE);
                            canvas.drawPath(mPath, mDecoratorPainter);

                            // If the item has no textColor, the text keeps the colour the line was
                            // drawn with.
                            if (item.textColor != null) {
                                mDecoratorPainter.setColor(Color.parseColor(item.textColor));
                            }
                            // drawAxisText sets the size to 42 and picks the alignment by side,
                            // replacing the size set for the default style.
                            drawAxisText(canvas, tempBottomPointX, bottomPointY, centerX, centerY, textToDraw, 42f);
                            // Copied so the next label's overlap check sees this label's final
                            // box.
                            lastRectF = new RectF(rectF);

                        } else {
                            // 有两行文字，标注方向要根据具体文字进行计算
                            mDecoratorPainter.setTextSize(textSize);
                            // Both boxes are measured at the elbow, each at its own text size,
                            // with the description one line height lower.
                            RectF textRectF = TextBoundingRectF.getBoundingRectF(mDecoratorPainter, text, bottomPointX,
                                    bottomPointY, bottomPointX > centerX ? Paint.Align.LEFT : Paint.Align.RIGHT, 0, 0);
                            mDecoratorPainter.setTextSize(textDesSize);
                            Paint.FontMetrics mFontMetrics = mDecoratorPainter.getFontMetrics();
                            // Full line height of the description font. It stacks the description
                            // box under the title and later places the description baseline below
                            // the line.
                            float textDesHeight = mFontMetrics.bottom - mFontMetrics.top;
                            RectF descRectF = TextBoundingRectF.getBoundingRectF(mDecoratorPainter, textDes, bottomPointX,
                                    bottomPointY + textDesHeight, bottomPointX > centerX ? Paint.Align.LEFT : Paint.Align.RIGHT, 0, 0);

                            // 两行文字合并后的外框
                            RectF totalRectF;
                            // On the right half the box keeps the title's left edge and takes the
                            // wider right edge. On the left half it keeps the title's right edge
                            // and takes the further left edge, so the edge facing the centre is
                            // always the title's.
                            if (startPointX > centerX) {
                                totalRectF = new RectF(textRectF.left, textRectF.top,
                                        textRectF.right > descRectF.right ? textRectF.right : descRectF.right, descRectF.bottom);
                            } else {
                                totalRectF = new RectF(textRectF.left < descRectF.left ? textRectF.left : descRectF.left, textRectF.top,
                                        textRectF.right, descRectF.bottom);
                            }

                            //不同层级变动点横坐标的控制
                            if (!hasChange && centerX - startPointX > 0) {
                                lastRectF = null;
                                hasChange = true;
                            }

                            // Unlike the single-line style, the box is passed even when lastRectF
                            // is null. adjustLabelPosition then only clamps it inside
                            // mAnimaionRecf.
                            RectF rectF = adjustLabelPosition(lastRectF, totalRectF, bottomPointX > centerX ? LabelPosition.RIGHT : LabelPosition.LEFT
                                    , bottomPointY > centerY ? LabelPosition.BOTTOM : LabelPosition.TOP, textToDraw);
                            // Both expressions give the vertical middle of the adjusted box, so
                            // the horizontal line runs between title and description.
                            bottomPointY = bottomPointY > centerY ? rectF.bottom - rectF.height() / 2 : rectF.top + rectF.height() / 2;
                            // The line runs along the box from the edge nearest the centre to the
                            // far edge, and both text lines start at that near edge.
                            float lineStartX = bottomPointX > centerX ? rectF.left : rectF.right;
                            float lineEndX = bottomPointX > centerX ? rectF.right : rectF.left;

                            mPath.moveTo(startPointX, startPointY);
                            mPath.lineTo(lineStartX, bottomPointY);
                            mPath.lineTo(lineEndX, bottomPointY);

                            if(item.displayStartCircle){
                                mPath.addCircle(startPointX, startPointY, 3f, Path.Direction.CW);
                            }

                            // Line colour precedence: item.lineColor, else the title colour, else
                            // the slice colour.
                            if (textColor != null) {
                                mDecoratorPainter.setColor(Color.parseColor(textColor));
                            }

                            if (item.lineColor != null) {
                                mDecoratorPainter.setColor(Color.parseColor(item.lineColor));
                            }

                            mDecoratorPainter.setStrokeWidth(item.lineWidth);

                            mDecoratorPainter.setStyle(Paint.Style.STROKE);
                            canvas.drawPath(mPath, mDecoratorPainter);

                            mDecoratorPainter.setStyle(Paint.Style.STROKE);
                            mDecoratorPainter.setTextSize(textSize);
                            if (textColor != null) {
                                mDecoratorPainter.setColor(Color.parseColor(textColor));
                            }

                            // The title baseline sits 10 px above the line, and the description
                            // baseline one description line height below it.
                            drawAxisText(canvas, lineStartX, bottomPointY - 10, centerX, centerY, text, textSize);
                            mDecoratorPainter.setTextSize(textDesSize);
                            if (textDesColor != null) {
                                mDecoratorPainter.setColor(Color.parseColor(textDesColor));
                            }
                            drawAxisText(canvas, lineStartX, bottomPointY + textDesHeight, centerX, centerY, textDes, textDesSize);
                            lastRectF = new RectF(rectF);
                        }
                    }
                }
                // Colour index, item index and start angle advance only after a slice is handled,
                // so the next slice's middle angle starts where this one ended.
                count++;
                indicatorCount++;
                mStartAngle = mStartAngle + polarEntry.getSweepAngle();
            }
            // 只为第一组数据绘制标注
            break;
        }

        // Animation cover: a wedge from 12 o'clock over mAnimaionRecf, drawn with the inherited
        // xfermode.
        if (mChart.getChartConfig().isAnimationOn) {
            // Subtracting one from the factor gives a negative sweep, drawn counter-clockwise.
            // E.g. a factor of 0.25 gives -270 degrees, covering all but the first clockwise
            // quarter from the top.
            float sweepAngle = (mChart.getChartAnimator().getAnimationFactor() - 1) * 360;
            mDecoratorPainter.setColor(0xff454926);
            mDecoratorPainter.setStyle(Paint.Style.FILL);
            mDecoratorPainter.setXfermode(xfermode);
            canvas.drawArc(mAnimaionRecf, 270, sweepAngle, true, mDecoratorPainter);
            // reset restores the painter's defaults. It clears the xfermode along with the colour,
            // stroke width, text size and alignment set above.
            mDecoratorPainter.reset();
        }
    }

    /**
     * 绘制坐标轴文字
     */
    protected void drawAxisText(Canvas canvas, float bottomPointX, float bottomPointY, float centerX, float centerY, String textToDraw, Float textDesSize) {
        // The boxed size throws if null when unboxed. Text right of the centre is left-aligned and
        // text left of it right-aligned, so labels grow away from the chart.
        mDecoratorPainter.setTextSize(textDesSize);
        if (bottomPointX - centerX > 0) {
            mDecoratorPainter.setTextAlign(Paint.Align.LEFT);
        } else {
            mDecoratorPainter.setTextAlign(Paint.Align.RIGHT);
        }
        // FILL is needed because callers leave the painter in STROKE after drawing the leader
        // line.
        mDecoratorPainter.setStyle(Paint.Style.FILL);
        canvas.drawText(textToDraw, bottomPointX, bottomPointY, mDecoratorPainter);
    }

    /**
     * 调整Label位置
     *
     * @param prevRect        前一个Label
     * @param currentRect     当前Label
     * @param direction       当前Label位置
     * @param textToDraw      当前文本
     */
    protected RectF adjustLabelPosition(RectF prevRect, RectF currentRect, LabelPosition direction, LabelPosition verticalPostion, String textToDraw) {
        // Works on a copy, so currentRect keeps the unadjusted position for the later steps.
        // direction is the label's side of the chart, and verticalPostion is its vertical half.
        RectF newRec = new RectF(currentRect);
        switch (direction) {
            case RIGHT: {
                float xDistance = 0;
                float yDistance = 0;
                if (prevRect != null) {
                    // Positive values mean the previous box overlaps this one both across
                    // (prev.right past cur.left) and down (prev.bottom below cur.top). With no
                    // previous box both stay 0, and only the clamps apply.
                    xDistance = prevRect.right - currentRect.left;
                    yDistance = prevRect.bottom - currentRect.top;
                }
                // Slides the box left so its right edge sits on mAnimaionRecf.right, keeping its
                // width.
                if (currentRect.right > mAnimaionRecf.right) {
                    newRec.left = currentRect.left - (currentRect.right - mAnimaionRecf.right);
                    newRec.right = currentRect.right - (currentRect.right - mAnimaionRecf.right);
                }
                // E.g. prev (100,50,200,80) and cur (150,70,230,100) overlap by 50 across and 10
                // down. In the top half the box moves right by 50; otherwise it moves down by 10
                // to (150,80,230,110).
                if (xDistance > 0 && yDistance > 0) {
                    if (verticalPostion == LabelPosition.TOP) {
                        newRec.left += xDistance;
                        newRec.right += xDistance;
                    } else {
                        newRec.top += yDistance;
                        newRec.bottom += yDistance;
                    }
                }
                // If the move pushed the box past the right bound, it slides back left onto the
                // bound. When the boxes overlapped vertically, it is instead pushed down by that
                // overlap from the original top.
                if (newRec.right > mAnimaionRecf.right) {
                    float distance = newRec.right - mAnimaionRecf.right;
                    newRec.right -= distance;
                    newRec.left -= distance;
                    if (yDistance > 0) {
                        newRec.top = currentRect.top + yDistance;
                        newRec.bottom = currentRect.bottom + yDistance;
                    }
                }
                break;
            }
            case LEFT: {
                float xDistance = 0;
                float yDistance = 0;
                if (prevRect != null) {
                    // Mirror of the right side: overlap is measured against the previous box's
                    // left and top edges.
                    xDistance = currentRect.right - prevRect.left;
                    yDistance = currentRect.bottom - prevRect.top;
                }
                // Shifts the box right so its left edge sits on mAnimaionRecf.left, keeping its
                // width.
                if (currentRect.left < mAnimaionRecf.left) {
                    newRec.left = mAnimaionRecf.left;
                    newRec.right = currentRect.right - (currentRect.left - mAnimaionRecf.left);
                }
                // In the bottom half the box moves left by the horizontal overlap, starting from
                // the unclamped position. In the top half it moves up by the vertical overlap.
                if (xDistance > 0 && yDistance > 0) {
                    if (verticalPostion == LabelPosition.BOTTOM) {
                        newRec.left = currentRect.left - xDistance;
                        newRec.right = currentRect.right - xDistance;
                    } else {
                        newRec.top = currentRect.top - yDistance;
                        newRec.bottom = currentRect.bottom - yDistance;
                    }
                }
                // distance is negative here, so subtracting it slides the box right onto the
                // bound. A vertical overlap then moves the box up from the original top.
                if (newRec.left < mAnimaionRecf.left) {
                    float distance = newRec.left - mAnimaionRecf.left;
                    newRec.right -= distance;
                    newRec.left -= distance;
                    if (yDistance > 0) {
                        newRec.top = currentRect.top - yDistance;
                        newRec.bottom = currentRect.bottom - yDistance;
                    }
                }
                break;
            }
        }
        return newRec;
    }

    /**
     * Vertical-only variant: on the right the box moves down below the previous box, on the left
     * up above it. prevRect must not be null, since it is read without a check.
     */
    protected RectF adjustLabelPosition2(RectF prevRect, RectF currentRect, LabelPosition direction) {
        RectF newRec = new RectF(currentRect);
        switch (direction) {
            case RIGHT:
                float distance = prevRect.bottom - currentRect.top;
                if (distance > 0) {
                    newRec.top = currentRect.top + distance;
                    newRec.bottom = currentRect.bottom + distance;
                }
                break;
            case LEFT:
                distance = currentRect.bottom - prevRect.top;
                if (distance > 0) {
                    newRec.bottom = currentRect.bottom - distance;
                    newRec.top = currentRect.top - distance;
                }
                break;
        }
        return newRec;
    }

    /**
     * LEFT and RIGHT name the side of the chart a label sits on, and TOP and BOTTOM its vertical
     * half.
     */
    public enum LabelPosition {
        LEFT("left", 0),
        RIGHT("right", 1),
        TOP("top", 2),
        BOTTOM("bottom", 3);

        private String name;
        private int index;

        LabelPosition(String name, int index) {
            this.name = name;
            this.index = index;
        }
    }
}

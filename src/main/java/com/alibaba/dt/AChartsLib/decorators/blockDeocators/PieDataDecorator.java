/*
 * Draws a pie or ring chart from the first Y data set into a square fitted inside the chart's
 * block area, and can mask it for a sweep-in animation. draw first lets a subclass reserve a block
 * through preDrawDataSolution, then measures the area left after the block offsets. It centres a
 * square in that area and, unless the square is empty, passes control to drawData. drawData lays
 * wedges end to end from the strategy's start angle, then paints the inner hole and the animation
 * mask. Subclasses reuse mDrawRecf, radiusX, radiusY and scaleRectF.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.alibaba.dt.AChartsLib.chartData.dataSets.PolarYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.PolarChartEntry;
import com.alibaba.dt.AChartsLib.chartStrategys.PolarChartStrategy;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.charts.PolarChartBase;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.utils.ViewportHandler;

import java.util.Iterator;
import java.util.List;

/**
 *
 * 饼图绘制辅助类，依赖PolarChartStrategy提供绘制参数
 *
 */
public class PieDataDecorator extends BlockDecorator {

    /*strategy提供的绘图接口*/
    protected PolarChartStrategy mPolarStrategy;

    /*绘制饼图的RecF*/
    protected RectF mDrawRecf = new RectF();

    protected float mStartAngle; // 绘制扇形时的起始角度，随每个扇形累加

    protected float mStrokeWidth; // 绘制时设为X、Y半径中的较小值

    protected float centerX; // 中心X

    protected float centerY; // 中心Y

    protected float radiusX; // X 轴半径

    protected float radiusY; // Y 轴半径

    /**
     * 外半径
     */
    protected Float outerRadius = null;
    /**
     * 内半径
     */
    protected Float innerRadius = null;

    /**
     * 获取内半径 默认为中圆半径 * 0.95
     */
    public float getInnerRadius() {
        // Computed on the first call from half the smaller content side, then cached, so later
        // size changes are not picked up; content 400x300 gives 0.95 * 150 = 142.5.
        if (innerRadius == null) {
            innerRadius = (0.95f * (Math.min(mChart.getContentWidth() / 2f, mChart.getContentHeight() / 2f)));
        }
        return innerRadius;
    }

    /**
     * 获取外半径 默认为中圆半径
     */
    public float getOuterRadius() {
        // Cached in the same way as the inner radius: content 400x300 gives 150 on the first call,
        // and that value stays.
        if (outerRadius == null) {
            outerRadius = (Math.min(mChart.getContentWidth() / 2f, mChart.getContentHeight() / 2f));
        }
        return outerRadius;
    }

    public PieDataDecorator(Chart chart) {

        super(chart);
    }

    @Override
    protected void init() {
        super.init();
        isResponse2Touch = false;
        mDecoratorPainter.setAntiAlias(true);
        mDecoratorPainter.setStyle(Paint.Style.FILL);
    }

    /*动画部分使用的FILTER*/
    protected RectF mAnimaionRecf = new RectF();
    /**
     * DST_OUT clears the existing pixels under whatever is drawn with it, so the mask in drawData
     * erases wedges instead of painting over them.
     */
    protected final Xfermode xfermode = new PorterDuffXfermode(
            PorterDuff.Mode.DST_OUT);

    @Override
    public ChartDecorator draw(Canvas canvas) {
        // A subclass that reserves a block (the rose grid, the radar web) does so before the
        // geometry is taken.
        preDrawDataSolution();
        //Solution 之前保存canvas
        canvas.save();

        /*从mChart中获取绘制axis需要的几个参数*/
        ViewportHandler viewPortHandler = mChart.getViewportHandler();

        /*获取Axis的偏移值*/
        mAnimaionRecf.left = viewPortHandler.getBlockStartLeft();
        mAnimaionRecf.top = viewPortHandler.getBlockStartTop();
        mAnimaionRecf.right = mChart.getContentWidth() - viewPortHandler.getBlockStartRight();
        mAnimaionRecf.bottom = mChart.getContentHeight() - viewPortHandler.getBlockStartBottom();

        mPolarStrategy = ((PolarChartBase) mChart)
                .getPolarChartStrategy();

        mStrokeWidth = getOuterRadius() - getInnerRadius();

        float diameterWidth = mChart.getContentWidth() -
                viewPortHandler.getBlockStartLeft() - viewPortHandler.getBlockStartRight();

        float diameterHeight = mChart.getContentHeight() -
                viewPortHandler.getBlockStartTop() - viewPortHandler.getBlockStartBottom();

        radiusX = diameterWidth/2; // 原点的X

        radiusY = diameterHeight/2; // 原点的y

        float radiusxy = Math.min(radiusX, radiusY);

        centerX = radiusX;

        centerY = radiusY;

        mStrokeWidth = radiusxy;

        //Solution 给drawRect消除偏移量
        mDrawRecf.left = viewPortHandler.getBlockStartLeft();
        mDrawRecf.top = viewPortHandler.getBlockStartTop();
        mDrawRecf.right = mChart.getContentWidth() - viewPortHandler.getBlockStartRight();
        mDrawRecf.bottom = mChart.getContentHeight() - viewPortHandler.getBlockStartBottom();

        // Shrinks the longer axis equally on both sides, leaving a centred square of side 2 *
        // min(radiusX, radiusY); a 400x300 area gives radiusX 200 and radiusY 150, so left and
        // right each move in by 50, leaving 300x300.
        if (radiusX > radiusY) {
            mDrawRecf.left = mDrawRecf.left + (radiusX - radiusY);
            mDrawRecf.right = mDrawRecf.right - (radiusX - radiusY);
        } else if (radiusX < radiusY) {
            mDrawRecf.top = mDrawRecf.top + (radiusY - radiusX);
            mDrawRecf.bottom = mDrawRecf.bottom - (radiusY - radiusX);
        }

        //Solution 如果绘制区域过于小，就不绘制了
        if (mDrawRecf.left >= mDrawRecf.right || mDrawRecf.top >= mDrawRecf.bottom) {
            canvas.restore();
            return this;
        }

        drawData(canvas);
        //Solution 绘制完成之后restore Canvas
        canvas.restore();

        return this;
    }

    /*绘制主戏*/
    protected void drawData(Canvas canvas) {

        // Reset on every draw, then advanced by each entry's sweep.
        mStartAngle = mPolarStrategy.getStartAngle();
        List<String> xValList = mChart.getChartData().getXVals();
        int selectIndex = -1;
        if (mChart.getSelectedIndex() != null) {
            selectIndex = mChart.getSelectedIndex();
        }

        // 只绘制第一个数据集
        Iterator iterator = mChart.getChartData().getYVals().iterator();
        if (iterator.hasNext()) {
            PolarYDataSet dataSet = (PolarYDataSet) iterator.next();

            float innerRingRatio = dataSet.getInnerRatio();
            float outerRingRatio = dataSet.getOuterRatio();
            int index = 0;
            int colorIndex = 0;
            for (PolarChartEntry entry : dataSet.getYVals()) {
                //Solution 更新画笔颜色
                if (dataSet.getColorArray() != null) {

                    // colorIndex grows by one per entry, so reaching the length wraps it to 0;
                    // three colours over five entries give 0, 1, 2, 0, 1. Without an array, the
                    // palette is indexed modulo 7.
                    if (colorIndex >= dataSet.getColorArray().length) {
                        colorIndex = colorIndex % dataSet.getColorArray().length;
                    }
                    mDecoratorPainter.setColor(
                            dataSet.getColorArray()[colorIndex]);
                } else {
                    mDecoratorPainter.setColor(mChart.getChartPalette().colorArray[index % 7]);
                }

                mDecoratorPainter.setStyle(Paint.Style.FILL);

                canvas.drawArc(scaleRectF(mDrawRecf, outerRingRatio), mStartAngle,
                        entry.getSweepAngle(), true, mDecoratorPainter);

                // A second pass over the same wedge in STROKE style outlines it in the data-set
                // colour and line width; the next entry sets the fill colour again.
                mDecoratorPainter.setStrokeWidth(dataSet.getLineWidth());
                mDecoratorPainter.setAlpha(255);

                mDecoratorPainter.setColor(dataSet.getDataSetColor());
                mDecoratorPainter.setStyle(Paint.Style.STROKE);
                canvas.drawArc(scaleRectF(mDrawRecf, outerRingRatio), mStartAngle,
                        entry.getSweepAngle(), true, mDecoratorPainter);
                index++;
                colorIndex++;
                mStartAngle = mStartAngle + entry.getSweepAngle();
            }
            // A white full disc at the inner ratio is painted over the wedges to make a ring; it
            // covers them rather than cutting them out.
            if (innerRingRatio > 0) {
                mDecoratorPainter.setColor(Color.WHITE);
                mDecoratorPainter.setStyle(Paint.Style.FILL);
                canvas.drawArc(scaleRectF(mDrawRecf, innerRingRatio), 270f, 360f, true, mDecoratorPainter);
            }

        }

        //动画：用DST_OUT扇形遮盖尚未展开的部分
        if (mChart.getChartConfig().isAnimationOn) {
            // For a factor of at most 1 the sweep is zero or negative, so it runs
            // counter-clockwise from the top (270 degrees). A factor of 0.25 gives -270, erasing
            // from 12 o'clock round to 3 o'clock and leaving the first quarter visible; a factor
            // of 1 erases nothing.
            float animateAngle = 360 * (mChart.getChartAnimator().getAnimationFactor() - 1);
            mDecoratorPainter.setColor(0xff454926);
            mDecoratorPainter.setStyle(Paint.Style.FILL);
            mDecoratorPainter.setXfermode(xfermode);
            canvas.drawArc(mDrawRecf, 270f,
                    animateAngle, true, mDecoratorPainter);
            // The xfermode is cleared so it cannot erase later drawing; the anti-aliasing set in
            // init stays.
            mDecoratorPainter.setXfermode(null);
        }
    }

    /**
     * Returns a new rectangle inset on every side by (1 - scale) * min(radiusX, radiusY), leaving
     * the argument untouched. On draw's square this scales it about its centre: with r 150 and
     * scale 0.8, each side moves in by 30, so 300 wide becomes 240.
     */
    protected RectF scaleRectF(RectF recf, float scale) {
        RectF current = new RectF(recf);
        float r = Math.min(radiusX, radiusY);

        current.left = current.left + (1 - scale)* r;
        current.right = current.right - (1 - scale)* r;
        current.top = current.top + (1 - scale)* r;
        current.bottom = current.bottom - (1 - scale)* r;
        return current;
    }
}

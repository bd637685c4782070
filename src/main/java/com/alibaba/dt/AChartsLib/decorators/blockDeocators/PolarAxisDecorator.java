/*
 * Draws the polar grid for a rose chart: five concentric rings between the first data set's inner
 * and outer ratios, alternately solid and dashed, and dashed spokes from the centre, one per
 * stack-data item. Before the geometry is taken, it reserves a 100 px block on each side. It
 * relies on the inherited square mDrawRecf, radiusX, radiusY and scaleRectF.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alibaba.dt.AChartsLib.chartData.NightingaleRoseChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.PolarYDataSet;
import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.List;

/**
 * 极坐标轴网格：绘制同心圆环及分隔线
 *
 */
public class PolarAxisDecorator extends NightingaleRoseDecorator {

    protected float[] dashEffect;

    protected DashPathEffect dashPathEffect;


    public PolarAxisDecorator(Chart chart) {

        super(chart);
    }

    @Override
    protected void init() {
        super.init();
        isResponse2Touch = false;
        mDecoratorPainter.setAntiAlias(true);
        mDecoratorPainter.setStyle(Paint.Style.STROKE);
        mDecoratorPainter.setColor(Color.parseColor("#e3e3e3"));
        mDecoratorPainter.setStrokeWidth(2f);
        dashEffect = new float[]{10, 8};
        dashPathEffect = new DashPathEffect(dashEffect, 5f);
    }

    /**
     * 预先设置块尺寸并计算触摸视口
     */
    @Override
    protected void preDrawDataSolution() {
        // isBlock is true only while the strategy computes the touch viewport, so that call sees
        // this decorator as a block; it is reset straight after.
        isBlock = true;
        setBlockSizeWithPx(100f, 100f, 100f, 100f);
        mChart.getChartStrategy().getStrategyDrawing().calculateTouchViewportBlock(this);
        isBlock = false;
    }

    /*绘制主戏*/
    @Override
    protected void drawData(Canvas canvas) {

        if (mChart.getChartConfig().mGridConfig.hidden) {
            return;
        }

        NightingaleRoseChartData mPolarData = (NightingaleRoseChartData)mChart.getChartData();

        int count = 5;

        List stackData = null;

        float ratioRectf = 1f;
        float mHoleRadiusRestrict = 0f;

        stackData = mPolarData.getStackDataList();

        // With no data set, the rings span the whole square (outer ratio 1, hole 0).
        if (mPolarData.getYVals() != null && mPolarData.getYVals().size() > 0) {
            PolarYDataSet dataset = (PolarYDataSet) mPolarData.getYVals().get(0);
            mHoleRadiusRestrict = dataset.getInnerRatio();
            ratioRectf = dataset.getOuterRatio();
        }

        RectF dataSetRecf = scaleRectF(mDrawRecf, ratioRectf);
        float datasetRadiusX = radiusX * ratioRectf;
        float datasetRadiusY = radiusY * ratioRectf;
        float ringRatio = 1f;
        float ringStep = 0.2f;
        for (int i = 0; i < count; i++) {
            mDecoratorPainter.setStrokeWidth(2f);
            if (i%2 > 0) {
                mDecoratorPainter.setPathEffect(dashPathEffect);
            } else {
                mDecoratorPainter.setPathEffect(null);
            }

            // ringRatio runs 1, 0.8, 0.6, 0.4, 0.2 and is mapped into the band between the hole
            // and the outer ratio; inner 0.3 and outer 0.9 give 0.9, 0.78, 0.66, 0.54, 0.42, so no
            // ring falls inside the hole.
            RectF currentRecf = scaleRectF(mDrawRecf, ringRatio * (ratioRectf - mHoleRadiusRestrict) + mHoleRadiusRestrict);
            canvas.drawArc(currentRecf, 0f, 360f, true, mDecoratorPainter);
            ringRatio -= ringStep;
        }

        float startX = dataSetRecf.left + Math.min(datasetRadiusX, datasetRadiusY);
        float startY = dataSetRecf.top + Math.min(datasetRadiusX, datasetRadiusY);
        Path path = null;
        float r = Math.min(datasetRadiusX, datasetRadiusY);

        int countSize = stackData.size();
        mDecoratorPainter.setPathEffect(dashPathEffect);
        Path stackspath = new Path();
        for (int i = 0; i < countSize; i++) {
            path = new Path();
            path.moveTo(startX, startY);
            // Uses integer arithmetic. With 4 items the angles are 135, 45, -45 and -135 degrees;
            // with sin for x and cos for y, and y growing downward, the first spoke points up and
            // right. An empty list draws no spokes.
            double angle = (-360/countSize/2 - i*360/countSize + 180);
            double sin = Math.sin(Math.PI * angle/180);
            float endX = (float) (startX + r * sin);
            float endY = (float) (startY + Math.min(datasetRadiusX, datasetRadiusY) * Math.cos(Math.PI * angle/180));
            path.lineTo(endX, endY);

            stackspath.addPath(path);
        }
        canvas.drawPath(stackspath, mDecoratorPainter);

    }

}

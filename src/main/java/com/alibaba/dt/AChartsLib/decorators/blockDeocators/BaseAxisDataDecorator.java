/*
 * Block decorator that draws after the chart content. While the chart animator is running, it
 * covers the part of the content area that is not yet revealed with a white rectangle. The left
 * edge of that rectangle moves right as the animation factor grows, so the content appears to
 * unroll from left to right.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.alibaba.dt.AChartsLib.charts.Chart;

public class BaseAxisDataDecorator extends BlockDecorator {


    private Drawable backgroundDrawable ;
    private RectF clipRect;
    public BaseAxisDataDecorator(Chart chart){
        super(chart);
    }

    @Override
    protected void init() {
        super.init();
        mDecoratorPainter.setAntiAlias(true);
        // FILL style so drawRect paints a solid mask rather than an outline.
        mDecoratorPainter.setStyle(Paint.Style.FILL);
    }

    protected void afterDraw(Canvas c){
         // Content bounds: left and top are the viewport insets, while right and bottom are the
         // content size minus the right and bottom insets.
         clipRect = new RectF();
        clipRect.left = mChart.getViewportHandler().getBlockStartLeft();
        clipRect.top = mChart.getViewportHandler().getBlockStartTop();
        clipRect.right = mChart.getContentWidth()-mChart.getViewportHandler().getBlockStartRight();
        clipRect.bottom = mChart.getContentHeight()-mChart.getViewportHandler().getBlockStartBottom();

        /**
         * 动画进行中时，用白色遮盖尚未展开的区域
         */
        if(mChart.getChartAnimator().isAnimationRunning()){

            mDecoratorPainter.setColor(Color.WHITE);
            // The left edge moves across by the animation factor: with left 40, right 440 and
            // factor 0.25 the mask starts at 140 and covers 140 to 440.
            clipRect.left = clipRect.left+(clipRect.right-clipRect.left)*mChart.getChartAnimator().getAnimationFactor();
            c.drawRect(clipRect,mDecoratorPainter);
        }
    }
}

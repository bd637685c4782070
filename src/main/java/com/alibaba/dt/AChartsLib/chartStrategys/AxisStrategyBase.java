/*
 * Draws an axis chart. Every decorator that is not a node decorator is painted into an offscreen
 * bitmap sized to the content area minus the block margins. While the chart's graphic buffer
 * reports no update is needed, that bitmap is reused, and node decorators are drawn live on top of
 * it. Viewport block states are saved at the start of each draw and restored before it returns, so
 * layout changes made by calculateViewportBlock do not carry over between frames. resetDecorator
 * frees the bitmap and sets the update flag, forcing a full rebuild.
 */
package com.alibaba.dt.AChartsLib.chartStrategys;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.charts.AxisChart.BaseAxisChart;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BlockDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators.NodeDecorator;
import com.alibaba.dt.AChartsLib.utils.ViewportHandler;

/**
 * base class for all axis charts
 */

public class AxisStrategyBase extends BlockChartStrategy {

    /**
     * Offscreen layer for the decorators that are not nodes; it is recreated whenever the drawable
     * size changes.
     */
    private Bitmap mDrawableBitMap;

    private Canvas mBitmapCanvas;

    public AxisStrategyBase(Chart chart) {
        super(chart);
    }


    @Override
    public void handleTouchEvent(View view, MotionEvent event) {
        // Touch is forwarded to each decorator that reports isResponse2Touch, in list order.
        for(ChartDecorator decorator : mDecoratorList){
            if(decorator.isResponse2Touch()){
                decorator.handleTouchEvent(view,event);
            }
        }
    }

    @Override
    public ChartStrategy draw(Canvas canvas) {

        // Without chart data nothing is drawn and the block states are left untouched.
        if (mChart.getChartData() == null){
            return this;
        }

        mChart.getViewportHandler().saveBlockStates();

        final ViewportHandler viewportHandler = mChart.getViewportHandler();

        // For example, content width 1000 with left 80 and right 20 gives 900. Content height 600
        // with bottom 50 gives 550.
        int width = (int) (mChart.getContentWidth() - viewportHandler.getBlockStartLeft() - viewportHandler.getBlockStartRight());
        int height = (int) (mChart.getContentHeight() - viewportHandler.getBlockStartBottom());

        if (mDrawableBitMap == null || mDrawableBitMap.getWidth() != width || mDrawableBitMap.getHeight() != height ){
            // A zero width or height would make createBitmap throw. The bitmap is then left as it
            // was, and if it is still null, decorators draw straight to the canvas.
            if (height != 0 && width != 0){
                // ARGB_4444 takes half the memory of ARGB_8888, at the cost of colour precision.
                mDrawableBitMap = Bitmap.createBitmap(width,height , Bitmap.Config.ARGB_4444);
                mBitmapCanvas = new Canvas(mDrawableBitMap);
            }
        }

        BaseAxisChart axisChart = (BaseAxisChart)mChart;

        // Cached branch: blit the stored layer, then redraw only the node decorators.
        if (!axisChart.getmChartGraphicBuffer().isNeedUpdate() && mDrawableBitMap != null){
            canvas.drawBitmap(mDrawableBitMap,0,0,mDecoratorPainter);

            // After the loop this holds the last decorator in the list that is also a
            // ChartStrategy, or this strategy if there is none.
            mDrawingStrategy = this;
            for (ChartDecorator decorator : mDecoratorList) {

                if (decorator instanceof ChartStrategy){
                    mDrawingStrategy = (ChartStrategy) decorator;
                }

                if (decorator instanceof BlockDecorator) {
                    // Block layout is recomputed even when cached, so node decorators see the same
                    // viewport as on a full rebuild.
                    calculateViewportBlock((BlockDecorator) decorator);
                }

                if (decorator instanceof NodeDecorator) {
                    decorator.draw(canvas);
                }
            }
            mChart.getViewportHandler().restoreBlockStates();
            return this;
        }

        if (mDrawableBitMap != null){
            // Clears the previous frame so removed or moved elements leave no trace in the layer.
            mDrawableBitMap.eraseColor(Color.TRANSPARENT);
        }

        // 遍历装饰
        for (ChartDecorator decorator : mDecoratorList) {
            if (decorator instanceof BlockDecorator) {
                calculateViewportBlock((BlockDecorator) decorator);
            }

            if (mDrawableBitMap != null) {
                // 将节点上的信息绘制到最上层: node decorators draw after this loop, over the bitmap.
                if (!(decorator instanceof NodeDecorator)) {
                    // 将图表的装饰放入到底层的图层上
                    decorator.draw(mBitmapCanvas);
                }
            }else{
                decorator.draw(canvas);
            }
        }
        // 还原
        mChart.getViewportHandler().restoreBlockStates();

        // The bitmap now holds every non-node decorator. The cached path blits it once and draws
        // the nodes over it, each after the blocks listed before it, so this frame looks as the
        // cached ones after it, whatever the order of node and non-node decorators.
        if (mDrawableBitMap != null) {
            // With the flag cleared and the bitmap present, the recursive call takes the cached
            // branch once and returns, so recursion is one level deep.
            axisChart.getmChartGraphicBuffer().setIsNeedUpdate(false);
            return draw(canvas);
        }
        return this;
    }


    /**
     * Frees the bitmap's pixels and sets the update flag, so the next draw allocates a new layer
     * and repaints every decorator.
     */
    @Override
    public void resetDecorator() {
        super.resetDecorator();
        if (mDrawableBitMap != null){
            mDrawableBitMap.recycle();
            mDrawableBitMap = null;
            BaseAxisChart axisChart = (BaseAxisChart)mChart;
            axisChart.getmChartGraphicBuffer().setIsNeedUpdate(true);
        }
    }

}

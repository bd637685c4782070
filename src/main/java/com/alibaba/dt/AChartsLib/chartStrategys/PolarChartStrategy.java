/*
 * Draws a polar (pie-style) chart. init adds pie data, label, node-select and node decorators in
 * that order, and draw walks them in that order. It uses the same bitmap caching as the axis
 * strategy, but on a rebuild it blits the layer to the screen inline, before each run of node
 * decorators or at the end, instead of recursing. It also holds the polar geometry: inner and
 * outer radius (computed lazily from the content size unless set), direction, start angle and
 * circle gap.
 */
package com.alibaba.dt.AChartsLib.chartStrategys;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.charts.PolarChartBase;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BlockDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.PieDataDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.PolarLabelDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators.NodeDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators.PolarNodeDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators.PolarNodeSelectDecorator;
import com.alibaba.dt.AChartsLib.utils.ViewportHandler;

/**
 * base class for all polar charts
 */
public class PolarChartStrategy extends BlockChartStrategy {

    private Bitmap mDrawableBitMap;

    private Canvas mBitmapCanvas;

    // 内部半径
    protected Float innerRadius;

    // 外部半径
    protected Float outerRadius;

    // 方向顺逆时针
    protected Direction direction = Direction.CLOCKWISE;

    // 距离
    protected float circleBetween = 5;

    // 开始的角度
    protected float startAngle = 270;

    public enum Direction {
        CLOCKWISE,
        COUNTER_CLOCKWISE
    }

    public PolarChartStrategy(Chart chart){
        super(chart);
    }

    @Override
    protected void init() {
        super.init();
        // Marks the strategy as touch-responsive. The order of the addDecorator calls below is the
        // order in which decorators are drawn.
        isResponse2Touch = true;
        addDecorator(new PieDataDecorator(mChart));
        addDecorator(new PolarLabelDecorator(mChart));
        addDecorator(new PolarNodeSelectDecorator(mChart));
        addDecorator(new PolarNodeDecorator(mChart));
    }

    @Override
    public ChartStrategy draw(Canvas canvas) {

        // Without chart data nothing is drawn and the block states are left untouched.
        if (mChart.getChartData() == null){
            return this;
        }

        mChart.getViewportHandler().saveBlockStates();

        final ViewportHandler viewportHandler = mChart.getViewportHandler();

        int width = (int) (mChart.getContentWidth() - viewportHandler.getBlockStartLeft() - viewportHandler.getBlockStartRight());
        // The layer size is the content area minus the left, right and bottom block margins.
        int height = (int) (mChart.getContentHeight() - viewportHandler.getBlockStartBottom());

        if (mDrawableBitMap == null || mDrawableBitMap.getWidth() != width || mDrawableBitMap.getHeight() != height ){
            if (height != 0 && width != 0){
                mDrawableBitMap = Bitmap.createBitmap(width,height , Bitmap.Config.ARGB_4444);
                mBitmapCanvas = new Canvas(mDrawableBitMap);
            }
        }

        PolarChartBase polarChart = (PolarChartBase)mChart;

        // Cached branch: blit the stored layer, then draw decorators live.
        if (!polarChart.getmChartGraphicBuffer().isNeedUpdate() && mDrawableBitMap != null){
            canvas.drawBitmap(mDrawableBitMap,0,0,mDecoratorPainter);

            // After the loop this holds the last decorator in the list that is also a
            // ChartStrategy, or this strategy if there is none.
            mDrawingStrategy = this;
            for (ChartDecorator decorator : mDecoratorList) {

                if (decorator instanceof ChartStrategy){
                    mDrawingStrategy = (ChartStrategy) decorator;
                }

                if (decorator instanceof BlockDecorator) {
                    calculateViewportBlock((BlockDecorator) decorator);
                }

                // Touch-responsive decorators are redrawn live here as well as node decorators.
                // One that is not a node decorator therefore shows both in the cached layer and
                // again on top of it.
                if (decorator instanceof NodeDecorator || decorator.isResponse2Touch()) {
                    decorator.draw(canvas);
                }
            }
            mChart.getViewportHandler().restoreBlockStates();
            return this;
        }

        if (mDrawableBitMap != null){
            // Clears the previous frame so stale slices or labels do not remain in the layer.
            mDrawableBitMap.eraseColor(Color.TRANSPARENT);
        }

        // 遍历装饰
        for (ChartDecorator decorator : mDecoratorList) {
            if (decorator instanceof BlockDecorator) {
                calculateViewportBlock((BlockDecorator) decorator);
            }

            // With a layer, decorators that are not nodes go into the bitmap and nodes go straight
            // to the canvas.
            if (mDrawableBitMap != null) {
                // 将节点上的信息绘制到最上层。
                if (decorator instanceof NodeDecorator) {
                    decorator.draw(canvas);
                }else{
                    // 将图表的装饰放入到底层的图层上
                    decorator.draw(mBitmapCanvas);
                    // Blitted once before the nodes drawn over it, or at the end, so translucent
                    // pixels are laid down once, as on the cached path.
                    int next = mDecoratorList.indexOf(decorator) + 1;
                    // For example, with [blockA, blockB, node] the layer is blitted after blockB,
                    // and the node is then drawn over it. If the list ends with a decorator that
                    // is not a node, the blit happens after that last one.
                    if (next == mDecoratorList.size() || mDecoratorList.get(next) instanceof NodeDecorator)
                    canvas.drawBitmap(mDrawableBitMap,0,0,mDecoratorPainter);
                }
            }else{
                decorator.draw(canvas);
            }
        }
        // 还原
        mChart.getViewportHandler().restoreBlockStates();

        // This method never clears the update flag itself, so it takes the cached branch only when
        // the flag is already false on entry.
        return this;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    /**
     * Defaults to 95% of half the smaller content side. For 400 by 300 that is min(200, 150) ×
     * 0.95 = 142.5. The value is cached after the first call.
     */
    public float getInnerRadius() {
        if(innerRadius==null){
            innerRadius = Math.min(mChart.getContentWidth() / 2.0f, mChart.getContentHeight()/ 2.0f) * 0.95f;
        }
        return innerRadius ;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    public float getOuterRadius() {
        if(outerRadius==null){
            // Defaults to half the smaller content side, 150 for 400 by 300, and is cached after
            // the first call.
            outerRadius = Math.min(mChart.getContentWidth() / 2.0f, mChart.getContentHeight()/ 2.0f);
        }
        return outerRadius;
    }

    public void setOuterRadius(float outerRadius) {
        this.outerRadius = outerRadius;
    }

    public float getCircleBetween() {
        return circleBetween;
    }

    public void setCircleBetween(float circleBetween) {
        this.circleBetween = circleBetween;
    }

    /**
     * Frees the layer and sets the update flag, so the next draw repaints everything. The cached
     * radii are not cleared.
     */
    @Override
    public void resetDecorator() {
        super.resetDecorator();
        if (mDrawableBitMap != null){
            mDrawableBitMap.recycle();
            mDrawableBitMap = null;
            PolarChartBase polarChart = (PolarChartBase)mChart;
            polarChart.getmChartGraphicBuffer().setIsNeedUpdate(true);
        }
    }
}

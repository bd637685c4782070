package com.alibaba.dt.AChartsLib.chartStrategys;

import android.graphics.Canvas;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BlockDecorator;
import com.alibaba.dt.AChartsLib.utils.ViewportHandler;

/**
 * Draws a chart through its decorators. A strategy is itself a decorator, so strategies can nest.
 */
public abstract class ChartStrategy extends ChartDecorator {

    // The strategy currently drawing; set by the cached draw path.
    protected ChartStrategy mDrawingStrategy;

    public ChartStrategy(Chart chart) {
        super(chart);
    }

    @Override
    public abstract ChartStrategy draw(Canvas canvas);

    /**
     * Before any draw has set it, the strategy itself draws.
     */
    public ChartStrategy getStrategyDrawing() {
        return mDrawingStrategy == null ? this : mDrawingStrategy;
    }

    /**
     * Reserves a decorator's block while its isBlock is raised. One that raises it only while it
     * draws (the legend) is not drawn on a cached frame, so there its last block stands; a full
     * frame clears it first, so one that stops reserving (a hidden legend) reserves nothing.
     */
    public void calculateViewportBlock(BlockDecorator decorator) {
        if (!decorator.isBlock() && mChart.getmChartGraphicBuffer().isNeedUpdate()) {
            decorator.setBlockSizeWithPx(0, 0, 0, 0);
            return;
        }
        mChart.getViewportHandler().reserveBlock(decorator, decorator.getBlockSize());
    }

    /**
     * Called by a decorator that sized its block itself. Only a draw pass (between save and
     * restore of the block states) applies it; from a touch the resting offsets stay as they are.
     */
    public void calculateTouchViewportBlock(BlockDecorator decorator) {
        ViewportHandler viewportHandler = mChart.getViewportHandler();
        if (viewportHandler.isBlockStatesSaved()) {
            calculateViewportBlock(decorator);
        }
    }
}

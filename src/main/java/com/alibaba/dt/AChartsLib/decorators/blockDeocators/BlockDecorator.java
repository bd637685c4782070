package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.BlockChartStrategy;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;

/**
 * A decorator that may reserve a block at the chart's edges. While isBlock is raised, the strategy
 * adds the block (left, top, right, bottom sizes in px) to the viewport's block offsets.
 */
public class BlockDecorator extends ChartDecorator {

    protected boolean isBlock;

    private RectF mBlockSize;

    public BlockDecorator(Chart chart) {
        super(chart);
    }

    /**
     * Subclasses set their block size and ask the strategy to apply it here.
     */
    protected void preDrawDataSolution() {
    }

    public void setBlockSizeWithPx(float left, float top, float right, float bottom) {
        mBlockSize = new RectF(left, top, right, bottom);
    }

    /**
     * The sizes reserved at each edge; all 0 until setBlockSizeWithPx.
     */
    public RectF getBlockSize() {
        return mBlockSize == null ? new RectF() : new RectF(mBlockSize);
    }

    public boolean isBlock() {
        return isBlock;
    }

    protected boolean isHorizontal() {
        return mChart.getChartStrategy() instanceof BlockChartStrategy
                && ((BlockChartStrategy) mChart.getChartStrategy()).getBarChartOriention()
                == BarChartStrategy.BarChartDirection.HORIZONTAL;
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        return this;
    }
}

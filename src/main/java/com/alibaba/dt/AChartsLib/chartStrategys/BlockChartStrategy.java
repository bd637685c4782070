package com.alibaba.dt.AChartsLib.chartStrategys;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BaseLegendDecorator;

import java.util.ArrayList;
import java.util.List;

/**
 * A strategy made of a list of decorators, drawn in the order they are added. The legend comes
 * first, so the block it reserves at the top applies to everything after it.
 */
public abstract class BlockChartStrategy extends ChartStrategy {

    // Created in init(): subclasses add decorators from their init(), during this constructor.
    protected List<ChartDecorator> mDecoratorList;

    // Null means vertical.
    protected BarChartStrategy.BarChartDirection mBarChartDirection;

    public BlockChartStrategy(Chart chart) {
        super(chart);
    }

    @Override
    protected void init() {
        super.init();
        mDecoratorList = new ArrayList<>();
        addDecorator(new BaseLegendDecorator(mChart));
    }

    public void addDecorator(ChartDecorator decorator) {
        mDecoratorList.add(decorator);
    }

    public BarChartStrategy.BarChartDirection getBarChartOriention() {
        return mBarChartDirection == null ? BarChartStrategy.BarChartDirection.VERTICAL : mBarChartDirection;
    }

    /**
     * Only decorators that report isResponse2Touch receive the event, in list order.
     */
    @Override
    public void handleTouchEvent(View view, MotionEvent event) {
        for (ChartDecorator decorator : mDecoratorList) {
            if (decorator.isResponse2Touch()) {
                decorator.handleTouchEvent(view, event);
            }
        }
    }

    @Override
    public void resetDecorator() {
        for (ChartDecorator decorator : mDecoratorList) {
            decorator.resetDecorator();
        }
    }
}

package com.alibaba.dt.AChartsLib.chartStrategys;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.charts.PolarChartBase;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BaseLegendDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BlockDecorator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.alibaba.dt.AChartsLib.charts.PolarChartBaseTest.draw;
import static com.alibaba.dt.AChartsLib.charts.PolarChartBaseTest.pie;
import static com.alibaba.dt.AChartsLib.charts.PolarChartBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BlockChartStrategyTest {

    private final List<String> log = new ArrayList<>();

    /**
     * Records its draws with the top offset it sees, and its touches.
     */
    private class Recorder extends BlockDecorator {
        private final String name;

        Recorder(Chart chart, String name, boolean responds, float blockTop) {
            super(chart);
            this.name = name;
            isResponse2Touch = responds;
            isBlock = blockTop > 0;
            setBlockSizeWithPx(0, blockTop, 0, 0);
        }

        @Override
        public ChartDecorator draw(Canvas canvas) {
            log.add(name + " top " + mChart.getViewportHandler().getBlockStartTop());
            return this;
        }

        @Override
        public void handleTouchEvent(View view, MotionEvent event) {
            log.add(name + " touch");
            mChart.getChartStrategy().calculateTouchViewportBlock(this);
        }
    }

    @Test
    public void decoratorsRunInOrderAndOnlyRespondingOnesGetTouches() {
        PolarChartBase chart = pie("{\"dataSets\":[{\"yVals\":[1,2]}]}");
        BlockChartStrategy strategy = chart.getPolarChartStrategy();
        assertTrue(strategy.mDecoratorList.get(0) instanceof BaseLegendDecorator);
        strategy.addDecorator(new Recorder(chart, "A", true, 50));
        strategy.addDecorator(new Recorder(chart, "B", false, 0));

        draw(chart);
        tap(chart, 300, 300);
        // A's block applies from A on during the pass only; a touch leaves the offsets alone.
        assertEquals("[A top 50.0, B top 50.0, A touch, A touch]", log.toString());
        assertEquals(0f, chart.getViewportHandler().getBlockStartTop(), 0f);
    }
}

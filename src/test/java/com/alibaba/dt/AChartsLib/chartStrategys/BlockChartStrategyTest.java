/*
 * Exercises BlockChartStrategy, which runs a chart's decorators in list order for drawing and
 * touch. A shared log collects what the Recorder and anonymous decorators see, and tests compare
 * it as one string. Other tests read pixels from bitmaps returned by PolarChartBaseTest's draw
 * helper after taps from its tap helper. Most charts are CombinedCharts built from JSON option
 * strings prefixed with HIDDEN_AXES.
 */
package com.alibaba.dt.AChartsLib.chartStrategys;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.charts.AxisChart.CombinedChart;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.charts.PolarChartBase;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BaseLegendDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BlockDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators.NodeDecorator;
import com.alibaba.dt.AChartsLib.options.OptionTransUtil;
import com.alibaba.dt.AChartsLib.options.RectangularAxisChartOption;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.alibaba.dt.AChartsLib.charts.PolarChartBaseTest.draw;
import static com.alibaba.dt.AChartsLib.charts.PolarChartBaseTest.pie;
import static com.alibaba.dt.AChartsLib.charts.PolarChartBaseTest.tap;
import static com.umeng.plus.android.acechart.AxisChartComponentsTest.HIDDEN_AXES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlockChartStrategyTest {

    /**
     * JUnit makes a new test instance for each test, so log entries never carry over between
     * tests.
     */
    private final List<String> log = new ArrayList<>();

    /**
     * Records its draws with the top offset it sees, and its touches.
     */
    private class Recorder extends BlockDecorator {
        private final String name;

        /**
         * A positive blockTop makes it a block reserving that many pixels at the top; 0 leaves it
         * a plain decorator.
         */
        Recorder(Chart chart, String name, boolean responds, float blockTop) {
            super(chart);
            this.name = name;
            isResponse2Touch = responds;
            isBlock = blockTop > 0;
            setBlockSizeWithPx(0, blockTop, 0, 0);
        }

        @Override
        public ChartDecorator draw(Canvas canvas) {
            // Logs the top offset as it stands when this decorator draws, which shows what earlier
            // blocks have reserved.
            log.add(name + " top " + mChart.getViewportHandler().getBlockStartTop());
            return this;
        }

        @Override
        public void handleTouchEvent(View view, MotionEvent event) {
            log.add(name + " touch");
            // Asks the strategy to work out this decorator's touch block, so the test can check
            // this leaves getBlockStartTop unchanged.
            mChart.getChartStrategy().calculateTouchViewportBlock(this);
        }
    }

    @Test
    public void decoratorsRunInOrderAndOnlyRespondingOnesGetTouches() {
        PolarChartBase chart = pie("{\"dataSets\":[{\"yVals\":[1,2]}]}");
        BlockChartStrategy strategy = chart.getPolarChartStrategy();
        // The pie's own legend decorator comes first, so the recorders are added after it.
        assertTrue(strategy.mDecoratorList.get(0) instanceof BaseLegendDecorator);
        strategy.addDecorator(new Recorder(chart, "A", true, 50));
        strategy.addDecorator(new Recorder(chart, "B", false, 0));

        draw(chart);
        tap(chart, 300, 300);
        // A's block applies from A on during the pass only; a touch leaves the offsets alone.
        assertEquals("[A top 50.0, B top 50.0, A touch, A touch]", log.toString());
        assertEquals(0f, chart.getViewportHandler().getBlockStartTop(), 0f);
    }

    /**
     * The legend reserves its rows while it draws, which a cached frame skips; its block stands
     * there all the same, so the selection line starts below the legend on both frames.
     */
    @Test
    public void aCachedFrameKeepsTheLegendsBlock() {
        CombinedChart chart = new CombinedChart(RuntimeEnvironment.getApplication());
        RectangularAxisChartOption option = JSON.parseObject("{" + HIDDEN_AXES + "\"isShowLegend\":true,"
                + "\"xVals\":[\"a\",\"b\"],\"dataSets\":[{\"name\":\"s\",\"yVals\":[1,2]}]}", RectangularAxisChartOption.class);
        chart.setChartConfig(OptionTransUtil.parseRectangularOption(option));
        chart.setChartData(OptionTransUtil.parseRectangularChartData(option));
        // A selected index makes the 0xFF999999 selection line draw, which the pixel checks look
        // for.
        chart.setSelectedIndex(0);
        // The first pass draws fully and the second comes from the cache; both must give the same
        // pixels.
        for (int frame = 0; frame < 2; frame++) {
            Bitmap bitmap = draw(chart);
            // At y 10 there is no line pixel, inside the legend's rows; by y 40 the grey line is
            // drawn.
            assertEquals(0, bitmap.getPixel(100, 10));
            assertEquals(0xFF999999, bitmap.getPixel(100, 40));
        }
    }

    /**
     * Combined mode marks every node, one row per data set of (x index, value) pairs, from the
     * first frame on and after a touch, which also picks the category.
     */
    @Test
    public void combinedNodeModeDrawsAllNodesBeforeAndAfterATouch() {
        CombinedChart chart = new CombinedChart(RuntimeEnvironment.getApplication());
        RectangularAxisChartOption option = JSON.parseObject("{" + HIDDEN_AXES + "\"xVals\":[\"a\",\"b\",\"c\"],"
                + "\"dataSets\":[{\"yVals\":[1,2,3]},{\"yVals\":[4,5,6]}]}", RectangularAxisChartOption.class);
        chart.setChartConfig(OptionTransUtil.parseRectangularOption(option));
        chart.setChartData(OptionTransUtil.parseRectangularChartData(option));
        NodeDecorator node = new NodeDecorator(chart) {
            @Override
            protected void drawOnNode(Canvas canvas, float[] point) {
                log.add(Arrays.toString(point));
            }
        };
        // Set before the decorator is added, so the first draw already runs in combined mode.
        node.setTouchModule(NodeDecorator.COMBINED_MODULE);
        ((BlockChartStrategy) chart.getChartStrategy()).addDecorator(node);

        draw(chart);
        // Besides the two data-set rows, the tap adds a third drawOnNode call, logged as [2.0,
        // 200.0].
        tap(chart, 300, 200);
        // Clearing drops the first frame's entries, so the assertion reads only the frame drawn
        // after the tap.
        log.clear();
        draw(chart);
        // Each row flattens its data set's (x index, value) pairs: the first set gives 0,1 then
        // 1,2 then 2,3.
        assertEquals("[[0.0, 1.0, 1.0, 2.0, 2.0, 3.0], [0.0, 4.0, 1.0, 5.0, 2.0, 6.0], [2.0, 200.0]]", log.toString());
    }

    /**
     * A node decorator listed before a non-node one (a red square under a translucent wash) is
     * drawn over the bitmap, which is laid down once: the full frame looks as the cached one.
     */
    @Test
    public void nodesListedFirstStillDrawOverTheBitmapLaidDownOnce() {
        CombinedChart chart = new CombinedChart(RuntimeEnvironment.getApplication());
        RectangularAxisChartOption option = JSON.parseObject("{" + HIDDEN_AXES
                + "\"xVals\":[\"a\"],\"dataSets\":[{\"yVals\":[0]}]}", RectangularAxisChartOption.class);
        chart.setChartData(OptionTransUtil.parseRectangularChartData(option));
        chart.setChartConfig(OptionTransUtil.parseRectangularOption(option));
        BlockChartStrategy strategy = (BlockChartStrategy) chart.getChartStrategy();
        // Added first, yet the red pixel at (10,10) shows it ends up over the blue wash that is
        // added after it.
        strategy.addDecorator(new NodeDecorator(chart) {
            @Override
            public ChartDecorator draw(Canvas canvas) {
                mDecoratorPainter.setColor(Color.RED);
                canvas.drawRect(0, 0, 20, 20, mDecoratorPainter);
                return this;
            }
        });
        strategy.addDecorator(new BlockDecorator(chart) {
            @Override
            public ChartDecorator draw(Canvas canvas) {
                // A translucent blue (alpha 0x40) over the whole canvas; if it lay over the
                // square, (10,10) would not read pure red.
                canvas.drawColor(0x400000FF);
                return this;
            }
        });
        // full is the first, uncached frame, and cached is the second, drawn from the bitmap laid
        // down by the first.
        Bitmap full = draw(chart);
        Bitmap cached = draw(chart);
        assertEquals(Color.RED, full.getPixel(10, 10));
        // Equal colours inside the square mean the cached frame does not lose the node drawing or
        // layer the wash over it.
        assertEquals(cached.getPixel(10, 10), full.getPixel(10, 10));
        // (100,10) is outside the square and shows only the wash; equal colours mean the wash is
        // not applied again on the cached frame.
        assertEquals(cached.getPixel(100, 10), full.getPixel(100, 10));
    }
}

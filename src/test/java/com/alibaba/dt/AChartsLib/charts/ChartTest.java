/*
 * Checks how PolarChartBase keeps its cached graphic buffer, handles touches and starts its
 * animator, using the pie, draw and tap helpers from PolarChartBaseTest. Each test builds a chart
 * from a JSON option and then checks which calls mark the buffer for redraw, which taps select a
 * slice, and when setting data starts the animation.
 */
package com.alibaba.dt.AChartsLib.charts;

import com.alibaba.dt.AChartsLib.interfaces.OnItemSelectedListener;
import com.alibaba.dt.AChartsLib.options.OptionTransUtil;
import com.alibaba.dt.AChartsLib.options.PolarAxisChartOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.alibaba.dt.AChartsLib.charts.PolarChartBaseTest.draw;
import static com.alibaba.dt.AChartsLib.charts.PolarChartBaseTest.pie;
import static com.alibaba.dt.AChartsLib.charts.PolarChartBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    /**
     * Three slices in the ratio 1:1:2, with no xVals and no colours. On the 400 px canvas, a tap
     * at (300, 300) lands in slice 1, as the touch test shows.
     */
    private static final String PIE = "{\"dataSets\":[{\"yVals\":[1,1,2]}]}";

    @Test
    public void bufferIsCurrentAfterADrawUntilDataConfigOrSelectionChange() {
        PolarChartBase chart = pie(PIE);
        // A chart that has never drawn starts with its buffer needing an update, and a single draw
        // clears that flag.
        assertTrue(chart.getmChartGraphicBuffer().isNeedUpdate());
        draw(chart);
        assertFalse(chart.getmChartGraphicBuffer().isNeedUpdate());
        // Setting the very same data object again still marks the buffer stale, so the setter
        // itself triggers a redraw whether or not the contents changed.
        chart.setChartData(chart.getChartData());
        assertTrue(chart.getmChartGraphicBuffer().isNeedUpdate());
        draw(chart);
        // Even a null config marks the buffer stale.
        chart.setChartConfig(null);
        assertTrue(chart.getmChartGraphicBuffer().isNeedUpdate());
        draw(chart);
        // A selection change also forces a full redraw on the next frame.
        chart.setSelectedIndex(2);
        assertTrue(chart.getmChartGraphicBuffer().isNeedUpdate());
    }

    @Test
    public void touchIsIgnoredWhileNotTouchableOrWithoutData() {
        PolarChartBase chart = pie(PIE);
        final List<Integer> selected = new ArrayList<>();
        chart.setSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value) {
                selected.add(xIndex);
            }
        });
        draw(chart);
        chart.setIsTouchable(false);
        tap(chart, 300, 300);
        // While the chart is untouchable, the tap neither selects a slice nor reaches the
        // listener.
        assertNull(chart.getSelectedIndex());
        chart.setIsTouchable(true);
        tap(chart, 300, 300);
        assertEquals(Integer.valueOf(1), chart.getSelectedIndex());

        // No data sets, an empty one, and none at all: nothing is drawn and touch does nothing.
        assertNull(OptionTransUtil.parsePolarChartData(new PolarAxisChartOption()));
        for (String json : new String[]{"{}", "{\"dataSets\":[{\"yVals\":[]}]}"}) {
            chart = pie(json);
            draw(chart);
            // With no data the draw does not clear the stale flag, which shows that nothing was
            // rendered.
            assertTrue(chart.getmChartGraphicBuffer().isNeedUpdate());
            tap(chart, 300, 300);
            assertNull(chart.getSelectedIndex());
        }
        // Only the single tap made while touchable reached the listener, and it carried x index 1.
        assertEquals("[1]", selected.toString());
    }

    @Test
    public void newDataStartsTheAnimationOnlyWhenTheConfigAsks() {
        PolarChartBase chart = pie(PIE);
        assertFalse(chart.getChartAnimator().isAnimationRunning());
        // The config is changed in place, so the flag only takes effect on the next setChartData
        // call, and that call is what starts the animator.
        chart.getChartConfig().isAnimationOn = true;
        chart.setChartData(chart.getChartData());
        assertTrue(chart.getChartAnimator().isAnimationRunning());
    }
}

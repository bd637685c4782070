package com.umeng.plus.android.acechart;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.config.ChartConfig;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import static com.alibaba.dt.AChartsLib.charts.PolarChartBaseTest.draw;
import static com.alibaba.dt.AChartsLib.charts.PolarChartBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AxisChartComponentsTest {

    // Hidden axes leave the whole 400 px square to the plot.
    public static final String HIDDEN_AXES = "\"xAxisConfig\":{\"isHidden\":true},\"leftAxisConfig\":{\"isHidden\":true},"
            + "\"rightAxisConfig\":{\"isHidden\":true},";

    private WXSDKInstance instance;

    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        instance.setOnEventListener((component, type, params) -> events.add(type + " " + new TreeMap<>(params)));
    }

    private WXComponent place(String tag, String option) {
        WXComponent component = instance.createComponent(tag, Collections.singletonMap("option", (Object) option));
        shadowOf(Looper.getMainLooper()).idle();
        draw(component.getHostView());
        return component;
    }

    private static void touch(View view, int action, float x, long time) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 200, 0));
    }

    /**
     * Red and blue bars stacked on the left axis (0 to 60: sums up to 50, one step over), a green
     * line on the right one (0 to 5), 4 categories 100 px wide. Gestures reach the page as
     * highlight events; focus draws the selected category; an index outside the data draws
     * nothing.
     */
    @Test
    public void combinedChartDrawsStackedBarsAndLineAndReportsGestures() {
        WXComponent component = place("acechartandroid", "{" + HIDDEN_AXES + "\"xVals\":[\"a\",\"b\",\"c\",\"d\"],\"dataSets\":["
                + "{\"styleType\":\"bar\",\"stack\":\"s\",\"yVals\":[10,20,30,40],\"dataColor\":\"#FF0000\"},"
                + "{\"styleType\":\"bar\",\"stack\":\"s\",\"yVals\":[10,null,10,10],\"dataColor\":\"#0000FF\"},"
                + "{\"yVals\":[1,4,2,3],\"axisYIndex\":\"RIGHT\",\"dataColor\":\"#00FF00\"}]}");
        View chart = component.getHostView();
        Bitmap bitmap = draw(chart);
        assertEquals(0xFFFF0000, bitmap.getPixel(50, 370));
        assertEquals(0xFF0000FF, bitmap.getPixel(50, 300));
        // The null blue value adds nothing over the red bar's top (y 267).
        assertEquals(0, bitmap.getPixel(150, 250));
        assertEquals(0xFF00FF00, bitmap.getPixel(150, 80));

        tap(chart, 250, 200);
        long time = SystemClock.uptimeMillis() + 1000;
        touch(chart, MotionEvent.ACTION_DOWN, 50, time);
        touch(chart, MotionEvent.ACTION_MOVE, 150, time + 50);
        touch(chart, MotionEvent.ACTION_UP, 150, time + 100);
        for (int i = 0; i < 4; i++) {
            touch(chart, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 350, time + 1000 + i * 50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(chart, MotionEvent.ACTION_DOWN, 50, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[onHighlightChanged {gestureType=pan, xIndex=2}, onHighlightChanged {gestureType=tap, xIndex=2}, "
                + "onHighlightChanged {gestureType=pan, xIndex=0}, onHighlightChanged {gestureType=pan, xIndex=1}, "
                + "onHighlightChanged {gestureType=pan, xIndex=3}, onHighlightChanged {gestureType=tap, xIndex=3}, "
                + "onHighlightChanged {gestureType=double-tap, xIndex=3}, highlightchanged {gestureType=double-tap, xIndex=3}, "
                + "onHighlightChanged {gestureType=pan, xIndex=0}, onHighlightChanged {gestureType=long-press, xIndex=0}, "
                + "highlightchanged {gestureType=long-press, xIndex=0}]", events.toString());

        instance.callComponentMethod(component, "focus", 1, 0);
        assertEquals(0xFF999999, draw(chart).getPixel(150, 30));
        instance.callComponentMethod(component, "focus", 9, 0);
        assertEquals(0, draw(chart).getPixel(150, 30));
    }

    /**
     * x and y run 0 to 12 over 400 px; dots grow with z. A tap selects the nearest point and
     * sends its x, y and z, also for a first index 0 and an index equal to the last point's x;
     * focus selects a point of another set and draws a cross through it.
     */
    @Test
    public void scatterChartDrawsPointsAndReportsTheSelectedPoint() {
        WXComponent component = place("acechartandroidstack", "{" + HIDDEN_AXES + "\"dataSets\":["
                + "{\"styleType\":\"scatter\",\"points\":[[0,0],[5,5,2],[10,10,4]],\"dataColor\":\"#FF0000\"},"
                + "{\"styleType\":\"scatter\",\"points\":[[2,8]],\"dataColor\":\"#0000FF\"}]}");
        View chart = component.getHostView();
        Bitmap bitmap = draw(chart);
        assertEquals(0xFFFF0000, bitmap.getPixel(167, 233));
        // Radius 8 at z 2 of 4 is 8 * (1 + 0.71); at no z it is 8.
        assertEquals(0xFFFF0000, bitmap.getPixel(167 + 12, 233));
        assertEquals(0xFF0000FF, bitmap.getPixel(67, 133));
        assertEquals(0, bitmap.getPixel(67 + 10, 133));

        tap(chart, 67, 133);
        tap(chart, 320, 80);
        assertEquals("[onHighlightChanged {x=2.0, y=8.0, z=null}, onHighlightChanged {x=10.0, y=10.0, z=4.0}]", events.toString());

        instance.callComponentMethod(component, "focus", 0, 1);
        assertEquals(0xFF999999, draw(chart).getPixel(250, 133));
    }

    /**
     * The same option string again returns before it is parsed, so the focused selection stays;
     * one that does not parse leaves the config and data as they were.
     */
    @Test
    public void repeatedOrUnparseableOptionLeavesTheChartAsItWas() {
        String option = "{\"dataSets\":[{\"yVals\":[1,2]}]}";
        WXAChartComponent component = (WXAChartComponent) place("acechartandroid", option);
        Chart chart = (Chart) component.getHostView();
        ChartConfig config = chart.getChartConfig();
        ChartData data = chart.getChartData();
        instance.callComponentMethod(component, "focus", 1, 0);
        component.setOption(option);
        component.setOption("not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(config, chart.getChartConfig());
        assertSame(data, chart.getChartData());
        assertEquals(Integer.valueOf(1), chart.getSelectedIndex());
    }

    /**
     * Horizontal bars grow right (0 to 25 over 400 px) with category 0 the top half; a tap finds
     * the category down the height.
     */
    @Test
    public void horizontalBarsGrowRightWithCategoriesDownwards() {
        View chart = place("acechartandroid", "{" + HIDDEN_AXES + "\"barChartDirection\":\"HORIZONTAL\",\"dataSets\":["
                + "{\"styleType\":\"bar\",\"yVals\":[10,20],\"dataColor\":\"#FF0000\"}]}").getHostView();
        Bitmap bitmap = draw(chart);
        assertEquals(0xFFFF0000, bitmap.getPixel(150, 100));
        assertEquals(0, bitmap.getPixel(170, 100));
        assertEquals(0xFFFF0000, bitmap.getPixel(310, 300));
        tap(chart, 100, 300);
        assertEquals("[onHighlightChanged {gestureType=pan, xIndex=1}, onHighlightChanged {gestureType=tap, xIndex=1}]", events.toString());
    }
}

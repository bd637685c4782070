package com.umeng.plus.android.acechart;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.alibaba.dt.AChartsLib.charts.PolarChartBaseTest.draw;
import static com.alibaba.dt.AChartsLib.charts.PolarChartBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoseAndRadarComponentTest {

    private final WXSDKInstance page = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());

    private final List<String> events = new ArrayList<>();

    private WXComponent place(String tag, String option) {
        WXComponent chart = page.createComponent(tag, Collections.<String, Object>singletonMap("option", option));
        shadowOf(Looper.getMainLooper()).idle();
        page.setOnEventListener((component, type, params) ->
                events.add(type + " " + params.get("xIndex") + " " + params.get("gestureType")));
        return chart;
    }

    /**
     * Slices 1:1:2 from 12 o'clock, the selected one reaching past the pie's edge: focus selects
     * the left half from outside, a tap on the green one fires pan then tap and ends select mode,
     * so a later focus is ignored.
     */
    @Test
    public void pieTapFiresHighlightEventsAndFocusWorksOnlyInSelectMode() {
        WXComponent pie = place("acechartandroidpie", "{\"xVals\":[\"a\",\"b\",\"c\"],\"dataSets\":[{\"yVals\":[1,1,2],"
                + "\"outerRatio\":0.8,\"colorArray\":[\"#FF0000\",\"#00FF00\",\"#0000FF\"]}]}");
        View chart = pie.getHostView();
        page.callComponentMethod(pie, "focus", 2);
        assertEquals(0xFF0000FF, draw(chart).getPixel(200 - 166, 200));

        tap(chart, 300, 300);
        assertEquals("[onHighlightChanged 1 pan, onHighlightChanged 1 tap]", events.toString());
        page.callComponentMethod(pie, "focus", 2, 0);
        Bitmap bitmap = draw(chart);
        assertEquals(0, bitmap.getPixel(200 - 166, 200));
        assertEquals(0xFF00FF00, bitmap.getPixel(200 + 166, 205));
    }

    /**
     * Four petals of 90 degrees from 12 o'clock, radius 100 (the grid keeps 100 px round the 400 px
     * view) times value / 4; a tap on the green one is reported as a pan (the new selection), then
     * as a tap.
     */
    @Test
    public void rosePetalsFollowTheValuesAndATapFiresHighlightEvents() {
        View rose = place("acechartandroidrose", "{\"xVals\":[\"a\",\"b\",\"c\",\"d\"],\"dataSets\":[{\"yVals\":[4,2,4,1],"
                + "\"colorArray\":[\"#FF0000\",\"#00FF00\",\"#0000FF\",\"#FFFF00\"]}]}").getHostView();
        Bitmap bitmap = draw(rose);
        assertEquals(0xFFFF0000, bitmap.getPixel(250, 160));
        assertEquals(0xFF00FF00, bitmap.getPixel(225, 215));
        assertNotEquals(0xFF00FF00, bitmap.getPixel(250, 225));

        tap(rose, 225, 215);
        assertEquals("[onHighlightChanged 1 pan, onHighlightChanged 1 tap]", events.toString());
        // Redrawn with the selection (the marker sits at the tap).
        assertEquals(0xFF00FF00, draw(rose).getPixel(205, 240));
    }

    /** Two charts placed with heights on one rendered page: each gets its height. */
    @Test
    public void chartsPlacedWithHeightsShareThePage() {
        page.render("https://example.test/charts", ((Activity) page.getContext()).findViewById(android.R.id.content));
        View rose = page.createComponent("acechartandroidrose", Map.of("option", "{}", "height", 150)).getHostView();
        View radar = page.createComponent("acechartandroidradar", Map.of("option", "{}", "height", 100)).getHostView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, rose.getHeight());
        assertEquals(100, radar.getHeight());
    }

    /**
     * Four axes (up, left, down, right) with a range of 0 to the largest value; the polygon is
     * filled in the data set's colour, lightly.
     */
    @Test
    public void radarDrawsAPolygonOverTheWeb() {
        View radar = place("acechartandroidradar", "{\"xVals\":[\"a\",\"b\",\"c\",\"d\"],"
                + "\"dataSets\":[{\"yVals\":[10,10,2,2],\"dataColor\":\"#FF0000\"}]}").getHostView();
        Bitmap bitmap = draw(radar);
        int inside = bitmap.getPixel(185, 140);
        assertTrue((inside >>> 16 & 0xFF) > (inside & 0xFF));
        int outside = bitmap.getPixel(215, 240);
        assertEquals(outside >>> 16 & 0xFF, outside & 0xFF);
    }
}

/*
 * Renders ProgressBarChart and SourceGoalChart at a fixed size into ARGB bitmaps and reads single
 * pixels to check fill, border, gradient and curve placement. In each test the config or option is
 * set before setPercent or setData, and then the local draw helper measures, lays out and paints
 * the view. Some tests redraw the same view after changing its percent or config, so each draw
 * reflects only the latest settings.
 */
package com.alibaba.dt.AChartsLib.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.alibaba.dt.AChartsLib.options.SourceGoalChartOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressBarAndSourceGoalChartTest {

    @Test
    public void progressBarFillsInProportionInsideItsBorder() {
        ProgressBarChart bar = new ProgressBarChart(RuntimeEnvironment.getApplication());
        // The bar gets a 2 px blue border around a red fill on a gray background.
        bar.setConfig(new ProgressBarChart.Config.Builder().fillColor(Color.RED)
                .backgroundColor(Color.GRAY).strokeWidth(2).strokeColor(Color.BLUE).build());
        bar.setPercent(0.5f);
        Bitmap b = draw(bar, 200, 20);

        // Row 1 lies inside the 2 px border, so this pixel is the stroke colour.
        assertEquals(Color.BLUE, b.getPixel(100, 1));
        assertEquals(Color.RED, b.getPixel(60, 10));
        assertEquals(Color.RED, b.getPixel(105, 10)); // 176 * 0.5 + 20 + 2 = 110
        // The fill ends at x 110, so x 105 is still red while x 150 shows the background.
        assertEquals(Color.GRAY, b.getPixel(150, 10));
    }

    @Test
    public void progressBarVerticalGradientAndBorderOnly() {
        ProgressBarChart bar = new ProgressBarChart(RuntimeEnvironment.getApplication());
        bar.setConfig(new ProgressBarChart.Config.Builder().fillColor(Color.RED)
                .backgroundColor(Color.GRAY).isVertical(true).build());
        bar.setPercent(0.25f); // top at 180 * 0.75 = 135: filled from the bottom
        Bitmap b = draw(bar, 20, 200);
        // The fill's top is at y 135, so y 170 below it is red and y 100 above it is the
        // background.
        assertEquals(Color.RED, b.getPixel(10, 170));
        assertEquals(Color.GRAY, b.getPixel(10, 100));
        bar.setPercent(5f); // clamped to 1
        // Once the percent is clamped to 1, even y 15 near the top is filled.
        assertEquals(Color.RED, draw(bar, 20, 200).getPixel(10, 15));

        // No background colour: the border colour lies under the whole bar; the gradient runs
        // from start to end colour.
        bar.setConfig(new ProgressBarChart.Config.Builder().fillColor(Color.RED).strokeWidth(2)
                .strokeColor(Color.GREEN).startColor(Color.RED).endColor(Color.BLUE).build());
        bar.setPercent(0.5f);
        b = draw(bar, 200, 20);
        assertEquals(Color.GREEN, b.getPixel(150, 10));
        // Near the left end the gradient is still mostly the red start colour; by x 105, close to
        // the fill's end, the blue component has passed 100.
        assertTrue(Color.red(b.getPixel(15, 10)) > 200 && Color.blue(b.getPixel(15, 10)) < 60);
        assertTrue(Color.blue(b.getPixel(105, 10)) > 100);
    }

    @Test
    public void sourceGoalDrawsOneCurvePerValueInTheOptionColour() {
        SourceGoalChart chart = new SourceGoalChart(RuntimeEnvironment.getApplication());
        SourceGoalChartOption option = new SourceGoalChartOption();
        option.position = "left";
        option.lineColor = "#ff0000";
        option.maxWidth = 10f;
        chart.setOption(option);
        // Two values give two curves, whose right ends sit at heights 25 and 75.
        chart.setData(Arrays.<Number>asList(1, 0.5));
        Bitmap b = draw(chart, 200, 100);

        // Both curves start at the left middle and end at heights 25 and 75 on the right.
        assertEquals(Color.RED, b.getPixel(2, 50));
        assertEquals(Color.RED, b.getPixel(196, 25));
        assertEquals(Color.RED, b.getPixel(196, 75));
        // The pixel between the two curve ends stays fully transparent, so nothing else is drawn
        // across the middle of the right edge.
        assertEquals(0, b.getPixel(196, 50));
    }

    @Test
    public void sourceGoalIgnoresNullOrEmptyData() {
        SourceGoalChart chart = new SourceGoalChart(RuntimeEnvironment.getApplication());
        // Neither a null list nor an empty one is an error, and with no data the view paints
        // nothing, so the result equals a blank bitmap of the same size.
        chart.setData(null);
        chart.setData(Collections.<Number>emptyList());
        Bitmap blank = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        assertTrue(draw(chart, 200, 100).sameAs(blank));

        // Earlier data stays; the default runs right to left in the default colour.
        chart.setData(Collections.<Number>singletonList(1));
        chart.setData(Collections.<Number>emptyList());
        // A list holding a null entry is accepted, and the draw below still shows a curve along
        // the middle row.
        chart.setData(Arrays.<Number>asList(null, 1));
        Bitmap b = draw(chart, 200, 100);
        // No option was set, so both ends of the middle row carry the default line colour.
        assertEquals(Color.parseColor("#fef3e9"), b.getPixel(197, 50));
        assertEquals(Color.parseColor("#fef3e9"), b.getPixel(3, 50));
    }

    /**
     * Exact measure specs and a layout at the origin give the view the bitmap's size, so it can be
     * drawn straight into an offscreen canvas with no window.
     */
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

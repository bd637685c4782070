package com.alibaba.dt.AChartsLib.charts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.chartData.PolarChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.PolarYDataSet;
import com.alibaba.dt.AChartsLib.interfaces.OnItemClickedListener;
import com.alibaba.dt.AChartsLib.interfaces.OnItemSelectedListener;
import com.alibaba.dt.AChartsLib.options.OptionTransUtil;
import com.alibaba.dt.AChartsLib.options.PolarAxisChartOption;
import com.alibaba.dt.AChartsLib.options.item.PolarIndicator;
import com.alibaba.dt.AChartsLib.options.item.PolarIndicatorItem;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PolarChartBaseTest {

    // 1:1:2 from 12 o'clock clockwise: red top right, green bottom right, blue the left half.
    private static final String PIE = "{\"xVals\":[\"a\",\"b\",\"c\"],\"dataSets\":[{\"yVals\":[1,1,2],"
            + "\"outerRatio\":0.8,\"colorArray\":[\"#FF0000\",\"#00FF00\",\"#0000FF\"]}]}";

    /**
     * Parsed and set as the pie component does, drawn for real; a tap on the green slice selects
     * it, reports it to both listeners and draws it reaching past the pie's edge.
     */
    @Test
    public void pieFromOptionIsDrawnAndATapSelectsASlice() {
        PolarChartBase chart = pie(PIE);
        final List<String> calls = new ArrayList<>();
        chart.setSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value) {
                calls.add("selected " + xIndex + " " + value);
            }
        });
        chart.setItemClickedListener(new OnItemClickedListener() {
            @Override
            public void onItemClicked(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value) {
                calls.add("clicked " + xIndex + " " + value);
            }

            @Override
            public void onDoubleClick(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value) {
            }

            @Override
            public void onLongPress(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value) {
            }
        });
        Bitmap bitmap = draw(chart);
        assertEquals(0xFFFF0000, bitmap.getPixel(260, 140));
        assertEquals(0xFF00FF00, bitmap.getPixel(260, 260));
        assertEquals(0xFF0000FF, bitmap.getPixel(120, 200));
        // Just outside the radius of 160, in the green slice.
        assertEquals(0, bitmap.getPixel(200 + 166, 200) >>> 24);

        tap(chart, 300, 300);
        assertEquals(Integer.valueOf(1), chart.getSelectedIndex());
        assertEquals("[selected 1 1.0, clicked 1 1.0]", calls.toString());
        // The next frame is full (the selection changed), the one after reuses the cached bitmap.
        for (int frame = 0; frame < 2; frame++) {
            bitmap = draw(chart);
            assertEquals(0xFF00FF00, bitmap.getPixel(200 + 166, 205));
        }
    }

    @Test
    public void slicesWithoutColoursCycleThroughThePalettesFirstSeven() {
        Bitmap bitmap = draw(pie("{\"dataSets\":[{\"yVals\":[1,1,1,1,1,1,1,1]}]}"));
        // Mid-angles of slices 0, 1 and 7 (45 degrees each), 100 px from the centre.
        int first = bitmap.getPixel(238, 108);
        assertEquals(first, bitmap.getPixel(162, 108));
        assertNotEquals(first, bitmap.getPixel(292, 162));
    }

    /**
     * From 9 o'clock: red up to 12, green on to 3 (where the angle turns positive), blue below.
     */
    @Test
    public void aNegativeStartAngleKeepsTheSlicesInOrder() {
        PolarChartBase chart = pie(PIE);
        chart.getPolarChartStrategy().setStartAngle(-180);
        Bitmap bitmap = draw(chart);
        assertEquals(0xFF00FF00, bitmap.getPixel(260, 140));
        assertEquals(0xFF0000FF, bitmap.getPixel(260, 260));
    }

    /**
     * A leader in a style other than "around" is one line in its slice's colour from the set's
     * array (red, up right); a set with fewer items than slices labels only the first ones.
     */
    @Test
    public void labelsInAnyStyleTakeTheSetsColoursAndStopAtTheLastItem() {
        Bitmap bitmap = draw(pie(PIE.replace("\"outerRatio\"", "\"indicators\":{\"style\":\"inside\"},\"outerRatio\"")));
        int leader = bitmap.getPixel(341, 58);
        assertNotEquals(0, leader >>> 24);
        assertEquals(0xFF0000, leader & 0xFFFFFF);

        PolarYDataSet set = new PolarYDataSet(Arrays.asList(1.0, 1.0));
        set.setIndicators(new PolarIndicator());
        set.getIndicators().style = "point-to";
        set.getIndicators().data.add(new PolarIndicatorItem());
        set.getIndicators().data.get(0).text = "a";
        PolarChartBase chart = pie(PIE);
        chart.setChartData(new PolarChartData(Arrays.asList("a", "b"), Arrays.asList(set)));
        draw(chart);
    }

    public static PolarChartBase pie(String json) {
        PolarChartBase chart = new PolarChartBase(RuntimeEnvironment.getApplication());
        PolarAxisChartOption option = JSON.parseObject(json, PolarAxisChartOption.class);
        chart.setChartConfig(OptionTransUtil.parsePolarOption(option));
        chart.setChartData(OptionTransUtil.parsePolarChartData(option));
        return chart;
    }

    public static Bitmap draw(View chart) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void tap(View chart, float x, float y) {
        long time = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

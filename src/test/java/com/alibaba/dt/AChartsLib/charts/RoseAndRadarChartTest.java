package com.alibaba.dt.AChartsLib.charts;

import android.graphics.Bitmap;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.options.OptionTransUtil;
import com.alibaba.dt.AChartsLib.options.PolarAxisChartOption;
import com.alibaba.dt.AChartsLib.options.RadarChartOption;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.alibaba.dt.AChartsLib.charts.PolarChartBaseTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoseAndRadarChartTest {

    /**
     * [1,2,3] and [4,5] stack to [5,7,3]: three petals of 120 degrees, the tallest (7) at the full
     * radius of 100, red up to the first series' share and blue beyond; the third only red, to 3/7.
     */
    @Test
    public void roseStacksSeriesOfUnequalLength() {
        NightingaleRoseChart rose = new NightingaleRoseChart(RuntimeEnvironment.getApplication());
        rose.setChartData(OptionTransUtil.parsePolarChartData(JSON.parseObject("{\"dataSets\":["
                + "{\"yVals\":[1,2,3],\"dataColor\":\"#FF0000\"},{\"yVals\":[4,5],\"dataColor\":\"#0000FF\"}]}",
                PolarAxisChartOption.class)));
        ChartData data = rose.getChartData();
        assertEquals(3.0, data.getMinY(), 0);
        assertEquals(7.0, data.getMaxY(), 0);
        Bitmap bitmap = draw(rose);
        assertEquals(0xFF0000FF, bitmap.getPixel(169, 285));
        assertEquals(0xFFFF0000, bitmap.getPixel(193, 219));
        assertEquals(0xFFFF0000, bitmap.getPixel(170, 182));
        assertNotEquals(0xFFFF0000, bitmap.getPixel(148, 170));
    }

    /**
     * Three x values make three axes (up, lower left, lower right) though the set has four values;
     * 20 is past the maximum of 10 and stops at the web's edge.
     */
    @Test
    public void radarHasOneCornerPerXValueAndKeepsValuesInTheRange() {
        RadarChart radar = new RadarChart(RuntimeEnvironment.getApplication());
        radar.setChartData(OptionTransUtil.parseRadarChartData(JSON.parseObject("{\"xVals\":[\"a\",\"b\",\"c\"],"
                + "\"max\":10,\"dataSets\":[{\"yVals\":[20,10,10,10],\"dataColor\":\"#FF0000\"}]}",
                RadarChartOption.class)));
        Bitmap bitmap = draw(radar);
        int inside = bitmap.getPixel(200, 110);
        assertTrue((inside >>> 16 & 0xFF) > (inside & 0xFF));
        // Past the top corner, and where a fourth corner (left) would be.
        assertEquals(0, bitmap.getPixel(200, 90));
        assertEquals(0, bitmap.getPixel(120, 200));
    }
}

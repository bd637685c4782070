package com.alibaba.dt.AChartsLib.chartData;

import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisXDataSet;
import com.alibaba.dt.AChartsLib.charts.AxisChart.CombinedChart;
import com.alibaba.dt.AChartsLib.options.OptionTransUtil;
import com.alibaba.dt.AChartsLib.options.RectangularAxisChartOption;
import com.alibaba.dt.AChartsLib.utils.MathUtil;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator.YAxisLocation.LEFT;
import static com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator.YAxisLocation.RIGHT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RectangularAxisChartDataTest {

    private static CombinedChart chart(String json) {
        CombinedChart chart = new CombinedChart(RuntimeEnvironment.getApplication());
        RectangularAxisChartOption option = JSON.parseObject(json, RectangularAxisChartOption.class);
        chart.setChartConfig(OptionTransUtil.parseRectangularOption(option));
        chart.setChartData(OptionTransUtil.parseRectangularChartData(option));
        return chart;
    }

    /**
     * Stacked bars span the running sums of each stack, nulls adding nothing, per axis; a
     * positive minimum of the whole chart is taken down to 0.
     */
    @Test
    public void stackedRangeIsTheRunningSumsOfEachStack() {
        RectangularAxisChartData data = (RectangularAxisChartData) chart("{\"dataSets\":["
                + "{\"styleType\":\"bar\",\"stack\":\"s\",\"yVals\":[5,null,-3]},"
                + "{\"styleType\":\"bar\",\"stack\":\"s\",\"yVals\":[2,4,-4]},"
                + "{\"styleType\":\"bar\",\"stack\":\"t\",\"yVals\":[1,1,9],\"axisYIndex\":\"RIGHT\"}]}").getChartData();
        assertArrayEquals(new Double[]{7.0, -7.0}, data.getAxisYRange(LEFT));
        assertArrayEquals(new Double[]{9.0, 0.0}, data.getAxisYRange(RIGHT));
        assertEquals(9.0, data.getMaxY(), 0);
        assertEquals(0.0, chart("{\"dataSets\":[{\"yVals\":[3,5]}]}").getChartData().getMinY(), 0);
    }

    /**
     * Each y axis is scaled by its own sets, rounded out to steps of 1, 2 or 5 times a power of
     * ten with a step of room on top; an axis config's max is kept as it is.
     */
    @Test
    public void eachYAxisHasItsOwnRoundRange() {
        CombinedChart chart = chart("{\"dataSets\":[{\"yVals\":[10,87]},{\"yVals\":[1000,2500],\"axisYIndex\":\"RIGHT\"}]}");
        assertArrayEquals(new Float[]{100f, 0f, 20f}, MathUtil.caculateAxisYDataMaxAndMin(chart, LEFT));
        assertArrayEquals(new Float[]{3000f, 0f, 500f}, MathUtil.caculateAxisYDataMaxAndMin(chart, RIGHT));
        chart.getChartConfig().leftAxisConfig.max = 90f;
        assertEquals(90f, MathUtil.caculateAxisYDataMaxAndMin(chart, LEFT)[0], 0);
    }

    /**
     * Category i is centred on x = i, each category 1 wide; with no category the equal bounds
     * of ChartData give -0.5 to 0.5.
     */
    @Test
    public void categoryIsCentredOnItsIndex() {
        ChartData data = chart("{\"xVals\":[\"a\",\"b\",\"c\"],\"dataSets\":[{\"yVals\":[1]}]}").getChartData();
        assertEquals(-0.5, data.getMinX(), 0);
        assertEquals(2.5, data.getMaxX(), 0);
        data = new RectangularAxisChartData(new ArrayList<AxisXDataSet>(), data.getYVals());
        assertEquals(-0.5, data.getMinX(), 0);
        assertEquals(0.5, data.getMaxX(), 0);
    }
}

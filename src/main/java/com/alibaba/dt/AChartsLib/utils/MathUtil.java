package com.alibaba.dt.AChartsLib.utils;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.RectangularAxisChartData;
import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.BlockChartStrategy;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.config.axis.AxisConfig;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;

/**
 * Ranges of the data bound to one y axis, and the pixels of values on it.
 */
public class MathUtil {

    /**
     * (x, y) value pairs of a set on that y axis to pixels, in place, with the chart's x range;
     * turned for horizontal bars.
     */
    public static void caculateValuesToPixel(Chart chart, float[] pts, AxisDecorator.YAxisLocation axis) {
        Float[] range = caculateAxisYDataMaxAndMin(chart, axis);
        ChartData data = chart.getChartData();
        chart.getTransformUtil().pointValuesToPixel(pts, (float) data.getMinX(), (float) data.getMaxX(), range[0], range[1]);
        if (((BlockChartStrategy) chart.getChartStrategy()).getBarChartOriention() == BarChartStrategy.BarChartDirection.HORIZONTAL) {
            chart.getTransformUtil().pointOrientionChangeAndScale(pts);
        }
    }

    /**
     * {max, min, step} of that y axis: the range of the data on it (stacked sums counted; with no
     * set on it, the whole chart's), a positive minimum taken down to 0 as in ChartData, widened
     * to whole steps; the axis config's max and min, when set, are taken as they are.
     */
    public static Float[] caculateAxisYDataMaxAndMin(Chart chart, AxisDecorator.YAxisLocation axis) {
        ChartData data = chart.getChartData();
        Double[] range = data instanceof RectangularAxisChartData ? ((RectangularAxisChartData) data).getAxisYRange(axis) : null;
        double max = range == null ? data.getMaxY() : range[0];
        double min = range == null ? data.getMinY() : Math.min(range[1], 0);
        AxisConfig config = axis == AxisDecorator.YAxisLocation.RIGHT
                ? chart.getChartConfig().rightAxisConfig : chart.getChartConfig().leftAxisConfig;
        Float[] nice = caculateNiceRange(max, min);
        nice[0] = config.max == null ? nice[0] : config.max;
        nice[1] = config.min == null ? nice[1] : config.min;
        return nice;
    }

    /**
     * {max, min, step} round the given bounds: the step is 1, 2 or 5 times a power of ten, near a
     * fifth of the range; min moves down to a whole step, max up to the next whole step above it,
     * leaving room over the highest value. 0 to 87 gives 0 to 100 in steps of 20, 0 to 100 gives
     * 0 to 120; equal bounds are taken as 1 apart.
     */
    public static Float[] caculateNiceRange(double max, double min) {
        if (max <= min) {
            max = min + 1;
        }
        double raw = (max - min) / 5;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double step = (fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10) * magnitude;
        return new Float[]{(float) ((Math.floor(max / step + 1e-9) + 1) * step),
                (float) (Math.floor(min / step + 1e-9) * step), (float) step};
    }
}

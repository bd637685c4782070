package com.alibaba.dt.AChartsLib.chartStrategys;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BarChartDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.LineChartDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators.AxisNodeSelectDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators.NodeValueDecorator;

/**
 * Strategy of bar and line charts: after the legend, the axes, the bars, the lines, the value
 * labels and the selected node, in that order. The bars grow up or right as the chart config says.
 */
public class BarChartStrategy extends AxisStrategyBase {

    public enum BarChartDirection {
        VERTICAL,
        HORIZONTAL
    }

    public BarChartStrategy(Chart chart) {
        super(chart);
    }

    @Override
    protected void init() {
        super.init();
        addDecorator(new AxisDecorator(mChart));
        addDecorator(new BarChartDecorator(mChart));
        addDecorator(new LineChartDecorator(mChart));
        addDecorator(new NodeValueDecorator(mChart));
        addDecorator(new AxisNodeSelectDecorator(mChart));
    }

    @Override
    public BarChartDirection getBarChartOriention() {
        BarChartDirection direction = mChart.getChartConfig().barChartDirection;
        return direction == null ? BarChartDirection.VERTICAL : direction;
    }
}

package com.alibaba.dt.AChartsLib.charts.AxisChart;

import android.content.Context;

import com.alibaba.dt.AChartsLib.chartData.dataSets.ScatterDataSet;
import com.alibaba.dt.AChartsLib.chartStrategys.AxisStrategyBase;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.ScatterChartDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators.ScatterNodeDecorator;
import com.alibaba.dt.AChartsLib.interfaces.OnCrossItemSelectedListener;
import com.alibaba.dt.AChartsLib.interfaces.OnItemSelectedListener;

/**
 * Points with x, y and z values on rectangular axes. A point is selected by its set index and its
 * index in the set; a touch selects the nearest one and tells a cross listener its x, y and z.
 */
public class ScatterPlotChart extends BaseAxisChart {

    private int mSelectedSetIndex;

    private OnCrossItemSelectedListener mCrossListener;

    public ScatterPlotChart(Context context) {
        super(context);
        AxisStrategyBase strategy = new AxisStrategyBase(this);
        strategy.addDecorator(new AxisDecorator(this));
        strategy.addDecorator(new ScatterChartDecorator(this));
        strategy.addDecorator(new ScatterNodeDecorator(this));
        mChartStrategy = strategy;
    }

    public int getSelectedSetIndex() {
        return mSelectedSetIndex;
    }

    public void setSelecetedSetIndex(int setIndex) {
        mSelectedSetIndex = setIndex;
        postInvalidate();
    }

    @Override
    public void setSelectedListener(OnItemSelectedListener listener) {
        super.setSelectedListener(listener);
        mCrossListener = listener instanceof OnCrossItemSelectedListener ? (OnCrossItemSelectedListener) listener : null;
    }

    /**
     * Selects the point; a changed selection goes to the cross listener.
     */
    public void selectPoint(int setIndex, int index) {
        boolean changed = setIndex != mSelectedSetIndex || getSelectedIndex() == null || getSelectedIndex() != index;
        setSelecetedSetIndex(setIndex);
        setSelectedIndex(index);
        if (changed && mCrossListener != null) {
            ScatterDataSet dataSet = (ScatterDataSet) getChartData().getYVals().get(setIndex);
            mCrossListener.onItemSelected(index, dataSet.getX(index), dataSet.getY(index), dataSet.getZ(index));
        }
    }
}

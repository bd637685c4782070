package com.alibaba.dt.AChartsLib.interfaces;

/**
 * Told of taps, double taps and long presses on a node.
 */
public interface OnItemClickedListener {
    void onItemClicked(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value);

    void onDoubleClick(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value);

    void onLongPress(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value);
}

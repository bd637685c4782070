package com.alibaba.dt.AChartsLib.interfaces;

/**
 * Told when a touch selects another node.
 */
public interface OnItemSelectedListener {
    void onItemSelected(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value);
}

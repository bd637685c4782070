package com.alibaba.dt.AChartsLib.interfaces;

/**
 * Told the x, y and z values of a selected point.
 */
public interface OnCrossItemSelectedListener extends OnItemSelectedListener {
    void onItemSelected(Integer xIndex, Double x, Double y, Double z);
}

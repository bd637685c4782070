package com.alibaba.dt.AChartsLib.utils;

/**
 * Whether a chart's cached bitmap must be drawn again. The chart clears the flag after a full
 * draw and sets it on new data, config or size.
 */
public class ChartGraphicBuffer {

    private boolean isNeedUpdate = true;

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }
}

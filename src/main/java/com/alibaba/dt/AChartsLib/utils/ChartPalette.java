package com.alibaba.dt.AChartsLib.utils;

/**
 * Default colours of a chart's entries; callers cycle through the first 7.
 */
public class ChartPalette {

    public int[] colorArray = {
            0xFF3A84F0, // blue
            0xFF2FC25B, // green
            0xFFFACC14, // yellow
            0xFFF04864, // red
            0xFF8543E0, // purple
            0xFF13C2C2, // cyan
            0xFFFA8C16  // orange
    };
}

package com.alibaba.dt.AChartsLib.utils;

import android.view.View;

import com.alibaba.dt.AChartsLib.charts.Chart;

/**
 * Placement of a pie marker whose top left corner is put at the touch point.
 */
public class ViewCaculateUtil {

    public static boolean isPieMarkerViewInSideView(Chart chart, View markerView, float[] touch) {
        return caculatePieMarkerViewHoriOffSet(chart, markerView, touch) <= 0
                && caculatePieMarkerViewVerticalOffSet(chart, markerView, touch) <= 0;
    }

    /**
     * How far the marker would overflow the chart's right edge; negative when it fits.
     */
    public static float caculatePieMarkerViewHoriOffSet(Chart chart, View markerView, float[] touch) {
        return touch[0] + markerView.getMeasuredWidth() - chart.getContentWidth();
    }

    /**
     * How far the marker would overflow the chart's bottom edge; negative when it fits.
     */
    public static float caculatePieMarkerViewVerticalOffSet(Chart chart, View markerView, float[] touch) {
        return touch[1] + markerView.getMeasuredHeight() - chart.getContentHeight();
    }
}

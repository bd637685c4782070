package com.alibaba.dt.AChartsLib.utils;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.charts.Chart;

/**
 * Maps (x index, y value) pairs to view pixels and back, inside the area left by the viewport's
 * block offsets. Every method changes the array it is given.
 */
public class TransformUtil {

    private final Chart mChart;

    public TransformUtil(Chart chart) {
        mChart = chart;
    }

    /**
     * With the chart data's x and y ranges.
     */
    public void pointValueToPx(float[] pts) {
        ChartData data = mChart.getChartData();
        pointValuesToPixel(pts, (float) data.getMinX(), (float) data.getMaxX(),
                (float) data.getMaxY(), (float) data.getMinY());
    }

    /**
     * minX lands on the left edge and maxX on the right, yMin on the bottom and yMax on the top.
     */
    public void pointValuesToPixel(float[] pts, float minX, float maxX, Float yMax, Float yMin) {
        float[] area = area();
        float xRange = maxX - minX == 0 ? 1 : maxX - minX;
        float yRange = yMax - yMin == 0 ? 1 : yMax - yMin;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = area[0] + (pts[i] - minX) / xRange * (area[2] - area[0]);
            pts[i + 1] = area[3] - (pts[i + 1] - yMin) / yRange * (area[3] - area[1]);
        }
    }

    /**
     * The inverse of pointValueToPx.
     */
    public void pixelToValues(float[] pts) {
        ChartData data = mChart.getChartData();
        float[] area = area();
        float minX = (float) data.getMinX();
        float minY = (float) data.getMinY();
        float xRange = (float) data.getMaxX() - minX == 0 ? 1 : (float) data.getMaxX() - minX;
        float yRange = (float) data.getMaxY() - minY == 0 ? 1 : (float) data.getMaxY() - minY;
        float width = area[2] - area[0] == 0 ? 1 : area[2] - area[0];
        float height = area[3] - area[1] == 0 ? 1 : area[3] - area[1];
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = minX + (pts[i] - area[0]) / width * xRange;
            pts[i + 1] = minY + (area[3] - pts[i + 1]) / height * yRange;
        }
    }

    /**
     * For horizontal bars: the x position along the width moves down the height, and the y
     * position up the height moves along the width.
     */
    public void pointOrientionChangeAndScale(float[] pts) {
        float[] area = area();
        float width = area[2] - area[0] == 0 ? 1 : area[2] - area[0];
        float height = area[3] - area[1] == 0 ? 1 : area[3] - area[1];
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float fractionX = (pts[i] - area[0]) / width;
            float fractionY = (area[3] - pts[i + 1]) / height;
            pts[i] = area[0] + fractionY * width;
            pts[i + 1] = area[1] + fractionX * height;
        }
    }

    // {left, top, right, bottom}
    private float[] area() {
        ViewportHandler handler = mChart.getViewportHandler();
        return new float[]{handler.getBlockStartLeft(), handler.getBlockStartTop(),
                mChart.getContentWidth() - handler.getBlockStartRight(),
                mChart.getContentHeight() - handler.getBlockStartBottom()};
    }
}

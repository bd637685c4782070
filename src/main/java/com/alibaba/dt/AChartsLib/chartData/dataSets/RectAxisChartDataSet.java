/*
 * Extends the Y data set with style settings for line, area and bar drawing: dash, cubic and
 * shadow switches, stroke width, bar group gap and corner radius. It also holds two Path objects,
 * one for the line and one for its shadow, which drawing code can obtain and refill. When no
 * shadow colour is set, the series colour is used instead.
 */
package com.alibaba.dt.AChartsLib.chartData.dataSets;

import android.graphics.Path;

import com.alibaba.dt.AChartsLib.config.ChartColorConfig;

import java.util.List;

/**
 * Style set for axis chart and  rect axis chart
 */
public class RectAxisChartDataSet extends AxisYDataSet {


    // 阴影绘制的颜色
    private int shadowColor = 0;

    // 阴影的颜色配置
    private ChartColorConfig shadowConfig = null;

    // 线条的宽度
    private float strokeWidth = 6f;

    // 缓存的路径
    private Path mBufferedPath = new Path();

    // 缓存的路径，用于存放阴影部分
    private Path mBufferedShadowPath = new Path();

    // 是否打开虚线
    public boolean isDash = false;

    // 是否打开曲线
    public boolean isCubic = false;

    // 打开阴影
    public boolean isShadow = false;

    // 组与组之间的间隔大小
    public float barGroupGapSize = 0.1f;

    // 柱子的圆角半径
    public float barRadius = 0;

    // 是否是圆角矩形
    public boolean isRoundRact = true;

    /**
     * Axis placement and colour keep the defaults of the parent class, because this is the only
     * constructor.
     */
    public RectAxisChartDataSet(List<Double> yVals) {
        super(yVals);
    }

    public Path getBufferedShadowPath() {
        return mBufferedShadowPath;
    }

    public void setBufferedShadowPath(Path mBufferedShadowPath) {
        this.mBufferedShadowPath = mBufferedShadowPath;
    }

    public Path getmBufferedPath() {
        return mBufferedPath;
    }

    public void setBufferedPath(Path mBufferedPath) {
        this.mBufferedPath = mBufferedPath;
    }

    /**
     * A stored 0 means "unset". For example, with shadowColor 0 and dataColor Color.BLUE this
     * returns Color.BLUE. Because of this, fully transparent black (0) cannot be chosen as a
     * shadow colour.
     */
    public int getShadowColor() {
        if (shadowColor ==0){
            return dataColor;
        }else{
            return shadowColor;
        }
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public ChartColorConfig getShadowConfig() {
        return shadowConfig;
    }

    public void setShadowConfig(ChartColorConfig shadowConfig) {
        this.shadowConfig = shadowConfig;
    }
}

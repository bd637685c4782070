/*
 * Holds one series of Y values for an axis chart. The constructor wraps each raw value in a
 * ChartEntry keyed by its list position and records the smallest and largest non-null value, which
 * getMinY and getMaxY return. The remaining fields are plain settings kept with the series and
 * read back by accessors: the axis it binds to (left Y and bottom X by default), its colour, name
 * and style string, and switches for legend, joints, labels, anchors and selected-point text. The
 * isNewData flag starts true and is only stored and returned here.
 */
package com.alibaba.dt.AChartsLib.chartData.dataSets;

import android.graphics.Color;

import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;
import com.alibaba.dt.AChartsLib.config.ChartColorConfig;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;
import com.alibaba.dt.AChartsLib.utils.DpToPixelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Data set bound to a Y axis
 */
public class AxisYDataSet<T extends ChartEntry> {

    // Y轴的索引
    protected AxisDecorator.YAxisLocation AxisYIndex = AxisDecorator.YAxisLocation.LEFT;

    // X轴的索引
    protected AxisDecorator.XAxisLocation AxisXDependence = AxisDecorator.XAxisLocation.BOTTOM;

    // y轴的数值
    protected List<Double> mOriginYVals = new ArrayList<Double>();

    // 数据的Value值
    protected List<ChartEntry<Double>> myVals = new ArrayList<ChartEntry<Double>>();

    // 数据集中的颜色
    protected int dataColor = Color.BLUE;

    // 判断是否新增了数据 即判断图表是否需要更新
    protected boolean isNewData = true;

    // y轴的最小值
    protected Double yMin = null;

    // y轴的最大值
    protected Double yMax = null;

    // 可返回一个type类型的字符串
    protected String styleType = "";

    private String mSetName = "";

    // 是否显示图例
    public boolean displayLegend = false;

    // 是否显示连接点
    public boolean displayJoint = false;

    // 是否显示文字标签
    public boolean displayLabels = false;

    // 是否显示圆点
    public boolean displayArchors = false;

    // 配置内部的大小
    public int archorInnerSize = 8;

    // 配置外部的大小
    public int archorSize = 16;

    // 内部区域的颜色
    public int archorInnerColor = Color.WHITE;

    // 是否显示点击圆点的文字
    public boolean displaySelectedLabel = false;

    // 配置点击圆点的显示文字的大小
    public int displaySelectedLabelTextFont = DpToPixelUtil.dpToPx(15);

    // 配置点击圆点的显示文字颜色
    public int displaySelectLabelTextColor = Color.BLACK;

    // 配置点击圆点的显示文字偏移量
    public float displaySelectLabelOffset = 20;

    // 配置文字标签的颜色
    public int displayLabelsColor = Color.WHITE - 1;

    // 配置文字标签的大小
    public int displayLabelsTextFont = 24;

    // 配置连接点颜色
    public int jointColor = Color.RED;

    /**
     * Colour configuration for the series; stays null until setChartColorConfig is called.
     */
    ChartColorConfig chartColorConfig;

    /**
     * The list is kept by reference, and entries and bounds are built once here, so values changed
     * in it later are not reflected in getYVals, getMinY or getMaxY. A null list throws
     * NullPointerException inside initialize.
     */
    public AxisYDataSet(List<Double> yVals) {
        this.mOriginYVals = yVals;
        initialize();
    }

    public AxisYDataSet(List<Double> yVals,AxisDecorator.YAxisLocation axisYIndex) {
        this.mOriginYVals = yVals;
        initialize();
        // The axis is assigned after initialize, which does not read it, so the order of these
        // steps does not affect the entries.
        AxisYIndex = axisYIndex;
    }

    public AxisYDataSet(List<Double> yVals,AxisDecorator.YAxisLocation axisYIndex,int color) {
        this.mOriginYVals = yVals;
        initialize();
        AxisYIndex = axisYIndex;
        dataColor  = color;
    }

    public String getStyleType(){
        return styleType;
    }

    public void setStyleType(String styleType){
        this.styleType = styleType;
    }

    public String getSetName() {
        return mSetName;
    }

    public void setSetName(String mSetName) {
        this.mSetName = mSetName;
    }

    public AxisDecorator.XAxisLocation getAxisXDependence() {
        return AxisXDependence;
    }

    public void setAxisXDependence(AxisDecorator.XAxisLocation axisDependence) {
        this.AxisXDependence = axisDependence;
    }

    public boolean isNewData() {
        return isNewData;
    }

    public void setIsNewData(boolean newData) {
        this.isNewData = newData;
    }

    public int getDataSetColor() {
        return dataColor;
    }

    public void setDataColor(int dataColor) {
        this.dataColor = dataColor;
    }

    /**
     * Builds myVals and the Y bounds in one pass. For [3.0, null, -1.0, 5.0] it adds entries with
     * x 0 to 3, the null one included, and ends with yMin -1.0 and yMax 5.0. Entries are appended
     * to myVals, so each call adds a further set.
     */
    protected void initialize() {

        for (int i = 0; i < mOriginYVals.size(); i++) {

            ChartEntry<Double> chartEntry = new ChartEntry<>(i, mOriginYVals.get(i));

            // A null value still gets an entry, so entry positions stay equal to list indexes, but
            // it is skipped for the bounds.
            if(mOriginYVals.get(i) == null) {
                myVals.add(chartEntry);
                continue;
            }

            if (yMin != null && yMax != null){
                if (yMin != null && yMin.doubleValue() > mOriginYVals.get(i)) {
                    yMin = mOriginYVals.get(i);
                }
                if (yMax != null && yMax.doubleValue() < mOriginYVals.get(i)) {
                    yMax = mOriginYVals.get(i);
                }
                myVals.add(chartEntry);
            }else{
                yMin = mOriginYVals.get(i);
                yMax = mOriginYVals.get(i);
                myVals.add(chartEntry);
            }
        }

        // An empty or all-null list leaves both bounds null. Setting both to 0.0 keeps the
        // unboxing in getMinY and getMaxY from throwing.
        if (yMin == null || yMax == null){
            yMin = 0.0;
            yMax = 0.0;
        }
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ChartEntry<Double>> getYVals() {
        return myVals;
    }

    public double getMinY() {
        return yMin;
    }

    public double getMaxY() {
        return yMax;
    }

    public AxisDecorator.YAxisLocation getAxisYIndex() { return AxisYIndex; }

    public void setAxisYIndex(AxisDecorator.YAxisLocation axisYIndex) { AxisYIndex = axisYIndex; }

    public List<Double> getOriginYVals() { return mOriginYVals; }

    public void setChartColorConfig(ChartColorConfig chartColorConfig) {
        this.chartColorConfig = chartColorConfig;
    }

    public ChartColorConfig getChartColorConfig() {return chartColorConfig;}
}

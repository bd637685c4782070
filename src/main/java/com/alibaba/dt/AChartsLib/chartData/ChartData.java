/*
 * Base holder for chart data: origin x values, y data sets and helpers for their extremes. Both
 * data constructors copy their input into the origin lists first, then call the initXVals and
 * initYVals hooks, which subclasses override to split or check the data. The base initXVals only
 * runs the check and leaves mXVals empty, and base initYVals stores the y list as mDataSets. The y
 * extremes are recomputed over mDataSets on each call and cached in mMinY/mMaxY.
 */
package com.alibaba.dt.AChartsLib.chartData;

import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisXDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有图表的数据 基类
 */

@SuppressWarnings("unchecked")
public class ChartData<T, K extends AxisYDataSet> {

    //源数据
    protected List<T> mOriginXVals = new ArrayList<>();
    //X轴值数据集
    protected List<T> mXVals = new ArrayList<>();

    //源数据
    protected List<K> mOriginYVals = new ArrayList<>();
    //Y轴值数据集 List<DataSet>
    protected List<K> mDataSets;

    //最值
    protected double mMinX,mMaxX,mMinY,mMaxY;


    //X index 步长
    protected double mXIndexStep;
    private double mAverageY;
    //y index 步长
    protected double mYIndexStep;

    //是否为新数据
    private boolean isNewData = true;

    /**
     * 构造方法
     */
    public ChartData(){

    }


    //可以一次性init所有data
    public ChartData(List<ChartData> chartDataList) {

        //默认相同
        for (Object t : chartDataList.get(0).getXVals()){
            // X values come only from the first entry's processed x list and are taken to be
            // shared by all entries. An empty list fails at get(0).
            mOriginXVals.add((T) t);
        }
        initXVals();

        List<K> mOriginDataSets = new ArrayList<>();

        // Null or empty entries are skipped. Processed y sets are merged into one list for
        // initYVals, while the raw originals are gathered separately.
        for (ChartData chartData : chartDataList){
            if (chartData != null && !chartData.isDataEmpty()){
                mOriginDataSets.addAll(chartData.getYVals());
                //添加原始数据
                mOriginYVals.addAll(chartData.getmOriginYVals());
            }
        }

        initYVals(mOriginDataSets);
    }

    /**
     * 构造方法  传入x值集合，y值集合
     * @param xVals x 值集合
     * @param yVals y 值集合
     */
    public ChartData(List<T> xVals, List<K> yVals) {
        // Origin lists are filled before the hooks run, because overriding hooks work from them.
        for (T t : xVals){
            mOriginXVals.add(t);
        }

        mOriginYVals.addAll(yVals);
        initXVals();
        initYVals(yVals);

    }


    //子类重写，可以讲源数据进行拆分达到某些需要
    protected boolean initXVals(){

        return isDataCheckedThough();
    }

    //子类重写，可以讲源数据进行拆分达到某些需要
    protected void initYVals(List<K> yvals){

        // On null or empty input mDataSets stays null. isDataEmpty then reports true, and
        // getMinY/getMaxY need a non-empty mDataSets.
        if (yvals == null || yvals.size() == 0)return;

        // The caller's list itself is kept here, not a copy.
        mDataSets = yvals;

    }

    /**
     * 获取所有x轴
     */
    public List<T> getXVals() {
        return mXVals;
    }

    /**
     * 获取所有x轴 的某个标签
     */
    public List<T> getXVals(int axisIndex) {
        // axisIndex is ignored, and the same list as getXVals() is returned.
        return mXVals;
    }

    public List<K> getYVals() {
        return mDataSets;
    }

    /**
     * 获取y轴的最小值
     */
    public double getMinY(){


        Double minYTemp = null;
        for (K yDataSet:mDataSets){

            if (minYTemp == null){
                minYTemp = yDataSet.getMinY();
            }else {
                if (minYTemp > yDataSet.getMinY()){
                    minYTemp = yDataSet.getMinY();
                }
            }
        }
        mMinY = minYTemp;
        // A positive overall minimum is clamped to 0 so the axis starts at zero. Set minima 3 and
        // 7 give mMinY 3 but return 0, while minima -2 and 5 return -2.
        return mMinY > 0.0 ? 0.f : minYTemp;
    }


    public double getMaxY(){

        Double maxYTemp = null;
        for (K yDataSet:mDataSets){

            if (maxYTemp == null){
                maxYTemp = yDataSet.getMaxY();
            }else {
                if (maxYTemp < yDataSet.getMaxY()){
                    maxYTemp = yDataSet.getMaxY();
                }
            }
        }

        mMaxY = maxYTemp;
        return maxYTemp;
    }

    /**
     * 获取X轴的最小值
     */
    public double getMinX()
    {
        // When min equals max, including both at their default 0, the range is widened to
        // -0.5..0.5 so it has nonzero width.
        if (mMinX == mMaxX) {
            return -0.5;
        }
        return mMinX;
    }

    /**
     * 获取X轴的最大值
     */
    public double getMaxX()
    {
        if (mMinX == mMaxX) {
            return 0.5;
        }
        return mMaxX;
    }

    public double getMaxXSum() {
        //默认所有Y轴允许累加
        Double maxXSum = null;
        for (int i = 0; i < mOriginXVals.size(); i++) {
            // Each origin x value must be an AxisXDataSet. For each of its indices j, the j-th
            // entries of the y sets are summed, and a null value counts as 0. Sets [1,2] and [3,4]
            // give sums 4 and 6, so the result is 6.
            for (int j = 0; j < ((AxisXDataSet) mOriginXVals.get(i)).getXVals().size(); j++) {
                double sum = 0.0;
                for (K yDataSet : mDataSets){
                    if (j < yDataSet.getYVals().size()){
                        if (((ChartEntry) yDataSet.getYVals().get(j)).getValue() == null){
                            sum += 0.0;
                        }else{
                            sum += (Double)((ChartEntry) yDataSet.getYVals().get(j)).getValue();
                        }
                    }else {
                        // break stops the whole sum at the first set shorter than j+1, so later
                        // sets are skipped too, even if they are long enough.
                        break;
                    }
                }
                if (maxXSum == null)maxXSum = sum;
                else if (maxXSum < sum)maxXSum = sum;
            }
        }
        return maxXSum;
    }

    public List<K> getmOriginYVals() {
        return mOriginYVals;
    }

    /**
     * 判断当前 内容是否为空
     * @return 是否为空
     */
    public boolean isDataEmpty()
    {
        return mOriginXVals.size() == 0 || mDataSets == null || mDataSets.size() == 0;
    }

    //子类重写该方法可实现数据检验
    public boolean isDataCheckedThough(){

        // The base check accepts every input. Subclasses override it to reject data.
        return true;
    }

    /**
     * 是否有新的数据
     */
    public boolean isNewData() {
        return isNewData;
    }

    /**
     * 设置是否有新的数据
     */
    public void setNewData(boolean newData) {
        isNewData = newData;
    }

}

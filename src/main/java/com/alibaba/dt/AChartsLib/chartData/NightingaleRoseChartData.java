/*
 * Extends polar chart data with per-index totals across all rose data sets, and reports y extremes
 * from those totals instead of from the individual sets. The totals and their min and max are
 * built once in the constructor, after the parent has stored the data, and only if the data check
 * passes.
 */
package com.alibaba.dt.AChartsLib.chartData;

import com.alibaba.dt.AChartsLib.chartData.dataSets.NightingaleRoseDataSet;

import java.util.ArrayList;
import java.util.List;

public class NightingaleRoseChartData<T extends NightingaleRoseDataSet> extends PolarChartData{

    //叠加数据
    private List<Double> stackDataList = new ArrayList<>();

    //叠加数据最小值
    private Double mStackMinY = null;
    //叠加数据最大值
    private Double mStackMaxY = null;


    public List<Double> getStackDataList() {
        return stackDataList;
    }

    public NightingaleRoseChartData(List xVals, List<T> yVals) {
        super(xVals, yVals);

        // If the check fails, stackDataList stays empty and both stack extremes stay null.
        if (!isDataCheckedThough())return;

        initRoseStackList(yVals);
    }


    protected void initRoseStackList(List<T> yVals){
        //stack data prepare
        T dataSetTmp = null;

        // The longest non-null set fixes how many indices get a total.
        for (T dataSet : yVals){
            if (dataSet == null)continue;
            if (dataSetTmp == null){
                dataSetTmp = dataSet;
                continue;
            }
            if (dataSet.getYVals().size() > dataSetTmp.getYVals().size()){
                dataSetTmp = dataSet;
            }
        }

        for (int i = 0; i < dataSetTmp.getYVals().size(); i++) {
            Double stackDataTemp = 0.0;
            // Null sets are skipped, a null entry adds 0, and a shorter set adds nothing past its
            // end. Sets [1,2,3] and [4,5] give totals 5, 7 and 3.
            for (T dataSet : yVals){
                if (dataSet == null)continue;
                if (i < dataSet.getYVals().size()){
                    if (dataSet.getYVals().get(i) == null){
                        stackDataTemp += 0.f;
                    }else {
                        stackDataTemp += dataSet.getYVals().get(i).getValue();
                    }
                }else {
                    continue;
                }
            }
            stackDataList.add(stackDataTemp);
        }


        // For totals 5, 7 and 3 this yields mStackMinY 3 and mStackMaxY 7.
        for (Double value : stackDataList){
            if (mStackMinY == null || mStackMaxY == null){
                mStackMinY = value;
                mStackMaxY = value;
            }else {
                if (mStackMaxY < value){
                    mStackMaxY = value;
                }
                if (mStackMinY > value){
                    mStackMinY = value;
                }
            }
        }

    }

    @Override
    public double getMinY() {
        // Unlike the base getMinY, no clamp to zero is applied, so a positive smallest total is
        // returned as is.
        return mStackMinY;
    }

    @Override
    public double getMaxY() {
        return mStackMaxY;
    }
}

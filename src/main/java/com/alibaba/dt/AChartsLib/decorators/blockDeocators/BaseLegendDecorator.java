/*
 * Builds the chart legend from Android views that are laid out off-screen and then drawn onto the
 * chart canvas. A vertical column layout holds up to two pre-inflated row layouts. Items are
 * inflated per x entry or per dataset, measured, and moved to the next row when the row would grow
 * wider than the chart; anything past the second row is dropped. preDrawDataSolution rebuilds,
 * measures and lays out the column, records its height as the block size, and has the chart
 * strategy recalculate the viewport; draw then renders the column. The counters combinedItemCount
 * and combinedRow carry the placement position between datasets and are cleared by resetView.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.CombinedChartData;
import com.alibaba.dt.AChartsLib.chartData.NightingaleRoseChartData;
import com.alibaba.dt.AChartsLib.chartData.PolarChartData;
import com.alibaba.dt.AChartsLib.chartData.RectangularAxisChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.PolarYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;
import com.alibaba.dt.AChartsLib.chartStrategys.ChartStrategy;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.dchartlib.R;

import java.util.ArrayList;
import java.util.List;

public class BaseLegendDecorator extends BlockDecorator {

    private Context mContext ;

    private LinearLayout mColumnLayout;
    private List<LinearLayout> rowList;

    public BaseLegendDecorator(Chart chart) {
        super(chart);
    }

    @Override
    protected void init() {
        super.init();
        isResponse2Touch = true ;
        mContext = mChart.getContext();
        rowList = new ArrayList<LinearLayout>();
        mColumnLayout = new LinearLayout(mContext);
        //item大小用wrap_content,其他由父布局控制
        mColumnLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        //纵向排列
        mColumnLayout.setOrientation(LinearLayout.VERTICAL);
        //只默认有2行
        for (int j = 0; j < 2; j++) {
            // Rows are inflated against the column for their layout params but not attached;
            // addRow attaches a row only once it is used.
            LinearLayout rowLayout = (LinearLayout) LayoutInflater.from(mChart.getContext()).inflate(R.layout.legend_row_layout, mColumnLayout, false);
            rowLayout.setVisibility(View.GONE);
            rowList.add(rowLayout);
        }
    }

    @Override
    public void handleTouchEvent(View v, MotionEvent event) {
        // Any touch reruns the same rebuild and measuring that draw performs.
        preDrawDataSolution();
    }

    @Override
    protected void preDrawDataSolution() {

        //根据配置文件看是否执行绘制逻辑
        if(!mChart.getChartConfig().isShowLegend) return ;

        isBlock = true ;

        //获取图表对应的戳点策略类
        ChartStrategy mStrategyDrawing = mChart.getChartStrategy().getStrategyDrawing() ;
        // The rows are rebuilt before measuring, so the measured height matches the current data.
        judgeLegendType();
        // Size 0 with UNSPECIFIED mode, so the layout takes its natural size.
        mColumnLayout.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        //测量视图的位置和大小
        mColumnLayout.layout(0,0,mColumnLayout.getMeasuredWidth(),mColumnLayout.getMeasuredHeight());
        // Only the measured legend height is passed; the other three block sizes are zero.
        setBlockSizeWithPx(0,mColumnLayout.getMeasuredHeight(),0,0);
        mStrategyDrawing.calculateTouchViewportBlock(this);

        isBlock = false ;
    }



    private void judgeLegendType(){
        ChartData mChartData = mChart.getChartData();
        // Clears the rows and both counters so each rebuild starts from an empty legend.
        resetView();

        // Data matching none of these types leaves the legend empty.
        if(mChartData instanceof CombinedChartData) {
            drawCombinedDataLegend(mChartData);

        } else if(mChartData instanceof NightingaleRoseChartData){

            // A rose chart with several datasets lists its datasets; with one dataset it lists its
            // x entries.
            if(mChartData.getYVals().size()>1){
                drawSetLegend(mChartData);
            }else{
                drawEntryLegend(mChartData);
            }

        } else if(mChartData instanceof PolarChartData){
            drawEntryLegend(mChartData);
        } else if(mChartData instanceof RectangularAxisChartData){
            drawSetLegend(mChartData);
        }

    }


    /**
     * Combine 要做特殊处理
     * @param mChartData
     */
    private void drawCombinedDataLegend(ChartData mChartData){
        List<ChartData> mDatas = ((CombinedChartData)mChartData).getDataArray();
        // Counting restarts across all sub-charts; combinedRow was already cleared by resetView.
        combinedItemCount = 0 ;
        for (ChartData pData : mDatas) {
            // Each sub-chart's sets continue on the row where the previous sub-chart stopped.
            drawSetLegend(pData);
        }
    }

    int combinedItemCount = 0;

    // The row the last set ended on (2 once both are full), so a later set goes on from there.
    int combinedRow = 0;


    /**
     * 按点为生成的LegendView
     * @param mChartData
     */
    private void drawEntryLegend(ChartData mChartData){

        List entries = mChartData.getXVals();
        // Reached only right after resetView, so combinedItemCount is 0 here and rowIndex starts at
        // 0.
        int rowIndex = combinedItemCount%4;
        List mYValues = mChartData.getYVals();

        //无数据直接跳过
        if(mYValues==null||mYValues.size()==0) return ;

        //如果第一个y轴数据设定为不显示，就直接跳过
        if(mYValues.size()>0&&!((PolarYDataSet)mYValues.get(0)).displayLegend){
            return ;
        }

        int[] mLineColor = ((PolarYDataSet)mYValues.get(0)).getColorArray();
        // Colours are cycled by index: 5 entries with 3 colours use colours 0, 1, 2, 0, 1.
        mLineColor = mLineColor == null?mChart.getChartPalette().colorArray:mLineColor;
        for(int i = 0;i<entries.size();i++) {
            View layoutView = LayoutInflater.from(mContext).inflate(R.layout.legend_item_layout,null);
            TextView legendView = layoutView.findViewById(R.id.legend_item_name);
            View printView = layoutView.findViewById(R.id.legend_label_view);
            legendView.setTextSize(12);
            legendView.setText((String)((ChartEntry)entries.get(i)).getValue());
            legendView.setTextColor(mLineColor[i%mLineColor.length]);
            maskLableView(printView,mLineColor[i%mLineColor.length]);

            layoutView.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
            rowList.get(rowIndex).measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
            // Both views are measured UNSPECIFIED to get their natural widths; with a chart 300
            // wide, a row of 250 and an item of 60, 310 > 300 moves the item to the next row.
            if(layoutView.getMeasuredWidth()+rowList.get(rowIndex).getMeasuredWidth()>mChart.getMeasuredWidth()){
                addRow(rowIndex);
                rowIndex++;
                // After the second row is full the loop stops, and the remaining entries get no
                // legend item.
                if(rowIndex>1) break;
            }
            layoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rowList.get(rowIndex).addView(layoutView);
            combinedItemCount++;
        }
        // Attaches the last row used; after a break rowIndex is 2 and addRow ignores it.
        addRow(rowIndex);
    }


    /**
     * 按set为生成的LegendView
     * @param mChartData
     */
    private void drawSetLegend(ChartData mChartData){

        int rowIndex = 0 ;
        // In a combined chart, a set starts on the second row once more than 4 items are already
        // placed, and never on a row before the one the previous set ended on.
        rowIndex = Math.max(combinedRow, combinedItemCount>4?1:0);

        // combinedRow is 2 when an earlier set filled both rows, so this set adds nothing.
        if(rowIndex>1) return ;

        List mYValues = mChartData.getYVals();
        for(int index = 0;index<mYValues.size();index++) {

            //不显示不画
            if(!((AxisYDataSet)mYValues.get(index)).displayLegend) continue ;

            View layoutView = LayoutInflater.from(mContext).inflate(R.layout.legend_item_layout,null);
            TextView legendView = layoutView.findViewById(R.id.legend_item_name);
            View printView = layoutView.findViewById(R.id.legend_label_view);
            legendView.setTextSize(12);
            legendView.setText(((AxisYDataSet)mYValues.get(index)).getSetName());
            legendView.setTextColor(((AxisYDataSet)mYValues.get(index)).getDataSetColor());
            maskLableView(printView,((AxisYDataSet)mYValues.get(index)).getDataSetColor());
            layoutView.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
            rowList.get(rowIndex).measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
            if(layoutView.getMeasuredWidth()+rowList.get(rowIndex).getMeasuredWidth()>mChart.getMeasuredWidth()){
                addRow(rowIndex);
                rowIndex++;
                if(rowIndex>1) break;
            }
            layoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rowList.get(rowIndex).addView(layoutView);
            combinedItemCount++;
        }
        addRow(rowIndex);
        // Saves the row this set ended on, 2 after an overflow, so the next set of a combined
        // chart starts there.
        combinedRow = rowIndex;
    }


    /**
     * 给 circle 添加颜色
     * @param pcircle
     * @param color
     */
    private void maskLableView(View pcircle,int color){
        Drawable drawable = pcircle.getBackground();
        if (drawable != null) {
            // SRC_IN keeps the background's shape and fills it with the colour; a view without a
            // background is left untinted.
            drawable.setColorFilter(color,PorterDuff.Mode.SRC_IN);
        }
        pcircle.setBackgroundDrawable(drawable);
    }

    /**
     * 绘制图例
     * @param pApplyCanvas
     */
    @Override
    public ChartDecorator draw(Canvas pApplyCanvas) {
        //根据配置文件看是否执行绘制逻辑
        if(!mChart.getChartConfig().isShowLegend) {
            // With the legend off, the column is emptied and hidden so nothing of it is drawn.
            mColumnLayout.removeAllViews();
            mColumnLayout.setVisibility(View.GONE);
            return this ;
        }
        // Rebuilt on every draw so the items follow the current data and chart width.
        preDrawDataSolution();
            mColumnLayout.draw(pApplyCanvas);

        return this;
    }

    /**
     * 刷新图例时用，目前只支持2行，多余的不做显示
     */
    private void resetView(){
        combinedItemCount = 0;
        combinedRow = 0;
        mColumnLayout.removeAllViews();
        for (int i = 0; i < rowList.size(); i++) {
            rowList.get(i).removeAllViews();
        }
        // Removing all views from the column detaches both rows, so addRow re-adds them; only the
        // second row is hidden until addRow shows it again.
        rowList.get(1).setVisibility(View.GONE);
    }

    private void addRow(int rowIndex){
        // Index 2 comes from an overflow past the second row and is ignored.
        if(rowIndex>=rowList.size()) return;
        //将layout添加进去
        if(rowList.get(rowIndex).getParent() != mColumnLayout) {
            mColumnLayout.addView(rowList.get(rowIndex));
            rowList.get(rowIndex).setVisibility(View.VISIBLE);
        }
    }

}

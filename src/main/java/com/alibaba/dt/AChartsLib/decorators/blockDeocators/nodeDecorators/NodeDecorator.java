/*
 * Places node markers on a chart drawn by a block strategy, either following the finger to the
 * nearest category or at every data point. handleTouchEvent turns a touch into state. It decides
 * whether the parent view may intercept the gesture and refreshes the cached category pixels in
 * xPointsAxis. Then, by display mode, it fills mLastTouchPoint and/or mAllPoints and requests a
 * redraw. draw later reads that state, or the chart's selected index in select mode, and passes
 * each point to drawOnNode, which subclasses override to paint. The chart's selected index is
 * shared both ways: touches write it and select mode reads it.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisXDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;
import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.BlockChartStrategy;
import com.alibaba.dt.AChartsLib.charts.AxisChart.BaseAxisChart;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.config.ChartConfig;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BlockDecorator;

import java.util.List;

public class NodeDecorator extends BlockDecorator
{
    /**
     * Display modes for displayModule: 1 follows the touch with one node, 2 marks every node of
     * every data set, 3 does both. setTouchModule maps only 1 and 2 to a touch-response setting; 3
     * keeps the current one.
     */
    public static final int SINGLE_X_INDEX = 1;
    public static final int ALL_X_INDEX = 2;
    public static final int COMBINED_MODULE = 3;

    protected int mLastXIndex = 0;
    /**
     * Result of the last in-range calculateSinglePoint. The slot along the category axis holds the
     * matched x index (the x slot for vertical charts, the y slot for horizontal ones), and the
     * other slot holds the raw touch pixel. It stays null until such a touch, or until a touch
     * with isInterceptParentTouch set allocates it.
     */
    protected float[] mLastTouchPoint;
    /**
     * One row per y data set, filled by calculateAllPoint with (x index, value) pairs. Null forces
     * a recompute on the next draw in modes 2 and 3.
     */
    protected float[][] mAllPoints;
    //pixel positions of all x entries, stored as (x, y) pairs
    protected float[] xPointsAxis;

    private int displayModule = SINGLE_X_INDEX;

    public NodeDecorator(Chart chart)
    {
        super(chart);
    }

    @Override
    protected void init()
    {
        super.init();
        // Matches the default SINGLE_X_INDEX mode, which setTouchModule also maps to true.
        isResponse2Touch = true;
    }

    @Override
    public ChartDecorator draw(Canvas canvas)//在绘制图表时需要实现
    {
        if(mChart.getChartData() == null)
            return this;

        // While a selection is set from outside, only the selected index is drawn, as {index, 0},
        // and the display mode is ignored.
        if(mChart.isSelectMode() && mChart.getSelectedIndex() != null)
        {
            mLastXIndex = mChart.getSelectedIndex();
            drawOnNode(canvas, new float[]{mLastXIndex, 0});
            return this;
        }

        // The modes that mark every node compute the points on the first draw, and again after
        // a reset.
        if(mAllPoints == null && (displayModule == ALL_X_INDEX || displayModule == COMBINED_MODULE))
            calculateAllPoint();

        // In mode 1 the point may still be null if no touch has been handled. In modes 2 and 3
        // each call receives a whole row of pairs for one data set rather than a single point.
        switch (displayModule)
        {
            case SINGLE_X_INDEX:
                drawOnNode(canvas, mLastTouchPoint);
                break;
            case ALL_X_INDEX:
                for (float[] point : mAllPoints)
                    drawOnNode(canvas, point);
                break;
            case COMBINED_MODULE:
                for (float[] point : mAllPoints)
                    drawOnNode(canvas, point);
                drawOnNode(canvas, mLastTouchPoint);
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Hook that draws nothing here; subclasses paint the node. It receives a {index, 0} selection,
     * the last touch point (possibly null) or a full row from mAllPoints.
     */
    protected void drawOnNode(Canvas canvas, float[] point)
    {

    }

    /**
     * 设置节点绘制模式
     * @param module SINGLE_X_INDEX 跟随手指移动
     *               ALL_X_INDEX 显示所有node
     */
    public void setTouchModule(int module)
    {
        // Any other value is still stored in displayModule, so mode 3 draws both kinds of node
        // while isResponse2Touch keeps its previous value.
        switch (module)
        {
            case SINGLE_X_INDEX:
                isResponse2Touch = true;
                break;
            case ALL_X_INDEX:
                isResponse2Touch = false;
                break;
            default:
                break;
        }
        displayModule = module;
    }

    //处理touch事件
    @Override
    public void handleTouchEvent(View view, MotionEvent event)
    {
        mChart.setSelectMode(false);
        ChartConfig chartConfig =  mChart.getChartConfig();
        // The touch point buffer is only allocated up front when parent interception is enabled.
        if(mLastTouchPoint == null && chartConfig.isInterceptParentTouch)
        {
            mLastTouchPoint = new float[2];
        }
        // The parent may take the gesture back when the touch leaves the plot block or
        // interception is disabled; otherwise the chart keeps the whole gesture.
        if(isTouchPointOutOfRange(event) || (!chartConfig.isInterceptParentTouch))
        {
            mChart.requestDisallowInterceptTouchEvent(false);
        }
        else
        {
            mChart.requestDisallowInterceptTouchEvent(true);
        }

        //点集若没有更新过或者无效则计算一次点集
        if(xPointsAxis == null || !((BaseAxisChart)mChart).getmChartGraphicBuffer().isNeedUpdate())
            saveXPointValues();

        // State is recomputed for the current mode before the redraw request, so draw reads the
        // fresh points.
        switch (displayModule)
        {
            case SINGLE_X_INDEX:
                calculateSinglePoint(event);
                break;
            case ALL_X_INDEX:
                calculateAllPoint();
                break;
            case COMBINED_MODULE:
                calculateAllPoint();
                calculateSinglePoint(event);
                break;

            default:
                break;
        }
        mChart.postInvalidate();
    }

    //保存点集(pixel值）
    protected void saveXPointValues()
    {
        float[] points;
        // Only the first x data set is read. Each entry becomes the pair (entry index, minimum y),
        // a point on the category axis at the bottom of the value range, converted to pixels.
        // Horizontal charts then change orientation so the category position lands in the y slot.
        List<AxisXDataSet> axisXDataSets =  mChart.getChartData().getXVals(); //BaseAxisChart
        List<ChartEntry> axisXEntryList = axisXDataSets.get(0).getXVals();
        points = new float[axisXEntryList.size() * 2];
        for (int index = 0, i = 0; index < axisXEntryList.size(); index ++)
        {
            ChartEntry chartEntry = axisXEntryList.get(index);
            points[i++] = chartEntry.getIndex();
            points[i++] = (float)mChart.getChartData().getMinY();
        }
        mChart.getTransformUtil().pointValueToPx(points);
        if(((BlockChartStrategy)(mChart.getChartStrategy())).getBarChartOriention() == BarChartStrategy.BarChartDirection.HORIZONTAL)
            mChart.getTransformUtil().pointOrientionChangeAndScale(points);

        xPointsAxis = points;
    }

    //计算单个node
    protected float[] calculateSinglePoint(MotionEvent event)
    {
        // Out-of-range touches keep the previous result and leave the selected index alone; the
        // return may be null before the first valid touch.
        if(isTouchOutOfRange(event))
            return mLastTouchPoint;

        float[] touchPoint = new float[2];
        List<AxisXDataSet> axisXDataSet = mChart.getChartData().getXVals();
        List<ChartEntry> axisXEntryList =  axisXDataSet.get(0).getXVals();

        touchPoint[0] = event.getX();
        touchPoint[1] = event.getY();

        float offsetY = 0;
        // Spacing between neighbouring nodes comes from the first two nodes. With a single node it
        // stays 0, so only a touch at or before that node matches.
        if(((BlockChartStrategy)(mChart.getChartStrategy())).getBarChartOriention() == BarChartStrategy.BarChartDirection.HORIZONTAL)
        {
            if(axisXEntryList.size() > 1)
            {
                offsetY = Math.abs(xPointsAxis[3] - xPointsAxis[1]);
            }

            int index = 0;
            for(int i = 1; i < xPointsAxis.length; i += 2)
            {
                if(i!=1)
                {
                    index++;
                }
                // The first node whose y plus half the spacing is not above the touch wins. Nodes
                // at y 100 and 160 with touch 140: 140 > 130 skips index 0, and 140 <= 190 picks
                // index 1.
                if(!(touchPoint[1] > xPointsAxis[i]  + offsetY / 2.0f))
                {
                    touchPoint[1] = index;
                    mLastXIndex = (int)touchPoint[1];
                    break;
                }
            }
        }
        else
        {
            if(axisXEntryList.size() > 1)
            {
                offsetY = Math.abs(xPointsAxis[2] - xPointsAxis[0]);
            }
            int index = 0;
            for(int i = 0; i < xPointsAxis.length; i += 2)
            {
                if(i!=0 && i % 2 == 0)
                {
                    index++;
                }
                // Picks the nearest node, as the horizontal branch does. Nodes at 100 and 160 with
                // touch 125 give 100 + 30 >= 125, so index 0. If no node matches, the slot keeps
                // the raw pixel and mLastXIndex is unchanged.
                if(!(touchPoint[0] > xPointsAxis[i]  + offsetY / 2.0f))
                {
                    touchPoint[0] = index;
                    mLastXIndex = (int)touchPoint[0];
                    break;
                }
            }
        }

        mLastTouchPoint = touchPoint;
        // The selected index is published even when no node matched, in which case it is the
        // previous one.
        mChart.setSelectedIndex(mLastXIndex);
        return touchPoint;
    }

    //计算所有node并保存
    protected float[][] calculateAllPoint()
    {
        List<AxisYDataSet> axisYDataSets = mChart.getChartData().getYVals();  //all 图表数据集（for stack）
        // Only the first x data set is used, as in saveXPointValues. Each row holds (x index,
        // value) pairs of one data set; a set shorter than the x entries leaves its last pairs 0.
        List<ChartEntry> axisXEntryList = ((AxisXDataSet) mChart.getChartData().getXVals().get(0)).getXVals();
        float[][] points = new float[axisYDataSets.size()][axisXEntryList.size() * 2];

        for (int row = 0; row < points.length; row++)
        {
            List yVals = axisYDataSets.get(row).getYVals();
            // i advances twice per entry, once here and once in the body, so each entry fills its
            // x slot and then its value slot. The loop stops at whichever ends first, the row or
            // the data set.
            for (int i = 0, index = 0; i < points[row].length && index < yVals.size(); i++, index++)
            {
                ChartEntry chartEntry = (ChartEntry) yVals.get(index);
                points[row][i] = axisXEntryList.get(index).getIndex();
                i++;
                // A null value leaves its value slot at 0 while its x index is still written.
                if(chartEntry.getValue() == null)
                    continue;
                points[row][i] = ((Number) chartEntry.getValue()).floatValue();

            }
        }
        mAllPoints = points;
        return points;
    }

    public boolean isTouchOutOfRange(MotionEvent event)
    {
        if(mChart.getChartData() == null)
            return true;
        float[] values = new float[]{event.getX(), event.getY()};
        // Compares in data units: the touch pixel is converted back to values and must lie inside
        // the data's x and y min/max, bounds inclusive.
        mChart.getTransformUtil().pixelToValues(values);

        double minX = mChart.getChartData().getMinX();
        double maxX = mChart.getChartData().getMaxX();

        if((values[0] >= minX) && (values[0] <= maxX)
                && (values[1] >= mChart.getChartData().getMinY()) && (values[1] <= mChart.getChartData().getMaxY()))
        {
            return false;
        }
        return true;
    }

    public boolean isTouchPointOutOfRange(MotionEvent event)
    {
        if(mChart.getChartData() == null)
            return true;
        float x = event.getX();  //绝对距离
        float y = event.getY();
        // Compares in pixels against the plot block, which is the view size minus the viewport
        // insets on each side, edges inclusive. Example: width 500 with insets 40 left and 20
        // right accepts x from 40 to 480.
        if((x >= mChart.getViewportHandler().getBlockStartLeft()) && (x <= mChart.getMeasuredWidth() - mChart.getViewportHandler().getBlockStartRight())
                && (y >= mChart.getViewportHandler().getBlockStartTop()) && (y <= mChart.getMeasuredHeight() - mChart.getViewportHandler().getBlockStartBottom()))
        {
            return false;
        }
        return true;
    }

    @Override
    public void resetDecorator()
    {
        // Clearing mAllPoints makes the next draw in modes 2 and 3 recompute them from current
        // data; mLastTouchPoint and xPointsAxis are kept.
        mLastXIndex = 0;
        mAllPoints = null;
    }
}

/*
 * Draws the numeric value of each data point as text at its node, for plain, combined and stacked
 * bar data. Each draw pass clears mLabels. For every point it converts the value position to
 * pixels using the y range of that point's own axis, then measures the label box. A label is drawn
 * only if its box does not overlap one already drawn in the same pass, so earlier data sets win
 * when labels collide. Stacked data is labelled at the running top of each stack segment, plain
 * data at the point itself.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.alibaba.dt.AChartsLib.chartData.BarChartData;
import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.CombinedChartData;
import com.alibaba.dt.AChartsLib.chartData.StackedBarChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisXDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BlockDecorator;
import com.alibaba.dt.AChartsLib.utils.MathUtil;
import com.alibaba.dt.AChartsLib.utils.NumberUtil;
import com.alibaba.dt.AChartsLib.utils.TextBoundingRectF;

import java.util.LinkedList;
import java.util.List;

public class NodeValueDecorator extends BlockDecorator
{
    private float nodeTextVerticalOffset = 35.0f;

    final List<LableXYHW> mLabels =  new LinkedList<>();
    /**
     * Copied from the chart's selected index when select mode is on.
     */
    protected int mLastXIndex = -1;
    //Value-text距离node value的offset
    int textMarginB = 30;

    public NodeValueDecorator(Chart chart)
    {
        super(chart);
    }

    @Override
    public ChartDecorator draw(Canvas canvas)
    {
        canvas.save();
        drawOnNode(canvas);
        canvas.restore();
        return this;
    }

    protected void drawOnNode(Canvas canvas)
    {
        canvas.save();
        if(mChart.isSelectMode() && mChart.getSelectedIndex() != null)
        {
            mLastXIndex = mChart.getSelectedIndex();
        }

        // The lock is held for the whole clear-and-fill, so code synchronising on mLabels never
        // sees a half-built set.
        synchronized (mLabels)
        {
            mLabels.clear();
            // Combined data is labelled child by child: stacked children by drawStackSetValue, the
            // rest by drawDataSetValue. All children share one mLabels list, so collisions are
            // checked across children.
            if(mChart.getChartData() instanceof CombinedChartData)
            {
                for (ChartData data : ((CombinedChartData) mChart.getChartData()).getDataArray())
                {
                    if (data instanceof StackedBarChartData)
                    {
                        drawStackSetValue(canvas, data);
                    } else
                    {
                        drawDataSetValue(canvas, data);
                    }
                }
            }
            else
            {
                drawDataSetValue(canvas, mChart.getChartData());
            }
        }

        canvas.restore();
    }

    //画堆积类型
    private void drawStackSetValue(Canvas canvas, ChartData data)
    {
        if(data instanceof StackedBarChartData)
        {
            StackedBarChartData stackedBarChartData = (StackedBarChartData)data;
            // Number of bar groups placed side by side in each category slot.
            float barCount = stackedBarChartData.getDataArray().size();
            List<AxisXDataSet> axisXDataSetList = data.getXVals();
            float startIndex;
            if(axisXDataSetList == null || axisXDataSetList.size() <= 0)
            {
                return;
            }

            List<ChartEntry> axisXEntryList =  axisXDataSetList.get(0).getXVals();
            for (int i = 0; i < axisXEntryList.size(); i++)
            {
                for (int dataIndex = 0; dataIndex < barCount; dataIndex++) //遍历bar图表集
                {
                    BarChartData barChartData = (BarChartData) stackedBarChartData.getDataArray().get(dataIndex);
                    List<AxisYDataSet> axisYDataSetList = barChartData.getYVals();
                    // Centres group dataIndex within its slot, then shifts by minX and the
                    // category index. Example: 2 groups, dataIndex 1, category 3, minX 0 gives 3/4
                    // = 0.75, plus 3 = 3.75.
                    startIndex = (dataIndex * 2 + 1) / (barCount * 2.0f);
                    startIndex = (float) (startIndex + mChart.getChartData().getMinX()) + i;   //已偏移

                    // Running stack height of this group, so each segment's label sits at its own
                    // top; values 5 then 3 give tops 5 and 8.
                    float startBarY = 0f;
                    for (AxisYDataSet axisYDataSet : axisYDataSetList) //遍历每组图表的堆积计算(axis_0, axis_1, axis_2……)
                    {
                        Float[] yMaxAndMin = MathUtil.caculateAxisYDataMaxAndMin(mChart, axisYDataSet.getAxisYIndex());
                        // Data sets shorter than the x entries, and null values, are skipped
                        // without adding to the stack height.
                        if (i < axisYDataSet.getYVals().size() && ((ChartEntry) axisYDataSet.getYVals().get(i)).getValue() != null)
                        {
                            ChartEntry chartEntry = (ChartEntry) axisYDataSet.getYVals().get(i);  //第i个点
                            // The value is cast to Double, so stacked entries must hold Double
                            // values.
                            float[] point = new float[]{startIndex, startBarY + ((Double) chartEntry.getValue()).floatValue()}; //计算顶部
                            mChart.getTransformUtil().pointValuesToPixel(point, (float) mChart.getChartData().getMinX(), (float) mChart.getChartData().getMaxX(), yMaxAndMin[0], yMaxAndMin[1]);
                            if(isHorizontal())
                                mChart.getTransformUtil().pointOrientionChangeAndScale(point);

                            // Colour -2 means no explicit label colour: white here, the data set
                            // colour for plain data.
                            mDecoratorPainter.setColor(axisYDataSet.displayLabelsColor == -2 ? Color.WHITE : axisYDataSet.displayLabelsColor);
                            mDecoratorPainter.setTextSize(axisYDataSet.displayLabelsTextFont);
                            mDecoratorPainter.setStrokeWidth(2f);
                            mDecoratorPainter.setStyle(Paint.Style.FILL_AND_STROKE);
                            mDecoratorPainter.setTextAlign(Paint.Align.CENTER);
                            if (axisYDataSet.displayLabels )
                            {
                                String text = NumberUtil.formatToString(String.valueOf(chartEntry.getValue()));
                                // The label baseline sits textMarginB pixels below the segment
                                // top, inside the bar, since canvas y grows downward.
                                Rect rect = TextBoundingRectF.getBoundingRect(mDecoratorPainter, text, (int) point[0], (int) point[1]+textMarginB, Paint.Align.CENTER, 10, 5);
                                // Collision is tested with this padded bounding box, not with the
                                // drawn glyphs.
                                LableXYHW lx = new LableXYHW(rect.left, rect.top, rect.width(), rect.height());
                                if( !containLable(lx) ) {
                                    canvas.drawText(NumberUtil.formatToString(String.valueOf(chartEntry.getValue())), point[0], point[1]+textMarginB, mDecoratorPainter);
                                    mLabels.add(lx);
                                }
                            }

                            startBarY += ((Double) chartEntry.getValue()).floatValue();
                        }

                    }
                }
            }
        }
    }

    private void drawDataSetValue(Canvas canvas, ChartData data)
    {
        for (AxisYDataSet axisYDataSet : (List<AxisYDataSet>) data.getYVals())
        {
            Float[] axisYMaxAndMin = MathUtil.caculateAxisYDataMaxAndMin(mChart, axisYDataSet.getAxisYIndex());
            for (int i = 0; i < axisYDataSet.getYVals().size(); i++)
            {
                ChartEntry entry = (ChartEntry) axisYDataSet.getYVals().get(i);
                if(entry.getValue() == null)
                    continue;

                // The x value is the entry's position in its own data set; values must be Double
                // for the cast.
                float[] point = new float[]{i, ((Double)entry.getValue()).floatValue()};
                mChart.getTransformUtil().pointValuesToPixel(point, (float)mChart.getChartData().getMinX(), (float)mChart.getChartData().getMaxX(), axisYMaxAndMin[0], axisYMaxAndMin[1]); //相对

                if(isHorizontal())
                    mChart.getTransformUtil().pointOrientionChangeAndScale(point);

                int color = axisYDataSet.displayLabelsColor == -2 ? axisYDataSet.getDataSetColor() : axisYDataSet.displayLabelsColor;
                mDecoratorPainter.setColor(color);
                mDecoratorPainter.setTextSize(axisYDataSet.displayLabelsTextFont);
                mDecoratorPainter.setStyle(Paint.Style.FILL_AND_STROKE);
                mDecoratorPainter.setStrokeWidth(2f);
                mDecoratorPainter.setTextAlign(Paint.Align.CENTER);
                if (axisYDataSet.displayLabels)
                {
                    String text = NumberUtil.formatToString(String.valueOf(entry.getValue()));
                    // Plain labels sit textMarginB pixels above the point.
                    Rect rect = TextBoundingRectF.getBoundingRect(mDecoratorPainter, text, (int) point[0], (int) point[1]-textMarginB, Paint.Align.CENTER, 10, 5);
                    LableXYHW lx = new LableXYHW(rect.left, rect.top, rect.width(), rect.height());
                    if( !containLable(lx) ) {
                        canvas.drawText(NumberUtil.formatToString(String.valueOf(entry.getValue())), point[0], point[1]-textMarginB, mDecoratorPainter);
                        mLabels.add(lx);
                    }
                }
            }
        }
    }

    /**
     * Linear scan over the labels drawn so far in this pass; the first label placed keeps its
     * spot.
     */
    private boolean containLable(LableXYHW lx){
        for(LableXYHW l : mLabels){
            if(isOverlap(l, lx)){
                return true;
            }
        }
        return false;
    }

    /**
     * Strict comparisons, so boxes that only share an edge do not overlap: a at x 0 width 10 and b
     * at x 10 give 10 > 10, false.
     */
    boolean isOverlap(LableXYHW a, LableXYHW b){
        return a.x + a.width > b.x && b.x + b.width > a.x &&
                a.y + a.height > b.y && b.y + b.height > a.y;
    }

    /**
     * Label box in pixels: top-left corner plus size, copied from the bounding Rect.
     */
    public class LableXYHW{
        int x;
        int y;
        int width;
        int height;

        LableXYHW(int left, int top, int width, int height){
            this.x = left;
            this.y = top;
            this.width = width;
            this.height = height;
        }
    }
}

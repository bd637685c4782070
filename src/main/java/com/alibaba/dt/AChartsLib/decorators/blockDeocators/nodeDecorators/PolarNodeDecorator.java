/*
 * Shows a marker view for the pie slice under the finger on a polar chart. handleTouchEvent
 * ignores touches outside the circle. Otherwise it maps the touch angle to a slice index, stores
 * the index in touchIndex with the raw touch pixel and requests a redraw. draw then measures the
 * marker and draws it at that pixel, shifted back when it would not fit in the view. Centre and
 * radius come from the chart's content size and are refreshed on each hit test.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators.nodeDecorators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.PolarChartEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.ChartDecorator;
import com.alibaba.dt.AChartsLib.utils.DefaultPolarMarkerView;
import com.alibaba.dt.AChartsLib.utils.MarkerView;
import com.alibaba.dt.AChartsLib.utils.ViewCaculateUtil;

import java.util.List;

public class PolarNodeDecorator extends NodeDecorator
{
    private MarkerView mMarkerView;
    /**
     * Its own touch pixel, kept apart from the parent's field of the same name and allocated up
     * front so it is never null.
     */
    private float[] mLastTouchPoint;
    /**
     * Slice index and second coordinate from calculateSinglePoint. Both are null until the first
     * in-range touch, which keeps the marker hidden until then.
     */
    private Float[] touchIndex;
    private int mLastXIndex = 0;
    private Float radius = null;
    private Float centerX = null;
    private Float centerY = null;

    public PolarNodeDecorator(Chart chart)
    {
        super(chart);
        mLastTouchPoint = new float[2];
        touchIndex = new Float[2];
    }

    @Override
    protected void init()
    {
        super.init();
        isResponse2Touch = true;
        mMarkerView = new DefaultPolarMarkerView(mChart);

        mDecoratorPainter.setAntiAlias(true);
        mDecoratorPainter.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public ChartDecorator draw(Canvas canvas)
    {
        if(mChart.getChartData() == null)
            return this;

        drawOnNode(canvas, mLastXIndex);

        return this;
    }

    protected void drawOnNode(Canvas canvas, int position)
    {
        if(touchIndex[0] == null || touchIndex[1] == null)
            return;

        if(mChart.getChartConfig().markerViewConfig.hidden)
            return;

        canvas.save();

        mMarkerView.updateMarker(new float[]{touchIndex[0], touchIndex[1]});
        // The marker is measured unconstrained and laid out at its natural size before the fit
        // test reads its dimensions.
        mMarkerView.getMarkerView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mMarkerView.getMarkerView().layout(0, 0, mMarkerView.getMarkerView().getMeasuredWidth(), mMarkerView.getMarkerView().getMeasuredHeight());
        if (ViewCaculateUtil.isPieMarkerViewInSideView(mChart, mMarkerView.getMarkerView(), mLastTouchPoint))
        {
            canvas.translate(mLastTouchPoint[0], mLastTouchPoint[1]); //translate画布坐标
        }
        else
        {
            float dx = ViewCaculateUtil.caculatePieMarkerViewHoriOffSet(mChart, mMarkerView.getMarkerView(), mLastTouchPoint);
            // Negative offsets are clamped to 0, so the marker is only ever shifted left or up
            // from the touch point.
            dx = dx < 0 ? 0 : dx;
            float dy = ViewCaculateUtil.caculatePieMarkerViewVerticalOffSet(mChart, mMarkerView.getMarkerView(), mLastTouchPoint);
            dy = dy < 0 ? 0 : dy;
            canvas.translate(mLastTouchPoint[0] - dx, mLastTouchPoint[1] - dy);
        }
        mMarkerView.getMarkerView().draw(canvas);
        mMarkerView.updateStyle();
        canvas.restore();
    }

    @Override
    public void handleTouchEvent(View v, MotionEvent event)
    {
        mChart.setSelectMode(false);
        // A touch outside the circle returns before the interception request or any state change.
        if(isTouchPointOutOfRange(event))
            return;
        if(mChart.getChartConfig().isInterceptParentTouch)
            mChart.requestDisallowInterceptTouchEvent(true);
        else
            mChart.requestDisallowInterceptTouchEvent(false);
        float[] point = calculateSinglePoint(event);
        touchIndex[0] = point[0];
        touchIndex[1] = point[1];
        mLastTouchPoint[0] = event.getX();
        mLastTouchPoint[1] = event.getY();
        mChart.postInvalidate(); //update marker logo in each touch
    }

    @Override
    protected float[] calculateSinglePoint(MotionEvent event)
    {
        // Refreshes the centre and the radius from the current size.
        getOuterRadius();

        // Coordinates relative to the centre, with y flipped so up is positive.
        float x = event.getX() - centerX;
        float y = centerY - event.getY();

        double k = Math.sqrt(x * x + y * y);

        double sin = y / k;
        double cos = x / k;

        // asin of the x share gives the angle from straight up; the branches turn it into a
        // clockwise angle of 0 to 360 from twelve o'clock. Example: a touch due right has cos 1
        // and sin 0, asin gives 90, sin > 0 fails, so 180 - 90 = 90. Due down gives 180 - 0 = 180,
        // and due left gives 360 - 90 = 270.
        double dg = Math.toDegrees(Math.asin(cos));//算出度数
        dg = cos > 0 ? (sin > 0 ? dg : 180 - dg) : (sin < 0 ? 180 - dg : 360 + dg);

        int axisIndex = 0;
        int degreesIndex = 0;
        float currentSumDegrees = 0f;
        List<AxisYDataSet> yDataSetsList = mChart.getChartData().getYVals();
        for(AxisYDataSet axisYDataSet : yDataSetsList)
        {
            // Only the first y data set is searched.
            if(axisIndex > 0) //混合情况
                break;
            for(int i = 0; i < axisYDataSet.getYVals().size(); i++)
            {
                // Picks the first slice whose cumulative end angle exceeds dg. Sweeps 120, 90, 150
                // with dg 200: 120 is not above 200 but 210 is, so index 1. If dg lies past every
                // slice, the index equals the slice count.
                if(currentSumDegrees + ((PolarChartEntry)axisYDataSet.getYVals().get(i)).getSweepAngle() > dg)
                {
                    degreesIndex = i;
                    break;
                }
                currentSumDegrees += ((PolarChartEntry)axisYDataSet.getYVals().get(i)).getSweepAngle();
                degreesIndex = i + 1;
            }
            axisIndex++;
        }
        mChart.setSelectedIndex(degreesIndex);
        return new float[]{degreesIndex, 0f};
    }

    //得到圆的半径
    public float getOuterRadius()
    {
        // Example: content 400 by 300 gives centre (200, 150) and radius 150.
        centerX = mChart.getContentWidth() / 2f;
        centerY = mChart.getContentHeight() / 2f;
        radius = Math.min(centerX, centerY);
        return radius;
    }

    @Override
    public boolean isTouchPointOutOfRange(MotionEvent event)
    {
        if(event == null)
            return true;
        // Before the centre is known, every touch counts as inside; calculateSinglePoint then sets
        // the centre.
        if(centerX == null || centerY == null)
            return false;

        float tempX = event.getX();
        float tempY = event.getY();

        if(Math.sqrt(Math.pow(tempX - centerX, 2) + Math.pow(tempY - centerY, 2)) > getOuterRadius())//到圆心距离大于半径
            return true;

        return false;

    }


}

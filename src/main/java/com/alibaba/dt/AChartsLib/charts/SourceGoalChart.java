/*
 * A view that draws a fan of quadratic curves from the vertical middle of one side edge to evenly
 * spaced points on the opposite edge. The stroke width of each curve is its data value times
 * maxWidth. setOption sets the direction, colour and width scale. setData stores the values and
 * requests a redraw. The start and end x are recomputed on every draw, so a direction change shows
 * up on the next draw.
 */
package com.alibaba.dt.AChartsLib.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.dt.AChartsLib.options.SourceGoalChartOption;

import java.util.ArrayList;
import java.util.List;

public class SourceGoalChart extends View{

    private Paint mLinePaint;
    private Path path;
    /**
     * When true the curves start at x = 0 and end at the right edge; otherwise they run from the
     * right edge to x = 0.
     */
    public boolean isLeftToRight = false ;
    public String lineColor = "#fef3e9" ;
    /**
     * Stroke width for a data value of 1; a value of 0.5 with the default 20 gives a 10 px stroke.
     */
    public float maxWidth = 20 ;
    private List<Number> mData = new ArrayList<Number>();
    public SourceGoalChart(Context context) {
        this(context, null);
    }

    public SourceGoalChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SourceGoalChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.parseColor(lineColor));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setAntiAlias(true);

        path = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // startY is half the height, so every curve begins at the vertical centre of its start
        // edge.
        startX = isLeftToRight?0:getWidth();
        endX = isLeftToRight?getWidth():0;
        startY = getHeight()/2;
        super.onSizeChanged(w,h,oldw,oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLine(canvas);
        super.onDraw(canvas);
    }

    private void drawLine(Canvas canvas){

        // Zero until setData succeeds; returning here also keeps the division below from using a
        // zero count.
        if(lineSize == 0) return ;
        startX = isLeftToRight?0:getWidth();
        endX = isLeftToRight?getWidth():0;
        // getHeight()/lineSize is integer division before widening: with height 100 and 3 lines
        // the slice is 33, so the curves end at 16.5, 49.5 and 82.5.
        double averageYHeight = getHeight()/lineSize;
        // Colour is parsed again on every draw, so a lineColor set through setOption is applied
        // here.
        mLinePaint.setColor(Color.parseColor(lineColor));
        for (int i = 0; i < lineSize; i++) {
            float endY = (float) ((i + 0.5) * averageYHeight);
            path.moveTo(startX, startY);
            float anchorX = (startX + endX) / 2;
            // This works out to endY, since (s+e)/2 + (e-s)/2 = e; with startY 50 and endY 16.5 it
            // gives 33.25 - 16.75 = 16.5, so the control point sits midway across at the end
            // height.
            float topAnchorY = (float) ((startY + endY) * 0.5 + (endY - startY) * 0.5);
            path.quadTo(anchorX,topAnchorY, endX, endY);
            mLinePaint.setStrokeWidth((float) (maxWidth*mData.get(i).doubleValue()));
            canvas.drawPath(path, mLinePaint);
            // Reset so the next curve's path does not also contain the segments already drawn.
            path.reset();
        }
    }

    private float startX;
    private float endX;
    private float startY;

    private int lineSize ;

    public void setData(List<Number> pData){
        // Null or empty input, or a null first element, is ignored and the previous data is kept;
        // only the first element is checked.
        if(pData == null||pData.size() == 0||pData.get(0)==null) return ;
        // The caller's list itself is kept, not a copy.
        this.mData = pData;
        lineSize = mData.size();
        invalidate();
    }


    public void setOption(SourceGoalChartOption option){
        // Any position other than "left", including null, gives right-to-left curves.
        isLeftToRight = "left".equals(option.position);
        if(option.lineColor != null && !"".equals(option.lineColor))  {
            lineColor = option.lineColor ;
        }

        // A null or zero maxWidth, or a null or empty lineColor above, keeps the current value.
        if(option.maxWidth != null && option.maxWidth != 0) {
            maxWidth = option.maxWidth;
        }
    }



}

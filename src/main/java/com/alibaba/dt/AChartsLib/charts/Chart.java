package com.alibaba.dt.AChartsLib.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.alibaba.dt.AChartsLib.animator.ChartAnimator;
import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.AxisYDataSet;
import com.alibaba.dt.AChartsLib.chartData.entries.ChartEntry;
import com.alibaba.dt.AChartsLib.chartStrategys.ChartStrategy;
import com.alibaba.dt.AChartsLib.config.ChartConfig;
import com.alibaba.dt.AChartsLib.interfaces.OnItemClickedListener;
import com.alibaba.dt.AChartsLib.interfaces.OnItemSelectedListener;
import com.alibaba.dt.AChartsLib.utils.ChartGraphicBuffer;
import com.alibaba.dt.AChartsLib.utils.ChartPalette;
import com.alibaba.dt.AChartsLib.utils.TransformUtil;
import com.alibaba.dt.AChartsLib.utils.ViewportHandler;

import java.util.List;

/**
 * Base of every chart view. It draws through its strategy, hands touches to it, and reports
 * gestures to the listeners with the selected index.
 */
public abstract class Chart extends View {

    protected ChartData mChartData;

    protected ChartConfig mChartConfig = new ChartConfig();

    // Set by each chart's constructor.
    protected ChartStrategy mChartStrategy;

    protected ViewportHandler mViewportHandler = new ViewportHandler();

    protected ChartAnimator mChartAnimator = new ChartAnimator(this);

    protected TransformUtil mTransformUtil = new TransformUtil(this);

    protected ChartPalette mChartPalette = new ChartPalette();

    protected ChartGraphicBuffer mChartGraphicBuffer = new ChartGraphicBuffer();

    private Integer mSelectedIndex;

    // On until a touch; new data turns it on again, so the host can select from outside.
    private boolean isSelectMode = true;

    private boolean isTouchable = true;

    private OnItemSelectedListener mSelectedListener;

    private OnItemClickedListener mItemClickedListener;

    private final GestureDetector mGestureDetector;

    public Chart(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new GestureListener());
    }

    public ChartData getChartData() {
        return mChartData;
    }

    /**
     * New data clears the selection, returns to select mode, resets the decorators and starts the
     * animation when the config asks for it.
     */
    public void setChartData(ChartData chartData) {
        mChartData = chartData;
        mSelectedIndex = null;
        isSelectMode = true;
        if (mChartStrategy != null) {
            mChartStrategy.resetDecorator();
        }
        mChartGraphicBuffer.setIsNeedUpdate(true);
        if (hasData() && mChartConfig.isAnimationOn) {
            mChartAnimator.startAnimation(0, 1);
        }
        invalidate();
    }

    public ChartConfig getChartConfig() {
        return mChartConfig;
    }

    /**
     * Null brings back the default config.
     */
    public void setChartConfig(ChartConfig chartConfig) {
        mChartConfig = chartConfig == null ? new ChartConfig() : chartConfig;
        mChartGraphicBuffer.setIsNeedUpdate(true);
        postInvalidate();
    }

    public ChartStrategy getChartStrategy() {
        return mChartStrategy;
    }

    public ViewportHandler getViewportHandler() {
        return mViewportHandler;
    }

    public ChartAnimator getChartAnimator() {
        return mChartAnimator;
    }

    public TransformUtil getTransformUtil() {
        return mTransformUtil;
    }

    public ChartPalette getChartPalette() {
        return mChartPalette;
    }

    public ChartGraphicBuffer getmChartGraphicBuffer() {
        return mChartGraphicBuffer;
    }

    /**
     * The drawing area, in the same view coordinates as the block offsets.
     */
    public float getContentWidth() {
        return getWidth();
    }

    public float getContentHeight() {
        return getHeight();
    }

    public Integer getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * A changed selection rebuilds the drawing, since the selected node may be drawn into the
     * cached bitmap.
     */
    public void setSelectedIndex(Integer selectedIndex) {
        if (selectedIndex == null ? mSelectedIndex == null : selectedIndex.equals(mSelectedIndex)) {
            return;
        }
        mSelectedIndex = selectedIndex;
        mChartGraphicBuffer.setIsNeedUpdate(true);
        postInvalidate();
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
    }

    public boolean isTouchable() {
        return isTouchable;
    }

    public void setIsTouchable(boolean touchable) {
        isTouchable = touchable;
    }

    public void setSelectedListener(OnItemSelectedListener listener) {
        mSelectedListener = listener;
    }

    public void setItemClickedListener(OnItemClickedListener listener) {
        mItemClickedListener = listener;
    }

    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mChartGraphicBuffer.setIsNeedUpdate(true);
    }

    /**
     * After a draw the graphic buffer is current, so the next draw may reuse the cached bitmap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mChartStrategy == null || !hasData()) {
            return;
        }
        mChartStrategy.draw(canvas);
        mChartGraphicBuffer.setIsNeedUpdate(false);
    }

    /**
     * Touches are ignored while the chart is not touchable (during an animation) or has no data.
     * A selection that a touch changes goes to the selected listener; taps, double taps and long
     * presses go to the clicked listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchable || mChartStrategy == null || !hasData()) {
            return false;
        }
        Integer before = mSelectedIndex;
        mChartStrategy.handleTouchEvent(this, event);
        if (mSelectedIndex != null && !mSelectedIndex.equals(before) && mSelectedListener != null) {
            mSelectedListener.onItemSelected(mSelectedIndex, 0, 0, getSelectedValue());
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private boolean hasData() {
        return mChartData != null && !mChartData.isDataEmpty();
    }

    /**
     * The value at the selected index in the first data set, or null.
     */
    private Float getSelectedValue() {
        List dataSets = mChartData.getYVals();
        if (mSelectedIndex == null || dataSets == null || dataSets.isEmpty()) {
            return null;
        }
        List entries = ((AxisYDataSet) dataSets.get(0)).getYVals();
        if (mSelectedIndex < 0 || mSelectedIndex >= entries.size()) {
            return null;
        }
        Object value = ((ChartEntry) entries.get(mSelectedIndex)).getValue();
        return value instanceof Number ? ((Number) value).floatValue() : null;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mItemClickedListener != null && mSelectedIndex != null) {
                mItemClickedListener.onItemClicked(mSelectedIndex, 0, 0, getSelectedValue());
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mItemClickedListener != null && mSelectedIndex != null) {
                mItemClickedListener.onDoubleClick(mSelectedIndex, 0, 0, getSelectedValue());
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (mItemClickedListener != null && mSelectedIndex != null) {
                mItemClickedListener.onLongPress(mSelectedIndex, 0, 0, getSelectedValue());
            }
        }
    }
}

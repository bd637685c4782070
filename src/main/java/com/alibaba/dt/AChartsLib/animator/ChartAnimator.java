/*
 * Runs one ValueAnimator for a chart and exposes its animated fraction as a 0-to-1 factor. On each
 * frame, axis and polar charts have their graphic buffer marked for update and touch turned off,
 * and the chart is invalidated. End or cancel turns touch back on. Starting a new animation
 * cancels and replaces any running one.
 */
package com.alibaba.dt.AChartsLib.animator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alibaba.dt.AChartsLib.chartData.ChartData;
import com.alibaba.dt.AChartsLib.charts.AxisChart.BaseAxisChart;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.charts.PolarChartBase;

/**
 * Chart动画
 */

public class ChartAnimator implements ValueAnimator.AnimatorUpdateListener,Animator.AnimatorListener{
    //关联图表

    private Chart mChart;
    //动画属性生成
    private ValueAnimator valueAnimator;
    //动画效果因子 0 到 1 的浮点
    private float animationFactor;

    //默认动画时长 毫秒
    private long defaultDuration = 500L;

    //需要“动画前”的图表数据
    private ChartData mOriginChartData = null;

    public ChartAnimator(Chart chart) {
        this.animationFactor = 0;
        this.mChart = chart;
    }

    public ValueAnimator getValueAnimator() {
        return valueAnimator;
    }

    /**
     * Returns 1 whenever no animator exists, both before the first start and after stopAnimation,
     * so callers see a finished state.
     */
    public float getAnimationFactor() {
        if (valueAnimator == null){
            return 1;
        }else {
            return animationFactor;
        }
    }

    /**
     * start and end only set the ofFloat range. onAnimationUpdate stores getAnimatedFraction,
     * which always runs 0 to 1 through the interpolator, whatever values are passed here.
     */
    public void startAnimation(float start,float end){
        if (isAnimationRunning()){stopAnimation();}
        valueAnimator = ValueAnimator.ofFloat(start,end);
        valueAnimator.setDuration(defaultDuration).setStartDelay(0);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        valueAnimator.setRepeatCount(0);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.addUpdateListener(this);
        valueAnimator.addListener(this);
        valueAnimator.start();
    }

    public boolean isAnimationRunning() {
        if (valueAnimator == null){
            return false;
        }else {
            return valueAnimator.isRunning();
        }
    }

    /**
     * Clearing the field after cancel makes isAnimationRunning false and getAnimationFactor return
     * 1.
     */
    public void stopAnimation(){
        if (valueAnimator != null){
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Only BaseAxisChart and PolarChartBase get their buffer flagged and touch disabled, and
        // this repeats on every frame. Other chart types stay touchable during the animation.
        animationFactor = animation.getAnimatedFraction();
        if (mChart instanceof BaseAxisChart){
            ((BaseAxisChart)mChart).getmChartGraphicBuffer().setIsNeedUpdate(true);
            mChart.setIsTouchable(false);
        }
        if (mChart instanceof PolarChartBase){
            ((PolarChartBase)mChart).getmChartGraphicBuffer().setIsNeedUpdate(true);
            mChart.setIsTouchable(false);
        }

        // Below API 16 the flags are still set, but no redraw is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mChart.invalidate();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mChart.setIsTouchable(true);

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        mChart.setIsTouchable(true);

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}

/*
 * Draws a gauge dial as a custom view with a colored ring, major and minor ticks, value labels, a
 * needle, a title and the formatted value. Angles start at the config's startAngle and run over
 * swipeAngle, which is endAngle minus startAngle. Values in [min, max] map linearly onto that
 * sweep, and selectColorByValue and selectColorByAngle pick colors from the colorPositions
 * thresholds so the ring, ticks, labels and needle agree. The geometry (center, radius, ring
 * bounds, needle length) is computed in onSizeChanged and again in setGaugeConfig, and onDraw
 * reads it. setData clamps a new value and either sets it at once or animates it through the
 * public setValue, which redraws on every call.
 */
package com.alibaba.dt.AChartsLib.charts;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.dt.AChartsLib.config.GaugeConfig;
import com.alibaba.dt.AChartsLib.interfaces.ValueFormatter;
import com.alibaba.dt.AChartsLib.utils.DpToPixelUtil;

/**
 * 用于动态展示仪表盘的仪表盘图
 */
public class GaugeChart extends View {

    private static final String TAG = "GaugeView";

    private Paint circlePaint;//弧线画笔
    private Paint splitPaint;//等分线画笔
    private Paint axisPaint;//等分间隔画笔
    private Paint labelPaint;//标签画笔
    private Paint pointerPaint;//指针画笔
    private Paint titlePaint;//标题画笔
    private Paint valuePaint;//数值画笔
    private Rect textBounds = new Rect();

    /**
     * Holds angles, range, colors and sizes; a default instance is created in init and is replaced
     * as a whole by setGaugeConfig.
     */
    private GaugeConfig mGaugeConfig;
    /**
     * Current needle value and the property the animator in setData drives through setValue, so
     * during an animation it passes through values between the old and new targets.
     */
    private float value;
    private ValueFormatter valueFormatter;
    private ValueFormatter labelFormatter;

    private Path pointerPath;

    private float centerX;
    private float centerY;
    private float radius;
    private float pointLength;
    /**
     * Sweep in degrees from startAngle to endAngle; it must be recomputed whenever the config
     * changes, as setGaugeConfig does.
     */
    private float swipeAngle;
    private RectF rectF;
    /**
     * Text drawn below the center; setData formats it from the value as passed in, before
     * clamping.
     */
    private String showValue;

    public GaugeChart(Context context) {
        this(context, null);
    }

    public GaugeChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GaugeChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mGaugeConfig = new GaugeConfig();
        pointerPath = new Path();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);

        splitPaint = new Paint();
        splitPaint.setAntiAlias(true);

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(Color.BLACK);
        pointerPaint.setStyle(Paint.Style.FILL);

        titlePaint = new Paint();
        titlePaint.setColor(Color.BLACK);
        titlePaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setColor(Color.BLACK);
        valuePaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);

        valueFormatter = new ValueFormatter(null, 2);
        labelFormatter = new ValueFormatter(null, 2);

        // Derived from the default config so the view can draw before any setGaugeConfig call.
        swipeAngle = mGaugeConfig.endAngle - mGaugeConfig.startAngle;
        value = mGaugeConfig.value.floatValue();
        showValue = valueFormatter.formatter(String.valueOf(value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // EXACTLY takes the given size, AT_MOST (wrap_content) caps it at 900 px, and an
        // unspecified mode uses 900 px; e.g. AT_MOST 600 gives 600 and AT_MOST 1200 gives 900.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        }else{
            if (widthMode == MeasureSpec.AT_MOST) {
                //wrap_content
                width = Math.min(900, widthSize);
            }else{
                width = 900;
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }else{
            if (heightMode == MeasureSpec.AT_MOST) {
                //wrap_content
                height = Math.min(900, heightSize);
            }else{
                height = 900;
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The offsets are percentages of half the size: width 900 and centerOffsetX 10 give 450 *
        // 1.1 = 495. The radius is the smaller half-size times radiusFactor, so 900 x 600 with
        // factor 0.8 gives 300 * 0.8 = 240 and a needle length of 168.
        centerX = getWidth() / 2 * (mGaugeConfig.centerOffsetX / 100f + 1);
        centerY = getHeight() / 2 * (mGaugeConfig.centerOffsetY / 100f + 1);
        radius = (float) (Math.min(getWidth() / 2, getHeight() / 2) * mGaugeConfig.radiusFactor);
        rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        pointLength = (float) (radius * 0.7);
        
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The call order sets the stacking: ring first, then ticks and labels over it, the needle
        // over those, and the title and value text last.
        drawCicle(canvas);
        drawSplite(canvas);
        drawAxis(canvas);
        drawLabel(canvas);
        drawPointer(canvas);
        titlePaint.setTextSize(DpToPixelUtil.dpToPx(getContext(), mGaugeConfig.titleFontSize));
        // Title offsets are multiples of the radius from the center, and half the text width is
        // subtracted so the text is centered on that point.
        canvas.drawText(
                mGaugeConfig.title,
                centerX + radius * mGaugeConfig.titleOffsetX -titlePaint.measureText(mGaugeConfig.title) / 2,
                centerY + radius * mGaugeConfig.titleOffsetY, titlePaint);

        valuePaint.setTextSize(DpToPixelUtil.dpToPx(getContext(), mGaugeConfig.valueFontSize));
        // The value text sits radius / 1.7 below the center (about 141 px for radius 240) and is
        // centered horizontally.
        canvas.drawText(showValue, centerX - valuePaint.measureText(showValue) / 2, (float) (centerY + radius / 1.7), valuePaint);
        super.onDraw(canvas);
    }

    private void drawCicle(Canvas canvas){
        circlePaint.setStrokeWidth(DpToPixelUtil.dpToPx(getContext(), mGaugeConfig.circleWidth));
        int positionLength = mGaugeConfig.colorPositions.length;
        int colorLength = mGaugeConfig.colors.length;

        // With no color positions, the whole sweep is drawn as one arc in the default color.
        if (positionLength == 0) {
            circlePaint.setColor(GaugeConfig.DEFAULT_CIRCLE_COLOR);
            canvas.drawArc(rectF, mGaugeConfig.startAngle, swipeAngle, false, circlePaint);
        }else{
            float lastAngle = mGaugeConfig.startAngle;
            float currentAngle = (float) (mGaugeConfig.startAngle * ((mGaugeConfig.colorPositions[0]) / (mGaugeConfig.max - mGaugeConfig.min)));
            int i = 0;
            for (; i < positionLength; i++) {
                // Band i runs from the previous position (min for the first) to its own, converted
                // to degrees over the range max - min, from min at the start angle. Example: start
                // 135, sweep 270, min 0, max 100 and positions {30, 70} give arcs 135 + 81 and
                // 216 + 108.
                currentAngle = (float) (swipeAngle * (((mGaugeConfig.colorPositions[i]) - (i > 0 ? mGaugeConfig.colorPositions[i - 1] : mGaugeConfig.min)) / (mGaugeConfig.max - mGaugeConfig.min)));
                lastAngle = (float) (mGaugeConfig.startAngle + (swipeAngle) * ((i > 0 ? mGaugeConfig.colorPositions[i - 1] : mGaugeConfig.min) - mGaugeConfig.min) / (mGaugeConfig.max - mGaugeConfig.min));
                circlePaint.setColor(i < colorLength ? mGaugeConfig.colors[i] : GaugeConfig.DEFAULT_CIRCLE_COLOR);
                canvas.drawArc(rectF, lastAngle, currentAngle, false, circlePaint);
            }

            // After the loop, lastAngle is the start of the last band, and adding its sweep gives
            // that band's end. Any remainder up to endAngle gets the color after the last
            // position: in the example above the last band ends at 324, so 324 to 405 (sweep 81)
            // is drawn with colors[2] if it exists, else the default.
            lastAngle += currentAngle;
            if(lastAngle != mGaugeConfig.endAngle){
                circlePaint.setColor(i < colorLength ? mGaugeConfig.colors[i] : GaugeConfig.DEFAULT_CIRCLE_COLOR);
                canvas.drawArc(rectF, lastAngle, mGaugeConfig.endAngle - lastAngle, false, circlePaint);
            }
        }
    }

    private void drawSplite(Canvas canvas){
        float splitLength = DpToPixelUtil.dpToPx(getContext(), mGaugeConfig.splitLength);
        // Major ticks: splitNumber intervals over the whole sweep, giving splitNumber + 1 lines
        // including both ends.
        drawSegment(canvas, mGaugeConfig.startAngle, swipeAngle, splitLength, mGaugeConfig.splitNumber, true);
    }

    private void drawAxis(Canvas canvas){
        int splitNumber = mGaugeConfig.splitNumber;
        float splitAngle = swipeAngle / splitNumber;
        float axisLength = DpToPixelUtil.dpToPx(getContext(), mGaugeConfig.axisLength);

        // Minor ticks: each of the splitNumber intervals is cut into axisNumber parts, so the
        // first and last tick of each interval fall on major tick angles.
        for (int i = 0; i < splitNumber; i++) {
            float startAngle = mGaugeConfig.startAngle + i * splitAngle;
            drawSegment(canvas, startAngle, splitAngle, axisLength, mGaugeConfig.axisNumber, false);
        }
    }

    // 从圆弧外缘向内画 number + 1 条等角度间隔的刻度线
    private void drawSegment(Canvas canvas, float startAngle, float swipeAngle, float length, int number, boolean isSplit){
        // Ticks start at the ring's outer edge, because the stroke is centered on the radius and
        // reaches half its width outward, and they run inward by length.
        float baseRadius = radius + DpToPixelUtil.dpToPx(getContext(), mGaugeConfig.circleWidth / 2f);
        // Example: startAngle 135, sweep 54 and number 5 place ticks at 135, 145.8, 156.6, 167.4,
        // 178.2 and 189, six in all.
        float deltaAngle = swipeAngle / number;
        for(int i = 0; i <= number; i++) {
            double angle = startAngle + i * deltaAngle;
            double tempAngle = Math.toRadians(angle);
            float startX = (float) (centerX + baseRadius * Math.cos(tempAngle));
            float startY = (float) (centerY + baseRadius * Math.sin(tempAngle));
            float stopX = (float) (centerX + (baseRadius - length) * Math.cos(tempAngle));
            float stopY = (float) (centerY + (baseRadius - length) * Math.sin(tempAngle));
            // Each tick takes either the band color at its angle via selectColorByAngle or the one
            // configured color.
            if(isSplit){
                splitPaint.setStrokeWidth(DpToPixelUtil.dpToPx(getContext(), (int) mGaugeConfig.splitWidth));
                splitPaint.setColor(mGaugeConfig.isSplitColorAuto ? selectColorByAngle(angle): mGaugeConfig.splitColor);
                canvas.drawLine(startX, startY, stopX, stopY, splitPaint);
            }else{
                axisPaint.setStrokeWidth(DpToPixelUtil.dpToPx(getContext(), (int) mGaugeConfig.axisWidth));
                axisPaint.setColor(mGaugeConfig.isAxisColorAuto ? selectColorByAngle(angle): mGaugeConfig.axisColor);
                canvas.drawLine(startX, startY, stopX, stopY, axisPaint);
            }
        }
    }

    private void drawLabel(Canvas canvas){
        int number = mGaugeConfig.splitNumber;
        // Labels mark the same splitNumber + 1 angles as the major ticks: min 0, max 100 and
        // splitNumber 5 give 0, 20, 40, 60, 80 and 100.
        double labelStep = (mGaugeConfig.max - mGaugeConfig.min) / number;
        // Labels sit inside the ring, at the radius minus the full ring width minus labelOffset.
        float labelLength = radius - DpToPixelUtil.dpToPx(getContext(), mGaugeConfig.circleWidth)
                            - DpToPixelUtil.dpToPx(getContext(), mGaugeConfig.labelOffset);
        labelPaint.setTextSize(DpToPixelUtil.dpToPx(getContext(), mGaugeConfig.labelFontSize));

        for(int i = 0; i <= number; i++) {
            double value = i * labelStep + mGaugeConfig.min;
            String valueStr = labelFormatter.formatter(String.valueOf(value));
            labelPaint.getTextBounds(valueStr, 0, valueStr.length(), textBounds);
            double tempAngle = Math.toRadians(mGaugeConfig.startAngle + i * (swipeAngle / mGaugeConfig.splitNumber ));
            // Half the measured text width is subtracted and half its height is added to the
            // baseline, so each label is centered on its computed point.
            float startX = (float) (centerX + labelLength * Math.cos(tempAngle)) - textBounds.width()/2;
            float startY = (float) (centerY + labelLength * Math.sin(tempAngle) + textBounds.height()/2);
            labelPaint.setColor(selectColorByValue(value));
            canvas.drawText(valueStr, startX, startY, labelPaint);
        }
    }

    private void drawPointer(Canvas canvas){
        // The value maps linearly to an angle: start 135, sweep 270, min 0, max 100 and value 50
        // give 270 degrees.
        double tempAngle = Math.toRadians(mGaugeConfig.startAngle + (value - mGaugeConfig.min) / (mGaugeConfig.max - mGaugeConfig.min) * (swipeAngle));
        // The needle is a four-point shape: a tail 30 px behind the center, two side points 20 px
        // out perpendicular to the direction, and the tip pointLength ahead. At angle 0 the points
        // are (cx-30, cy), (cx, cy+20), (cx+pointLength, cy) and (cx, cy-20).
        pointerPath.reset();
        pointerPath.moveTo(
                (float) (centerX - 30 * Math.cos(tempAngle)),
                (float) (centerY - 30 * Math.sin(tempAngle)));
        pointerPath.lineTo(
                (float) (centerX - 20 * Math.sin(tempAngle)),
                (float) (centerY + 20 * Math.cos(tempAngle)));
        pointerPath.lineTo(
                (float) (centerX + pointLength * Math.cos(tempAngle)),
                (float) (centerY + pointLength * Math.sin(tempAngle)));
        pointerPath.lineTo(
                (float) (centerX + 20 * Math.sin(tempAngle)),
                (float) (centerY - 20 * Math.cos(tempAngle)));
        pointerPath.close();

        pointerPaint.setColor(selectColorByValue(value));
        canvas.drawPath(pointerPath, pointerPaint);
    }

    /**
     * Returns colors[i] for the first threshold colorPositions[i] that the value does not exceed.
     * Above every threshold it uses the color after the last one, or the default when colors has
     * no such entry. With positions {30, 70} and three colors, 30 picks colors[0], 50 picks
     * colors[1] and 90 picks colors[2].
     */
    public int selectColorByValue(Number value){
        int i = 0;
        int colorLength = mGaugeConfig.colorPositions.length;
        while (i < colorLength) {
            if(value.doubleValue() <= mGaugeConfig.colorPositions[i]){
                return mGaugeConfig.colors[i];
            }
            i++;
        }

        return i < mGaugeConfig.colors.length ? mGaugeConfig.colors[i] : GaugeConfig.DEFAULT_CIRCLE_COLOR;
    }

    /**
     * Same lookup as selectColorByValue after turning an angle back into a value. Start 135, sweep
     * 270, min 0 and max 100 map 216 degrees to 30.
     */
    public int selectColorByAngle(double value){
        int i = 0;
        int colorLength = mGaugeConfig.colorPositions.length;
        while (i < colorLength) {
            if((value - mGaugeConfig.startAngle)/ (swipeAngle) * (mGaugeConfig.max - mGaugeConfig.min) + mGaugeConfig.min <= mGaugeConfig.colorPositions[i]){
                return mGaugeConfig.colors[i];
            }
            i++;
        }

        return i < mGaugeConfig.colors.length ? mGaugeConfig.colors[i] : GaugeConfig.DEFAULT_CIRCLE_COLOR;
    }

    /**
     * Animates by default.
     */
    public void setData(Number value){
        setData(value,true);
    }

    public void setData(Number value, boolean animate){
        // The color and text come from the value as given, so an out-of-range value is shown as
        // entered while the needle stops at min or max.
        valuePaint.setColor(selectColorByValue(value));
        showValue = valueFormatter.formatter(String.valueOf(value));

        if (value.doubleValue() < mGaugeConfig.min) {
            value = (float) mGaugeConfig.min;
        }

        if (value.doubleValue() > mGaugeConfig.max) {
            value = (float) mGaugeConfig.max;
        }

        if(animate){
            // ObjectAnimator finds the public setValue(float) by the property name "value" and
            // calls it every frame for 400 ms, moving from the current needle value to the clamped
            // target.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this,"value",this.value,value.floatValue());
            objectAnimator.setDuration(400);
            objectAnimator.start();
        }else{
            setValue(value.floatValue());
        }
    }

    /**
     * Also the animator's setter; each call triggers a redraw.
     */
    public void setValue(float value){
        this.value = value;
        invalidate();
    }

    /**
     * Affects showValue only from the next setData call; the current text is not reformatted.
     */
    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * drawLabel uses this on every pass, so the change shows at the next redraw.
     */
    public void setLabelFormatter(ValueFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;
    }

    /**
     * Recomputes the same geometry as onSizeChanged so a config set after layout takes effect at
     * once; before layout the sizes are zero, and onSizeChanged fills them in later.
     */
    public void setGaugeConfig(GaugeConfig gaugeConfig){
        this.mGaugeConfig = gaugeConfig;
        centerX = getWidth() / 2 * (mGaugeConfig.centerOffsetX / 100f + 1);
        centerY = getHeight() / 2 * (mGaugeConfig.centerOffsetY / 100f + 1);
        radius = (float) (Math.min(getWidth() / 2, getHeight() / 2) * mGaugeConfig.radiusFactor);
        rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        pointLength = (float) (radius * 0.7);
        swipeAngle = mGaugeConfig.endAngle - mGaugeConfig.startAngle;
        invalidate();
    }
}

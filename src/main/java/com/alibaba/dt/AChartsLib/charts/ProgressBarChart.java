/*
 * Draws a rounded progress bar, horizontal or vertical, with an optional border, background,
 * gradient fill and percentage text. setPercent clamps the fraction to [0, 1] and redraws, and
 * setConfig swaps in a Config built through its Builder. onDraw shifts the canvas past the
 * padding, stores the inner size in mWidth and mHeight and sets rectF to the whole area. It then
 * calls drawBackground, drawRoundFillColor and drawText in that order. These helpers read those
 * fields and reuse rectF, so they depend on being called from onDraw.
 */
package com.alibaba.dt.AChartsLib.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBarChart extends View{
    /**
     * Fraction from 0 to 1, kept in range by setPercent.
     */
    private float percent;
    private Paint fillPaint;
    private Paint backgroundPaint;

    //文字画笔
    private Paint mTextPaint;
    //绘制文字
    private String mCurrentDrawText;
    //绘制区域宽高
    private int mWidth,mHeight;

    /**
     * Shared by every draw step instead of being allocated per frame; each step overwrites it.
     */
    private final RectF rectF = new RectF();

    private Config mConfig;

    /**
     * Replaces all settings at once and redraws; a null config makes onDraw draw nothing.
     */
    public void setConfig(Config config){
        mConfig = config;
        invalidate();
    }

    public ProgressBarChart(Context context) {
        super(context);
        init(context,null);
    }

    public ProgressBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public Config getConfig() {
        return mConfig;
    }

    private void init(Context context,AttributeSet attrs) {
        if (context == null) {
            return;
        }

        // Starts with an all-default Config: zero colors and sizes, no text, horizontal.
        mConfig = new Config.Builder().build();

        // 填充物画笔初始化
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        // 背景画笔初始化
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        //文字字体
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        // Clamps the input, so 1.3 becomes 1.0 and -0.2 becomes 0, and redraws only when the
        // stored value actually changes.
        percent = Math.max(0.0f, Math.min(1.0f, percent));
        if (this.percent != percent) {
            this.percent = percent;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContext() == null || mConfig == null) {
            return;
        }

        // Saved so that the padding translation is undone by the restore at the end.
        canvas.save();
        // Bar, border and text are drawn from (0, 0) of the area inside the padding.
        canvas.translate(getPaddingLeft(), getPaddingTop());

        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Half the bar's thickness, so the rounded ends are full semicircles: a horizontal bar of
        // 400 x 40 gets radius 20.
        float branchRadius = mConfig.isVertical ? width/2.0f : height/2.0f;
        // 文字
        mWidth = width;
        mHeight = height;
        // 设置绘制区域
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = width;
        rectF.bottom = height;

        // This solid color is the fill when no gradient is set. The border drawn next relies on
        // rectF still spanning the whole area as set just above.
        fillPaint.setColor(mConfig.fillColor);

        // 背景绘制的圆角和颜色, 不需要就使用drawRoundRect
        drawBackground(canvas, branchRadius);

        // 设置color渐变
        if (mConfig.startColor != 0 || mConfig.endColor != 0) {
            // The gradient is applied only when at least one end color is set, and an end left
            // unset (0) takes fillColor. It spans the whole bar diagonally, not just the filled part.
            LinearGradient mLinearGradient = new LinearGradient(0, 0, width, height, new int[] {
                    mConfig.startColor != 0 ? mConfig.startColor : mConfig.fillColor,
                    mConfig.endColor != 0 ? mConfig.endColor : mConfig.fillColor},
                    null, Shader.TileMode.CLAMP);
            fillPaint.setShader(mLinearGradient);
        } else {
            fillPaint.setShader(null);
        }

        // The fill is drawn over the background, and the text over the fill.
        drawRoundFillColor(canvas, branchRadius);

        // 绘制文字
        drawText(canvas);

        canvas.restore();

    }

    private void drawText(Canvas canvas) {
        // Nothing is drawn unless isShowText is set, which defaults to false in the Builder.
        if (!mConfig.isShowText) {
            return;
        }
        // Recomputes the inner size and resets rectF to the whole area; the text position itself
        // uses mWidth and mHeight set in onDraw.
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // 设置绘制区域
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = width;
        rectF.bottom = height;

        // The text reads like 45.60% for percent 0.456: percent times 100 with two decimals.
        mTextPaint.setTextSize(mConfig.textSize);
        mTextPaint.setColor(mConfig.textColor);

        //封装要描述的文字
        mCurrentDrawText = String.format("%.2f", percent * 100) + "%";

        //计算文字长度
        float mTextWidth = mTextPaint.measureText(mCurrentDrawText);

        //绘制字体基线
        int baselineY = (int) ((mHeight / 2f) - ((mTextPaint.descent() + mTextPaint.ascent()) / 2));

        //绘制字体开始的X座标
        float x = mWidth / 2 - mTextWidth / 2;

        // The baseline is the middle height minus half of descent plus ascent. Because ascent is
        // negative, this lowers the baseline until the glyphs' vertical middle sits on the bar's
        // middle. x centers the text width on the bar.
        canvas.drawText(mCurrentDrawText, x, baselineY, mTextPaint);
    }

    private void drawRoundFillColor(Canvas canvas, float branchRadius) {
        // 填充物圆角和偏移值的绘制, 水平方向
        if (!mConfig.isVertical) {
            // Horizontal: the fill grows from a pill 2 * branchRadius wide at 0 to the inner edge
            // of the border at 1. Width 400, stroke 2 and radius 20 give a span of 400 - 44 = 356,
            // so the right edge is 42 at 0, 220 at 0.5 and 398 at 1.
            float mValuesSpanWidth = mWidth - (mConfig.strokeWidth + branchRadius) * 2;
            // When the span would be negative, 2 * branchRadius is used as the span instead.
            if (mValuesSpanWidth < 0) {
                mValuesSpanWidth = branchRadius * 2;
            }
            float rightRound = mValuesSpanWidth * percent + 2 * branchRadius + mConfig.strokeWidth;
            rectF.set(mConfig.strokeWidth, mConfig.strokeWidth, rightRound, mHeight - mConfig.strokeWidth);
            canvas.drawRoundRect(rectF, branchRadius, branchRadius, fillPaint);
        } else {
            // 填充物圆角和偏移值的绘制, 竖直方向
            float mValuesSpanWidth = mHeight - (mConfig.strokeWidth + branchRadius) * 2;
            if (mValuesSpanWidth < 0) {
                mValuesSpanWidth = branchRadius * 2;
            }
            // percent为1时，rectF的height需要满值即可
            float top = mConfig.strokeWidth + mValuesSpanWidth * (1.0f - percent);
            rectF.set(mConfig.strokeWidth, top, mWidth - mConfig.strokeWidth, mHeight - mConfig.strokeWidth);
            canvas.drawRoundRect(rectF, branchRadius, branchRadius, fillPaint);
        }
    }

    private void drawBackground(Canvas canvas, float branchRadius) {
        // 先绘制背景圆, 绘制边界的圆角和颜色
        if (mConfig.strokeWidth > 0) {
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(mConfig.strokeColor);
            canvas.drawRoundRect(rectF, branchRadius, branchRadius, backgroundPaint);
        }
        if (mConfig.backgroundColor != 0) {
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(mConfig.backgroundColor);
            rectF.set(mConfig.strokeWidth, mConfig.strokeWidth, mWidth - mConfig.strokeWidth, mHeight
                    - mConfig.strokeWidth);
            canvas.drawRoundRect(rectF, branchRadius, branchRadius, backgroundPaint);
        }
    }

    /**
     * Settings read directly by the outer view. A value of 0 means unset for backgroundColor,
     * startColor and endColor, and a strokeWidth of 0 means no border.
     */
    public static class Config {
        private int fillColor;//进度的前景色
        private int backgroundColor;//进度条的背景色
        private int textSize;//文本标识字体大小
        private int textColor;//文本标识字体颜色
        private int startColor;//进度条颜色渐变起始颜色，不填默认fillColor
        private int endColor;//进度条颜色渐变结束颜色，不填默认fillColor
        private boolean isShowText;//是否显示文本标识
        private boolean isVertical;//是否是竖直方向显示
        private int strokeWidth;//进度条边界宽度
        private int strokeColor;//进度条边界颜色

        private Config(Builder builder) {
            fillColor = builder.fillColor;
            backgroundColor = builder.backgroundColor;
            textSize = builder.textSize;
            textColor = builder.textColor;
            startColor = builder.startColor;
            endColor = builder.endColor;
            isShowText = builder.isShowText;
            isVertical = builder.isVertical;
            strokeWidth = builder.strokeWidth;
            strokeColor = builder.strokeColor;
        }

        /**
         * Each setter returns the builder for chaining; unset fields stay 0 or false.
         */
        public static final class Builder {
            private int fillColor = 0;
            private int backgroundColor = 0;
            private int textSize = 0;
            private int textColor = 0;
            private int startColor = 0;
            private int endColor = 0;
            private boolean isShowText;
            private boolean isVertical = false;
            private int strokeWidth = 0;
            private int strokeColor = 0;

            public Builder() {
            }

            public Builder fillColor(int val) {
                fillColor = val;
                return this;
            }

            public Builder backgroundColor(int val) {
                backgroundColor = val;
                return this;
            }

            public Builder textSize(int val) {
                textSize = val;
                return this;
            }

            public Builder textColor(int val) {
                textColor = val;
                return this;
            }

            public Builder startColor(int val) {
                startColor = val;
                return this;
            }

            public Builder endColor(int val) {
                endColor = val;
                return this;
            }

            public Builder isShowText(boolean val) {
                isShowText = val;
                return this;
            }

            public Builder isVertical(boolean val) {
                isVertical = val;
                return this;
            }

            public Builder strokeWidth(int val) {
                strokeWidth = val;
                return this;
            }

            public Builder strokeColor(int val) {
                strokeColor = val;
                return this;
            }

            /**
             * Copies the builder's current values into a new Config, so later builder changes do
             * not alter configs already built.
             */
            public Config build() {
                return new Config(this);
            }
        }
    }
}

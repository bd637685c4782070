package com.alibaba.dt.AChartsLib.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The box a text takes when drawn with the paint at (x, y) with the given alignment, grown by a
 * padding on each side.
 */
public class TextBoundingRectF {

    public static RectF getBoundingRectF(Paint paint, String text, float x, float y, Paint.Align align,
                                         float paddingX, float paddingY) {
        float width = paint.measureText(text);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float left;
        if (align == Paint.Align.LEFT) {
            left = x;
        } else if (align == Paint.Align.RIGHT) {
            left = x - width;
        } else {
            left = x - width / 2;
        }
        return new RectF(left - paddingX, y + fontMetrics.ascent - paddingY,
                left + width + paddingX, y + fontMetrics.descent + paddingY);
    }

    public static Rect getBoundingRect(Paint paint, String text, int x, int y, Paint.Align align,
                                       int paddingX, int paddingY) {
        Rect rect = new Rect();
        getBoundingRectF(paint, text, x, y, align, paddingX, paddingY).roundOut(rect);
        return rect;
    }
}

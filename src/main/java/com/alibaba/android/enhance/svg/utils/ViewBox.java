/*
 * Maps a source viewBox rectangle onto a destination rectangle as an android Matrix, using an
 * SVG-style align keyword and a meet/slice/none mode. parseMeetOrSlice turns the mode keyword into
 * one of three int constants, and getTransform takes that constant with the align string.
 * getTransform works out a scale per axis and a translation, then builds a matrix that scales
 * points first and offsets them after.
 */
package com.alibaba.android.enhance.svg.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;

/**
 * ViewBox. Implement ViewBox Transform.
 */
public class ViewBox {
    public static final int MOS_MEET = 0;
    public static final int MOS_SLICE = 1;
    public static final int MOS_NONE = 2;

    /**
     * Null, empty or unrecognised strings all give MOS_MEET, so only "slice" and "none" move away
     * from the default.
     */
    public static int parseMeetOrSlice(String meetOrSlice) {
        if (TextUtils.isEmpty(meetOrSlice)) {
            return MOS_MEET;
        }
        if ("meet".equals(meetOrSlice)) {
            return MOS_MEET;
        }
        if ("slice".equals(meetOrSlice)) {
            return MOS_SLICE;
        }
        if ("none".equals(meetOrSlice)) {
            return MOS_NONE;
        }
        return MOS_MEET;
    }

    /**
     * The source rect needs a nonzero width and height, because they are the divisors of the two
     * ratios.
     */
    public static Matrix getTransform(RectF srcViewBox,
                                      RectF dstViewBox,
                                      String alignRatio, int meetOrSlice) {

        double vbx = srcViewBox.left;
        double vby = srcViewBox.top;
        double vbw = srcViewBox.width();
        double vbh = srcViewBox.height();
        double vx = dstViewBox.left;
        double vy = dstViewBox.top;
        double vw = dstViewBox.width();
        double vh = dstViewBox.height();

        double ratioW = vw / vbw;
        double ratioH = vh / vbh;

        double ratio;
        double dx, dy;

        // In this mode the smaller ratio is used on both axes. When it is above 1, the leftover
        // space is measured in source units (destination size divided by ratio) instead of
        // destination units.
        if (meetOrSlice == MOS_NONE) {
            ratio = Math.min(ratioW, ratioH);
            dx = vx - vbx * ratio;
            dy = vy - vby * ratio;
            if (ratio > 1) {
                dx = (dx - (vw / ratio - vbw) / 2.0);
                dy = (dy - (vh / ratio - vbh) / 2.0);
            } else {
                dx = (dx - (vw - vbw * ratio) / 2.0);
                dy = (dy - (vh - vbh * ratio) / 2.0);
            }
            ratioW = ratio;
            ratioH = ratio;
        } else {
            // With align "none", neither branch runs, so each axis keeps its own ratio and the
            // content stretches. Example: a 100x50 source into 200x200 with "xMidYMid" meet gives
            // ratio min(2,4)=2, dx=(200-100*2)/2=0 and dy=(200-50*2)/2=50.
            if (!alignRatio.equals("none") && meetOrSlice == MOS_MEET) {
                // meet
                ratio = Math.min(ratioW, ratioH);
                ratioW = ratio;
                ratioH = ratio;
            } else if (!alignRatio.equals("none") && meetOrSlice == MOS_SLICE) {
                // slice
                ratio = Math.max(ratioW, ratioH);
                ratioW = ratio;
                ratioH = ratio;
            }
            dx = vx - vbx * ratioW;
            dy = vy - vby * ratioH;
            // Keywords are matched with contains and are case-sensitive, so "xMidYMax" hits both
            // xMid and YMax, while "ymid" matches nothing and stays aligned to the minimum edge.
            if (alignRatio.contains("xMid")) {
                dx += (vw - vbw * ratioW) / 2.0;
            }
            if (alignRatio.contains("xMax")) {
                dx += (vw - vbw * ratioW);
            }
            if (alignRatio.contains("YMid")) {
                dy += (vh - vbh * ratioH) / 2.0;
            }
            if (alignRatio.contains("YMax")) {
                dy += (vh - vbh * ratioH);
            }
        }

        Matrix matrix = new Matrix();
        // postTranslate followed by preScale gives translate(scale(p)), so the ratios apply before
        // the dx/dy offset.
        matrix.postTranslate((float) dx, (float) dy);
        matrix.preScale((float) ratioW, (float) ratioH);
        return matrix;
    }
}

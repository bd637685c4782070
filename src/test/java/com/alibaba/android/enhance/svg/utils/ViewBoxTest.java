/*
 * Checks how ViewBox maps a viewBox rectangle onto a viewport as a Matrix. One test paints through
 * the matrix into a bitmap and reads pixels back. Others compare the matrix's scale and
 * translation entries through assertTransform, and one pins how the meet-or-slice word is parsed.
 * Robolectric runs with native graphics so that Bitmap and Canvas really draw.
 */
package com.alibaba.android.enhance.svg.utils;

import static com.alibaba.android.enhance.svg.utils.ViewBox.MOS_MEET;
import static com.alibaba.android.enhance.svg.utils.ViewBox.MOS_NONE;
import static com.alibaba.android.enhance.svg.utils.ViewBox.MOS_SLICE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewBoxTest {

    @Test
    public void meetCentresTheViewBoxContentInTheViewport() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Worked example: a 100×100 viewBox into a 200×100 viewport gives ratios 2 and 1. Meet
        // takes 1, so the content stays 100 wide, and xMid shifts it by (200−100)/2 = 50, covering
        // x 50 to 150.
        canvas.concat(ViewBox.getTransform(new RectF(0, 0, 100, 100), new RectF(0, 0, 200, 100),
                "xMidYMid", ViewBox.parseMeetOrSlice("meet")));
        // The clip comes after concat, so it is in viewBox units and maps to the square at
        // 50..150.
        canvas.clipRect(0, 0, 100, 100);
        canvas.drawColor(Color.RED);

        // x 45 and 155 lie outside 50..150 and stay transparent (0); x 55 and 145 lie inside and
        // are red.
        assertEquals(0, bitmap.getPixel(45, 50));
        assertEquals(Color.RED, bitmap.getPixel(55, 50));
        assertEquals(Color.RED, bitmap.getPixel(145, 50));
        assertEquals(0, bitmap.getPixel(155, 50));
    }

    @Test
    public void parseMeetOrSliceFallsBackToMeet() {
        assertEquals(MOS_MEET, ViewBox.parseMeetOrSlice(null));
        assertEquals(MOS_MEET, ViewBox.parseMeetOrSlice(""));
        // Matching is case-sensitive: "Slice" is not "slice".
        assertEquals(MOS_MEET, ViewBox.parseMeetOrSlice("Slice"));
        assertEquals(MOS_SLICE, ViewBox.parseMeetOrSlice("slice"));
        assertEquals(MOS_NONE, ViewBox.parseMeetOrSlice("none"));
    }

    @Test
    public void meetSliceAndNoneScaleAndAlignTokensShift() {
        RectF src = new RectF(10, 0, 110, 100);
        RectF wide = new RectF(0, 0, 200, 100);
        RectF square = new RectF(0, 0, 100, 100);
        // meet takes the smaller ratio, slice the larger; align "none" stretches each axis.
        assertTransform(1, 1, 40, 0, ViewBox.getTransform(src, wide, "xMidYMid", MOS_MEET));
        // Slice uses scale 2. xMin gives tx = −10·2 = −20, and YMid gives ty = (100−200)/2 = −50.
        assertTransform(2, 2, -20, -50, ViewBox.getTransform(src, wide, "xMinYMid", MOS_SLICE));
        // none scales each axis by its own ratio, 2 and 1, and the x shift is −10·2 = −20.
        assertTransform(2, 1, -20, 0, ViewBox.getTransform(src, wide, "none", MOS_MEET));
        // xMax and YMax push the content to the far edge; tokens are case-sensitive.
        assertTransform(2, 2, 100, 0,
                ViewBox.getTransform(square, new RectF(0, 0, 300, 200), "xMaxYMin", MOS_MEET));
        // A square into 200×300 takes scale 2, making it 200×200, and YMax pushes it down by
        // 300−200 = 100.
        assertTransform(2, 2, 0, 100,
                ViewBox.getTransform(square, new RectF(0, 0, 200, 300), "xMinYMax", MOS_MEET));
        // "ymax" is not recognised, so the y offset stays 0, as for YMin.
        assertTransform(2, 2, 0, 0,
                ViewBox.getTransform(square, new RectF(0, 0, 200, 300), "xMinymax", MOS_MEET));
        // MOS_NONE scales uniformly by the smaller ratio and does not read the align string.
        float[] v = new float[9];
        // The ratios are 2 and 1, so the smaller one, 1, applies to both axes.
        ViewBox.getTransform(src, wide, null, MOS_NONE).getValues(v);
        assertEquals(1f, v[Matrix.MSCALE_X], 1e-4f);
        assertEquals(1f, v[Matrix.MSCALE_Y], 1e-4f);
    }

    @Test(expected = NullPointerException.class)
    public void meetNeedsAnAlignString() {
        ViewBox.getTransform(new RectF(0, 0, 1, 1), new RectF(0, 0, 2, 2), null, MOS_MEET);
    }

    /**
     * Only the scale and translation entries are compared, within 1e-4, so skew and perspective
     * entries go unchecked.
     */
    private static void assertTransform(float sx, float sy, float tx, float ty, Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        assertArrayEquals(new float[] {sx, sy, tx, ty}, new float[] {v[Matrix.MSCALE_X],
                v[Matrix.MSCALE_Y], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]}, 1e-4f);
    }
}

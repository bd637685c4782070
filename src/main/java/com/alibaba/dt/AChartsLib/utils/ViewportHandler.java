package com.alibaba.dt.AChartsLib.utils;

import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;

/**
 * The space reserved at each edge of the chart by block decorators. A draw pass saves the resting
 * offsets, lets the decorators add their blocks, then restores them.
 */
public class ViewportHandler {

    private float blockStartLeft;
    private float blockStartTop;
    private float blockStartRight;
    private float blockStartBottom;

    private float[] mSavedStates;

    // The block each decorator reserved in the current pass.
    private final Map<Object, RectF> mPassBlocks = new HashMap<>();

    public float getBlockStartLeft() {
        return blockStartLeft;
    }

    public float getBlockStartTop() {
        return blockStartTop;
    }

    public float getBlockStartRight() {
        return blockStartRight;
    }

    public float getBlockStartBottom() {
        return blockStartBottom;
    }

    private void addBlock(float left, float top, float right, float bottom) {
        blockStartLeft += left;
        blockStartTop += top;
        blockStartRight += right;
        blockStartBottom += bottom;
    }

    /**
     * Adds a decorator's block; a second one from the same decorator in a pass replaces its first,
     * so a decorator that reserves again while it draws is not counted twice.
     */
    public void reserveBlock(Object decorator, RectF block) {
        RectF before = mPassBlocks.put(decorator, block);
        if (before != null) {
            addBlock(-before.left, -before.top, -before.right, -before.bottom);
        }
        addBlock(block.left, block.top, block.right, block.bottom);
    }

    public void saveBlockStates() {
        mPassBlocks.clear();
        mSavedStates = new float[]{blockStartLeft, blockStartTop, blockStartRight, blockStartBottom};
    }

    public void restoreBlockStates() {
        if (mSavedStates == null) {
            return;
        }
        blockStartLeft = mSavedStates[0];
        blockStartTop = mSavedStates[1];
        blockStartRight = mSavedStates[2];
        blockStartBottom = mSavedStates[3];
        mSavedStates = null;
    }

    /**
     * True between saveBlockStates and restoreBlockStates, that is during a draw pass.
     */
    public boolean isBlockStatesSaved() {
        return mSavedStates != null;
    }
}

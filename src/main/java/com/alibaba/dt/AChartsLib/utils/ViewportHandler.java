package com.alibaba.dt.AChartsLib.utils;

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

    public void addBlock(float left, float top, float right, float bottom) {
        blockStartLeft += left;
        blockStartTop += top;
        blockStartRight += right;
        blockStartBottom += bottom;
    }

    public void saveBlockStates() {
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

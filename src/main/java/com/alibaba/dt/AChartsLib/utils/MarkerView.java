package com.alibaba.dt.AChartsLib.utils;

import android.view.View;

/**
 * A view drawn at a touched node. point holds {x index, y value}.
 */
public interface MarkerView {

    void updateMarker(float[] point);

    View getMarkerView();

    void updateStyle();
}

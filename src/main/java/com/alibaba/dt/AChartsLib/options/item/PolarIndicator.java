package com.alibaba.dt.AChartsLib.options.item;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of a pie's slices. style is "around" (title and description beside the slice),
 * "point-to|around" or "point-to" (the name at the end of a leader line).
 */
public class PolarIndicator {

    public boolean hidden = false;

    public String style = "around";

    public List<PolarIndicatorItem> data = new ArrayList<>();
}

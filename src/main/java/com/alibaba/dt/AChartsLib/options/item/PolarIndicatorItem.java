package com.alibaba.dt.AChartsLib.options.item;

/**
 * The label of one slice: a title and a description, joined to the slice by a leader line.
 * Colours are "#rrggbb" texts.
 */
public class PolarIndicatorItem {

    public boolean displayStartCircle = false;

    public String text;

    public String textColor;

    public float textFontSize = 32f;

    public String desc;

    public String descColor;

    public float descFontSize = 25f;

    public String lineColor;

    public float lineWidth = 2f;
}

/*
 * Holds the settings for one chart axis as public fields: text size and colour, tick, split line
 * and axis line switches, label styling and offset, and optional max and min bounds. The text
 * formatter is the one value reached only through the getter and setter.
 */
package com.alibaba.dt.AChartsLib.config.axis;

import com.alibaba.dt.AChartsLib.config.BaseChartConfig;
import com.alibaba.dt.AChartsLib.interfaces.ValueFormatter;
import com.alibaba.dt.AChartsLib.utils.DpToPixelUtil;

public class AxisConfig extends BaseChartConfig {

    /**
     * 字体尺寸
     */
    public int textSize = DpToPixelUtil.dpToPx(9);
    public String textColor = "#999999";

    public boolean axisTick = false ;
    public boolean splitLine = true ;
    public boolean axislLine = false;
    public boolean isHidden = false;
    public String name ;
    public boolean inSide = false;
    public float rotate = 0;
    public float margin = 0;

    public String axisLineColor = null ;
    public Float axisLineWidth = null;
    public String labelTextColor = null ;
    public Float labelFont = null;
    /**
     * Boxed Float with a default of 4, while the other nullable label and line fields start as
     * null.
     */
    public Float labelBias = new Float(4);
    public boolean displayLabel = true ;

    /**
     * Default formatter built at construction; setValueFormatter replaces it with any value,
     * including null.
     */
    private ValueFormatter textFormatter = new ValueFormatter(null,2);

    public Float max;
    public Float min;
    public ValueFormatter getValueFormatter(){
        return this.textFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter){
        this.textFormatter = formatter;
    }
}

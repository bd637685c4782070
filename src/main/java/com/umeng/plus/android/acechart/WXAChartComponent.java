/*
 * Binds a Weex element registered as "acechartandroid" to a CombinedChart view. A JSON string in
 * the "option" property is parsed into a rectangular-axis option. Its config is applied to the
 * chart at once, and its data is set later on the UI thread. Taps, double-taps, long-presses and
 * pan selections go back to script as "onHighlightChanged" events carrying the x index and a
 * gesture name. A script call to focus moves the selection the other way.
 */
package com.umeng.plus.android.acechart;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.dt.AChartsLib.charts.AxisChart.CombinedChart;
import com.alibaba.dt.AChartsLib.config.ChartConfig;
import com.alibaba.dt.AChartsLib.interfaces.OnItemClickedListener;
import com.alibaba.dt.AChartsLib.interfaces.OnItemSelectedListener;
import com.alibaba.dt.AChartsLib.options.OptionTransUtil;
import com.alibaba.dt.AChartsLib.options.RectangularAxisChartOption;
import com.alibaba.fastjson.JSON;
import com.alibaba.weex.plugin.annotation.WeexComponent;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXLogUtils;

import java.util.HashMap;
import java.util.Map;

@WeexComponent(names = "acechartandroid")
public class WXAChartComponent extends WXComponent<CombinedChart> {

    /**
     * Set when the host view is created. Both focus and setOption act on this field.
     */
    private CombinedChart combinedChart;

    /**
     * Holds the last x index that was reported. The pan listener compares against it to skip
     * repeats. Every gesture overwrites it, so a pan that lands on the index just tapped stays
     * silent.
     */
    private Integer mLastSelectedIndex;

    private RectangularAxisChartOption mOption;

    /**
     * One map is shared by all listeners. Each listener clears and refills it before firing, so it
     * only ever holds the latest event's fields.
     */
    private Map<String, Object> eventParams = new HashMap<>();

    /**
     * Holds the last option string that was accepted, so setOption can skip an identical one.
     */
    private String myLastOption;

    public WXAChartComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXAChartComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected CombinedChart initComponentHostView(@NonNull Context context) {
        combinedChart = new CombinedChart(context);
        // Click-type gestures fire even when the index has not changed. Only a null xIndex is
        // dropped.
        combinedChart.setItemClickedListener(new OnItemClickedListener() {
            @Override
            public void onItemClicked(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value) {
                if (xIndex != null) {
                    mLastSelectedIndex = xIndex;
                    eventParams.clear();
                    eventParams.put("xIndex", xIndex);
                    eventParams.put("gestureType", "tap");
                    fireEvent("onHighlightChanged", eventParams);
                }
            }

            @Override
            public void onDoubleClick(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value) {
                if (xIndex != null) {
                    mLastSelectedIndex = xIndex;
                    eventParams.clear();
                    eventParams.put("xIndex", xIndex);
                    eventParams.put("gestureType", "double-tap");
                    fireEvent("onHighlightChanged", eventParams);
                    // Double-tap and long-press also fire a second event name, "highlightchanged",
                    // with the same map. Tap and pan fire only "onHighlightChanged".
                    fireEvent("highlightchanged", eventParams);
                }
            }

            @Override
            public void onLongPress(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value) {
                if (xIndex != null) {
                    mLastSelectedIndex = xIndex;
                    eventParams.clear();
                    eventParams.put("xIndex", xIndex);
                    eventParams.put("gestureType", "long-press");
                    fireEvent("onHighlightChanged", eventParams);
                    fireEvent("highlightchanged", eventParams);
                }
            }
        });

        combinedChart.setSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value) {
                // Pan fires only when the index changes. For example, dragging over 3, 3, 4
                // reports 3 once and then 4. The first pan after creation always fires, because
                // the field starts null.
                if (xIndex != null && !xIndex.equals(mLastSelectedIndex)) {
                    mLastSelectedIndex = xIndex;
                    eventParams.clear();
                    eventParams.put("xIndex", xIndex);
                    eventParams.put("gestureType", "pan");
                    fireEvent("onHighlightChanged", eventParams);
                }

            }
        });
        return combinedChart;
    }

    /**
     * The index is truncated by intValue, so 2.7 selects 2. A null index does nothing, and the
     * second argument is never read.
     */
    @JSMethod
    public void focus(Double xIndex, Double 多余参数) {
        if (xIndex != null) {
            combinedChart.setSelectedIndex(xIndex.intValue());
        }
    }

    @WXComponentProp(name = "option")
    public void setOption(String optionStr) {
        // A null property leaves the chart and the remembered string as they were.
        if (optionStr == null) {
            return;
        }
        // The string is remembered before it is parsed. A string that fails in the try below is
        // forgotten again, so sending it again retries.
        if (myLastOption == null) {
            myLastOption = optionStr;
        } else {
            // The same string sent again returns before any parsing, so the chart is not rebuilt.
            if (optionStr.equals(myLastOption)) {
                return;
            }
            myLastOption = optionStr;
        }

        try {
            final RectangularAxisChartOption option = JSON.parseObject(optionStr, RectangularAxisChartOption.class);
            mOption = option;
            // The config is applied synchronously here, before the data runnable is posted. This
            // means it is in place before the data arrives.
            ChartConfig cfg = OptionTransUtil.parseRectangularOption(option);
            combinedChart.setChartConfig(cfg);
            WXSDKManager.getInstance().postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs after setOption returns, so the outer try does not cover it. A
                        // failure here is only logged and does not clear myLastOption, so sending
                        // that same string again is skipped.
                        combinedChart.setChartData(OptionTransUtil.parseRectangularChartData(option));
                    }catch (Exception e) {
                        WXLogUtils.e(e.getMessage());
                        WXLogUtils.e(e.getStackTrace().toString());
                    }
                }
            }, 0L);
        } catch (Exception e) {
            myLastOption = null;
            WXLogUtils.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Moves the trailing two hex digits of a 9-character string to the front, for example
     * "#11223344" becomes "#44112233". Any other length, or null, is returned unchanged.
     */
    private String colorRGBA2ARGB(String rgba) {
        if (rgba != null && rgba.length() == 9) {
            String a = rgba.substring(rgba.length() - 2, rgba.length());
            String rgb = rgba.substring(1, rgba.length() - 2);
            return "#" + a + rgb;
        }
        return rgba;
    }
}

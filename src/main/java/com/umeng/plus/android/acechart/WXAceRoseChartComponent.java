/*
 * Binds the Weex element "acechartandroidrose" to a NightingaleRoseChart view. It follows the same
 * pattern as the pie component. A JSON "option" string becomes a polar option, its config is
 * applied directly and its data is posted to the UI thread. Pan selections and tap, double-tap and
 * long-press gestures are reported as "onHighlightChanged" with the x index and a gesture name.
 * Unlike the pie version, focus selects an index without checking for a select mode.
 */
package com.umeng.plus.android.acechart;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.dt.AChartsLib.charts.NightingaleRoseChart;
import com.alibaba.dt.AChartsLib.config.ChartConfig;
import com.alibaba.dt.AChartsLib.interfaces.OnItemClickedListener;
import com.alibaba.dt.AChartsLib.interfaces.OnItemSelectedListener;
import com.alibaba.dt.AChartsLib.options.OptionTransUtil;
import com.alibaba.dt.AChartsLib.options.PolarAxisChartOption;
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

@WeexComponent(names = "acechartandroidrose")
public class WXAceRoseChartComponent extends WXComponent<NightingaleRoseChart> {
    /**
     * Holds the last reported index. It is compared only by the pan listener and written by every
     * gesture.
     */
    private Integer mLastSelectedIndex;
    private NightingaleRoseChart mRoseChart;
    /**
     * Set after parsing and before config conversion, so it can hold an option whose config failed
     * to apply.
     */
    private PolarAxisChartOption mOptions;

    /**
     * One map is shared by all listeners, and its contents are replaced on each event.
     */
    private Map<String, Object> eventParams = new HashMap<>();

    public WXAceRoseChartComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXAceRoseChartComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @JSMethod
    public void focus(Double xIndex, Double 多余参数) {
        // A null index is ignored. Otherwise the index is truncated, so 4.5 selects 4. The second
        // argument is not read.
        if (xIndex != null) {
            mRoseChart.setSelectedIndex(xIndex.intValue());
        }
    }

    @Override
    protected NightingaleRoseChart initComponentHostView(@NonNull Context context) {
        mRoseChart = new NightingaleRoseChart(context);
        mRoseChart.setSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value) {
                // Repeated pan selections on the same index are suppressed. The first one fires,
                // because the field starts null.
                if (xIndex != null && !xIndex.equals(mLastSelectedIndex)) {
                    mLastSelectedIndex = xIndex;
                    eventParams.clear();
                    eventParams.put("xIndex", xIndex);
                    eventParams.put("gestureType", "pan");
                    fireEvent("onHighlightChanged", eventParams);
                }
            }
        });
        mRoseChart.setItemClickedListener(new OnItemClickedListener() {
            @Override
            public void onItemClicked(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value) {
                // Tap fires whenever the index is non-null, with no comparison to the last index.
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
                    // Double-tap and long-press also fire "highlightchanged" after
                    // "onHighlightChanged".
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
        return mRoseChart;
    }

    @WXComponentProp(name = "option")
    public void setOption(String optionStr) {
        // There is no repeat check, so each property update rebuilds the chart even for the same
        // string.
        try {
            final PolarAxisChartOption options = JSON.parseObject(optionStr, PolarAxisChartOption.class);
            mOptions = options;
            ChartConfig cfg = OptionTransUtil.parsePolarOption(options);
            mRoseChart.setChartConfig(cfg);
            // Data is set after this method returns, so a failure inside the runnable escapes the
            // surrounding catch.
            WXSDKManager.getInstance().postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRoseChart.setChartData(OptionTransUtil.parsePolarChartData(options));
                }
            }, 0);
        } catch (Exception e) {
            WXLogUtils.e(e.getStackTrace().toString());
        }
    }
}

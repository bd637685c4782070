/*
 * Binds the Weex element "acechartandroidpie" to a PolarChartBase view. A JSON "option" string is
 * parsed into a polar option. Its config is applied to the chart directly, and its data is posted
 * to the UI thread. Pan selections and tap, double-tap and long-press gestures are reported as
 * "onHighlightChanged" with the x index and a gesture name. The focus method selects an index, but
 * only while the chart reports select mode.
 */
package com.umeng.plus.android.acechart;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.dt.AChartsLib.charts.PolarChartBase;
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

@WeexComponent (names = "acechartandroidpie")
public class WXAcePieChartComponent extends WXComponent<PolarChartBase> {
    // Holds the last reported index. Only the pan listener reads it, to suppress repeats. All
    // gestures write it.
    private Integer mLastSelectedIndex;
    private PolarChartBase mPieChart;
    // Assigned right after parsing, before the config is built. It therefore keeps the new option
    // even if config conversion then throws.
    private PolarAxisChartOption mOptions;

    // One map is reused for every event. It is cleared before it is refilled.
    private Map<String, Object> eventParams = new HashMap<>();

    public WXAcePieChartComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXAcePieChartComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @JSMethod
    public void focus(Double xIndex, Double 多余参数) {
        // Outside select mode the call is ignored. Otherwise the index is truncated, so 1.9
        // selects 1.
        if (mPieChart.isSelectMode()) {
            if (xIndex != null) {
                mPieChart.setSelectedIndex(xIndex.intValue());
            }
        }
    }

    @Override
    protected PolarChartBase initComponentHostView(@NonNull Context context) {
        mPieChart = new PolarChartBase(context);
        mPieChart.setSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value) {
                // Fires only on a change of index. The field starts null, so the first selection
                // always fires.
                if (xIndex != null && !xIndex.equals(mLastSelectedIndex)) {
                    mLastSelectedIndex = xIndex;
                    eventParams.clear();
                    eventParams.put("xIndex", xIndex);
                    eventParams.put("gestureType", "pan");
                    fireEvent("onHighlightChanged", eventParams);
                }
            }
        });
        mPieChart.setItemClickedListener(new OnItemClickedListener() {
            @Override
            public void onItemClicked(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value) {
                // Tap fires on every non-null index, even a repeated one.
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
                    // Double-tap and long-press fire both event names, in this order, with the
                    // same map.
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
        return mPieChart;
    }

    @WXComponentProp(name = "option")
    public void setOption(String optionStr) {
        // There is no null or repeat check. Every call reparses and resets both the config and the
        // data, even for an identical string.
        try {
            final PolarAxisChartOption options = JSON.parseObject(optionStr, PolarAxisChartOption.class);
            mOptions = options;
            ChartConfig cfg = OptionTransUtil.parsePolarOption(options);
            mPieChart.setChartConfig(cfg);
            // The runnable runs after this method returns, so an exception thrown while setting
            // data is not caught by this try.
            WXSDKManager.getInstance().postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPieChart.setChartData(OptionTransUtil.parsePolarChartData(options));
                }
            }, 0);
        } catch (Exception e) {
            WXLogUtils.e(e.getStackTrace().toString());
        }
    }
}

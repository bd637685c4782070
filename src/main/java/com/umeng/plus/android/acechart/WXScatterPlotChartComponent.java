/*
 * Binds the Weex element "acechartandroidscatter" to a ScatterPlotChart view. A JSON "option"
 * string is parsed into a rectangular-axis option, whose config is applied at once and whose data
 * is posted to the UI thread. Selecting a point reports its x, y and z values as
 * "onHighlightChanged". Script can move the selection with focus, which takes both a point index
 * and a set index.
 */
package com.umeng.plus.android.acechart;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.dt.AChartsLib.charts.AxisChart.ScatterPlotChart;
import com.alibaba.dt.AChartsLib.config.ChartConfig;
import com.alibaba.dt.AChartsLib.interfaces.OnCrossItemSelectedListener;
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

@WeexComponent(names = "acechartandroidscatter")
public class WXScatterPlotChartComponent extends WXComponent<ScatterPlotChart> {

    private ScatterPlotChart scatterPlotChart;

    /**
     * Holds the last reported point index, used only to suppress repeat selection events.
     */
    private Integer mLastSelectedIndex;

    private RectangularAxisChartOption mOption;

    /**
     * This map is reused for each event and holds only the coordinates of the latest selection.
     */
    private Map<String, Object> eventParams = new HashMap<>();

    public WXScatterPlotChartComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXScatterPlotChartComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @JSMethod
    public void focus(Double xIndex, Double setIndex) {
        // Both indexes must be non-null, otherwise nothing changes. The point index is applied
        // before the set index, and each is truncated, so 3.0 and 1.0 select point 3 of set 1.
        if (xIndex != null && setIndex != null) {
            scatterPlotChart.setSelectedIndex(xIndex.intValue());
            scatterPlotChart.setSelecetedSetIndex(setIndex.intValue());
        }
    }

    @Override
    protected ScatterPlotChart initComponentHostView(@NonNull Context context) {
        scatterPlotChart = new ScatterPlotChart(context);

        scatterPlotChart.setSelectedListener(new OnCrossItemSelectedListener() {
            @Override
            public void onItemSelected(Integer xIndex, Double x, Double y, Double z) {
                // Fires only for a non-null xIndex that differs from mLastSelectedIndex. That
                // field starts null, so the first selection always fires.
                if (xIndex != null && !xIndex.equals(mLastSelectedIndex)) {
                    mLastSelectedIndex = xIndex;
                    eventParams.clear();
                    // No gestureType is sent, unlike the other chart components. Script receives
                    // only the coordinates, which may be null if the chart passes nulls.
                    eventParams.put("x", x);
                    eventParams.put("y", y);
                    eventParams.put("z", z);
                    fireEvent("onHighlightChanged", eventParams);
                }
            }

            @Override
            public void onItemSelected(Integer xIndex, Integer seriesIndex, Integer setIndex, Float value) {
            }
        });
        return scatterPlotChart;
    }

    @WXComponentProp(name = "option")
    public void setOption(String optionStr) {
        try {
            // There is no null or repeat check. Each update rebuilds config and data.
            final RectangularAxisChartOption option = JSON.parseObject(optionStr, RectangularAxisChartOption.class);
            mOption = option;
            ChartConfig cfg = OptionTransUtil.parseRectangularOption(option);
            scatterPlotChart.setChartConfig(cfg);
            // Data is set after this method returns. A failure there is outside this try and is
            // not logged by it.
            WXSDKManager.getInstance().postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scatterPlotChart.setChartData(OptionTransUtil.parseRectangularChartData(option));
                }
            }, 0L);
        } catch (Exception e) {
            WXLogUtils.e(Log.getStackTraceString(e));
        }
    }

}

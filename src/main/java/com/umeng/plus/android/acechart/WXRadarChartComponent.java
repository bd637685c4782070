/*
 * Binds the Weex element "acechartandroidradar" to a RadarChart view. A JSON "option" string is
 * parsed into a radar option. The config built from it is applied at once, and its data is set
 * later on the UI thread. No listeners or script methods are registered, so the chart only
 * displays data.
 */
package com.umeng.plus.android.acechart;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.dt.AChartsLib.charts.RadarChart;
import com.alibaba.dt.AChartsLib.config.ChartConfig;
import com.alibaba.dt.AChartsLib.options.OptionTransUtil;
import com.alibaba.dt.AChartsLib.options.RadarChartOption;
import com.alibaba.fastjson.JSON;
import com.alibaba.weex.plugin.annotation.WeexComponent;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXLogUtils;

@WeexComponent(names = "acechartandroidradar")
public class WXRadarChartComponent extends WXComponent<RadarChart> {
    private RadarChart mRadarChart;

    public WXRadarChartComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WXRadarChartComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected RadarChart initComponentHostView(@NonNull Context context) {
        mRadarChart = new RadarChart(context);
        return mRadarChart;
    }

    @WXComponentProp(name = "option")
    public void setOption(String param) {
        try {
            // Each call reparses the whole string. No earlier option is remembered, so even an
            // identical string rebuilds config and data.
            final RadarChartOption options = JSON.parseObject(param, RadarChartOption.class);
            ChartConfig chartConfig = OptionTransUtil.parseRadarChartConfig(options);
            mRadarChart.setChartConfig(chartConfig);
            // The config is applied before this post, so the data always lands on a configured
            // chart. A failure inside the runnable happens after this try has exited.
            WXSDKManager.getInstance().postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRadarChart.setChartData(OptionTransUtil.parseRadarChartData(options));
                }
            }, 0);
        } catch (Exception e) {
            WXLogUtils.e(e.getStackTrace().toString());
        }
    }
}

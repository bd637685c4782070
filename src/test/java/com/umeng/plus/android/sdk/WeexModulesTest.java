package com.umeng.plus.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.alibaba.aliweex.AliWeex;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.UMStandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The modules reached as a page reaches them: by registered name through the Weex host. */
@RunWith(RobolectricTestRunner.class)
public class WeexModulesTest {
    private Application app;
    private WXSDKInstance page;
    private final List<Object> answers = new ArrayList<>();
    private final JSCallback callback = answers::add;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As WeexApplication starts them.
        AliWeex.getInstance().initWithConfig(app, new AliWeex.Config.Builder().build());
        UMConfigure.init(app, UMConfigure.DEVICE_TYPE_PHONE, "secret");
        WXSDKEngine.registerModule("umcommon", UMCommonModule.class);
        WXSDKEngine.registerModule("umanalytics", AnalyticsModule.class);
        WXSDKEngine.registerModule("umlog", LogModule.class);
        WXSDKEngine.registerModule("imageBridge", UMImageModule.class);
        page = new WXSDKInstance(app);
    }

    private String setting(String key) {
        return app.getSharedPreferences(UMStandInStore.PREFS, 0).getString(key, null);
    }

    /** A switch taken as an int from the page: on above 0, off at 0. */
    private void assertSwitchOnAbove0(String module, String method, String key) {
        page.callModuleMethod(module, method, 1.0);
        assertEquals("true", setting(key));
        page.callModuleMethod(module, method, 0.0);
        assertEquals("false", setting(key));
    }

    @Test
    public void analyticsLogsEventsAndKeepsPreProperties() {
        page.callModuleMethod("umanalytics", "getPreProperties", callback);
        page.callModuleMethod("umanalytics", "registerPreProperties", (Object) null);
        page.callModuleMethod("umanalytics", "registerPreProperties", Collections.emptyMap());
        page.callModuleMethod("umanalytics", "getPreProperties", callback);
        assertTrue(answers.isEmpty());

        page.callModuleMethod("umanalytics", "registerPreProperties", Map.of("city", "Hangzhou"));
        page.callModuleMethod("umanalytics", "getPreProperties", callback);
        assertEquals(List.of("{\"city\":\"Hangzhou\"}"), answers);

        page.callModuleMethod("umanalytics", "onEventWithMap", "buy", Map.of("item", "book"));
        assertTrue(ShadowLog.getLogsForTag("UMStandIn").stream().anyMatch(
                l -> l.msg.equals("event buy {item=book} pre={\"city\":\"Hangzhou\"}")));
    }

    @Test
    public void analyticsSwitchesMapPageModeAndCrashThreshold() {
        String[] modes = {"AUTO", "MANUAL", "LEGACY_AUTO", "LEGACY_MANUAL"};
        for (int i = 0; i < modes.length; i++) {
            page.callModuleMethod("umanalytics", "setPageCollectionMode", (double) i);
            assertEquals(modes[i], setting("page_mode"));
        }
        page.callModuleMethod("umanalytics", "setPageCollectionMode", 7.0);
        assertEquals("AUTO", setting("page_mode"));

        assertSwitchOnAbove0("umanalytics", "setCrashReportEnabled", "catch_uncaught_exceptions");
    }

    @Test
    public void commonAnswersKeptIds() {
        page.callModuleMethod("umcommon", "umidString", callback);
        page.callModuleMethod("umcommon", "deviceIDForIntegration", callback);
        assertEquals(UMConfigure.getUMIDString(app), ((JSONObject) answers.get(0)).get("umid"));
        JSONObject device = (JSONObject) answers.get(1);
        assertEquals(UMConfigure.getTestDeviceInfo(app)[0], device.get("deviceId"));
        assertEquals(UMConfigure.getTestDeviceInfo(app)[1], device.get("mac"));
        assertSwitchOnAbove0("umcommon", "setLogEnabled", "log_enabled");
    }

    @Test
    public void logAndImageBridge() {
        page.callModuleMethod("umlog", "Debug", "page loaded");
        assertEquals("page loaded", ShadowLog.getLogsForTag("LogModule").get(0).msg);

        page.callModuleMethod("imageBridge", "umGetLoadingPath", callback);
        assertEquals(List.of("file:///android_asset/loading.gif"), answers);
    }
}

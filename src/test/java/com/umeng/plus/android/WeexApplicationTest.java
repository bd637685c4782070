/*
 * Checks the start-up of WeexApplication by reading back its effects: the module and component
 * names known to the Weex engine, the image adapter, the login and channel values, the WindVane
 * env log lines, stored settings and the vendor push log. Logs and preferences are read through
 * two small helpers. Other tests change the package meta-data, cycle the login env type from 0 to
 * 4, and replace the engine with a shadow that fails one module registration.
 */
package com.umeng.plus.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.info.AppInfo;
import com.alibaba.aliweex.AliWeex;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;
import com.umeng.commonsdk.UMStandInStore;
import com.umeng.plus.android.extend.UMImageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** WeexApplication as Robolectric starts it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class WeexApplicationTest {
    /**
     * Order matters: the refusal test expects the names up to and including "keyboard" as a prefix
     * of this list.
     */
    private static final List<String> MODULES = Arrays.asList("umcommon", "umanalytics", "tmsConfig", "umlog",
            "umLogin", "umAppUpdate", "umWXLicense", "closePage", "keyboard", "androidnavigator", "imageBridge",
            "umSetting");
    private static final List<String> COMPONENTS = Arrays.asList("acechartandroid", "acechartandroidrose",
            "acechartandroidpie", "acechartandroidstack", "acechartandroidradar");

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Messages of every entry logged under the tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(l -> msgs.add(l.msg));
        return msgs;
    }

    /**
     * Reads a string from the preferences file named by UMStandInStore.PREFS, or null when the key
     * is absent.
     */
    private String umSetting(String key) {
        return app.getSharedPreferences(UMStandInStore.PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void startRunsEveryInitStepAndRegistersEveryName() {
        assertSame(app, WeexApplication.getInstance());
        for (String name : MODULES) {
            assertNotNull(name, WXSDKEngine.getModule(name));
        }
        for (String tag : COMPONENTS) {
            assertNotNull(tag, WXSDKEngine.getComponent(tag));
        }
        assertTrue(AliWeex.getInstance().getConfig().getImgLoaderAdapter() instanceof UMImageAdapter);
        // Login: the manifest's channel, the version, the login screen's fragment.
        assertEquals("Umeng", WeexApplication.getChannelCode(app));
        // Built as channel + "@umeng_android_" + version, here "Umeng" and "1.0".
        assertEquals("Umeng@umeng_android_1.0", WeexApplication.getTTID());
        assertEquals("Umeng", DataProviderFactory.getDataProvider().getTTID());
        assertEquals("1.0", AppInfo.getInstance().getAppVersion());
        assertEquals(UmengLoginFragment.class, AliUserLogin.getLoginAppreanceExtions().getFullyCustomizeGuideFragment());
        // The login env ONLINE (3) maps to WindVane's ONLINE.
        assertEquals(Arrays.asList("env mode ONLINE"), logs("WindVaneSDK"));
        // Analytics and push.
        assertEquals("YOUR_UMENG_PUSH_SECRET", umSetting("push_secret"));
        assertEquals("0", umSetting("display_notification_number"));
        // Only presence is checked, as the token's value is not fixed.
        assertNotNull(umSetting("device_token"));
        assertEquals("false", umSetting("log_enabled"));
        assertEquals("AUTO", umSetting("page_mode"));
        // Vendor push in the main process.
        assertEquals(Arrays.asList("registerPush YOUR_MIPUSH_APP_ID"), logs("MiPushClient"));
        assertNotNull(app.getSharedPreferences("vendor_push_stand_in", Context.MODE_PRIVATE).getString("reg_id", null));
    }

    @Test
    public void channelComesFromMetaDataOrFallsBack() {
        Bundle metaData = new Bundle();
        // An empty bundle means meta-data exists but has no channel key, and that gives null
        // rather than the "Umeng" fallback.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertNull(WeexApplication.getChannelCode(app));
        metaData.putString("UMENG_CHANNEL", "store");
        assertEquals("store", WeexApplication.getChannelCode(app));
        // getTTID follows the new channel at once, so it is not cached from start-up.
        assertEquals("store@umeng_android_1.0", WeexApplication.getTTID());

        // Missing meta-data, a null context and an unknown package all fall back to "Umeng".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        assertEquals("Umeng", WeexApplication.getChannelCode(app));
        assertEquals("Umeng", WeexApplication.getChannelCode(null));
        // Reports a package the package manager does not know, so the lookup inside getChannelCode
        // fails.
        Context unknownApp = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "no.such.app";
            }
        };
        assertEquals("Umeng", WeexApplication.getChannelCode(unknownApp));
    }

    @Test
    public void windVaneEnvFollowsTheLoginEnvType() {
        // Clears the line logged during start-up so only this loop's five lines are compared.
        ShadowLog.clear();
        // Env types 0 and 1 map to DAILY, 2 to PRE, 3 and 4 to ONLINE.
        for (int envType = 0; envType <= 4; envType++) {
            DataProviderFactory.getDataProvider().setEnvType(envType);
            WeexApplication.initWindVa();
        }
        assertEquals(Arrays.asList("env mode DAILY", "env mode DAILY", "env mode PRE", "env mode ONLINE",
                "env mode ONLINE"), logs("WindVaneSDK"));
    }

    /**
     * The shadow replaces WXSDKEngine only for this test, and instrumenting com.taobao.weex lets
     * it apply to that class; the assertions read what start-up recorded.
     */
    @Test
    @Config(shadows = RefusingEngine.class, instrumentedPackages = "com.taobao.weex")
    public void aRefusedRegistrationSkipsTheRestButStartGoesOn() {
        // Registration stops at the refused "keyboard": later modules and every component are
        // missing, yet push registration still runs.
        assertEquals(MODULES.subList(0, MODULES.indexOf("keyboard") + 1), RefusingEngine.names);
        assertEquals(Arrays.asList("registerPush YOUR_MIPUSH_APP_ID"), logs("MiPushClient"));
    }

    /** An engine that refuses "keyboard". */
    @Implements(value = WXSDKEngine.class, isInAndroidSdk = false)
    public static class RefusingEngine {
        /**
         * Static because the shadowed methods are static; filled while the application starts for
         * this test.
         */
        static final List<String> names = new ArrayList<>();

        @Implementation
        protected static void registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
            names.add(name);
            // The name is recorded before the throw, so "keyboard" is the last entry.
            if (name.equals("keyboard")) {
                throw new WXException("refused");
            }
        }

        @Implementation
        protected static void registerComponent(String type, Class<? extends WXComponent> componentClass) {
            // Records component types too; the expected list has none, which shows component
            // registration never ran after the refusal.
            names.add(type);
        }
    }
}

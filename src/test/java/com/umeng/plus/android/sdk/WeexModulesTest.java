/*
 * Robolectric tests that call each app Weex module by its registered name through a WXSDKInstance
 * on the Application. They rely on the manifest's Application having registered those names. Every
 * value a module passes back goes through one JSCallback into the answers list, so assertions
 * compare that list in call order. Switches are read back as the strings stored in the
 * UMStandInStore.PREFS preferences. Logging is checked through ShadowLog, and started intents, app
 * ops and device info through Robolectric shadows.
 */
package com.umeng.plus.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.ali.user.mobile.utils.SharedPreferencesUtil;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.UMStandInStore;
import com.umeng.plus.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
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
    /**
     * Appends whatever a module hands back; a call that never invokes it leaves answers unchanged,
     * which is how the tests check for no answer.
     */
    private final JSCallback callback = answers::add;

    @Before
    public void setUp() {
        // WeexApplication, the manifest's Application, has started the SDKs and registered the modules.
        app = RuntimeEnvironment.getApplication();
        // A new instance for each test, since JUnit builds a new test object per test method.
        page = new WXSDKInstance(app);
    }

    private String setting(String key) {
        // Returns null for a key the module has not written.
        return app.getSharedPreferences(UMStandInStore.PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    /** A switch taken as an int from the page: on above 0, off at 0. */
    private void assertSwitchOnAbove0(String module, String method, String key) {
        // The value goes over as a double; 1.0 must store the string "true" and 0.0 the string
        // "false".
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
        // Before any properties exist, and after registering null or an empty map,
        // getPreProperties never calls back.
        assertTrue(answers.isEmpty());

        page.callModuleMethod("umanalytics", "registerPreProperties", Map.of("city", "Hangzhou"));
        page.callModuleMethod("umanalytics", "getPreProperties", callback);
        // After a one-entry map, the answer is that map as a JSON string.
        assertEquals(List.of("{\"city\":\"Hangzhou\"}"), answers);

        page.callModuleMethod("umanalytics", "onEventWithMap", "buy", Map.of("item", "book"));
        // The event line logged under tag UMStandIn carries the event id, the map in Map.toString
        // form and the stored pre-properties JSON.
        assertTrue(ShadowLog.getLogsForTag("UMStandIn").stream().anyMatch(
                l -> l.msg.equals("event buy {item=book} pre={\"city\":\"Hangzhou\"}")));
    }

    @Test
    public void analyticsSwitchesMapPageModeAndCrashThreshold() {
        String[] modes = {"AUTO", "MANUAL", "LEGACY_AUTO", "LEGACY_MANUAL"};
        for (int i = 0; i < modes.length; i++) {
            // Index i, sent as a double, selects modes[i]: 0.0 is AUTO and 3.0 is LEGACY_MANUAL.
            page.callModuleMethod("umanalytics", "setPageCollectionMode", (double) i);
            assertEquals(modes[i], setting("page_mode"));
        }
        // 7.0 lies outside 0 to 3 and falls back to AUTO.
        page.callModuleMethod("umanalytics", "setPageCollectionMode", 7.0);
        assertEquals("AUTO", setting("page_mode"));

        assertSwitchOnAbove0("umanalytics", "setCrashReportEnabled", "catch_uncaught_exceptions");
    }

    @Test
    public void commonAnswersKeptIds() {
        page.callModuleMethod("umcommon", "umidString", callback);
        page.callModuleMethod("umcommon", "deviceIDForIntegration", callback);
        // The umid answer is a JSONObject whose "umid" equals UMConfigure.getUMIDString for the
        // app.
        assertEquals(UMConfigure.getUMIDString(app), ((JSONObject) answers.get(0)).get("umid"));
        JSONObject device = (JSONObject) answers.get(1);
        // deviceId comes from element 0 of getTestDeviceInfo and mac from element 1.
        assertEquals(UMConfigure.getTestDeviceInfo(app)[0], device.get("deviceId"));
        assertEquals(UMConfigure.getTestDeviceInfo(app)[1], device.get("mac"));
        assertSwitchOnAbove0("umcommon", "setLogEnabled", "log_enabled");
    }

    /** The loading image's path, placed in an image, shows the asset through the app's image adapter. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void logAndImageBridge() throws Exception {
        page.callModuleMethod("umlog", "Debug", "page loaded");
        // Debug writes the message under tag LogModule; get(0) expects it to be the only such line
        // so far.
        assertEquals("page loaded", ShadowLog.getLogsForTag("LogModule").get(0).msg);

        page.callModuleMethod("imageBridge", "umGetLoadingPath", callback);
        assertEquals(List.of("file:///android_asset/loading.gif"), answers);
        // An image component whose src is the answered path, created through the page so it loads
        // through the app's image adapter.
        ImageView image = (ImageView) page.createComponent("image", Map.of("src", answers.get(0))).getHostView();
        // Loading is asynchronous: this polls up to 100 times at 50 ms, about 5 seconds, idling
        // the main looper each time so posted results land, and stops once a drawable is set.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        try (InputStream in = app.getAssets().open("loading.gif")) {
            // Native graphics mode gives real decoding, so sameAs compares the asset's pixels with
            // the shown bitmap.
            assertTrue(BitmapFactory.decodeStream(in).sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));
        }
    }

    @Test
    public void tmsConfigPassesTheStoredStringOn() {
        // Before anything is stored, the answer is an empty string.
        page.callModuleMethod("tmsConfig", "getTmsConfig", callback);
        // As the splash stores the config it fetched.
        SharedPreferencesUtil.saveData(app, "mtop_app_tmsconfig", "[{\"name\":\"banner\",\"show\":true}]");
        page.callModuleMethod("tmsConfig", "getTmsConfig", callback);
        // The stored string comes back exactly as saved, with no parsing.
        assertEquals(List.of("", "[{\"name\":\"banner\",\"show\":true}]"), answers);
    }

    @Test
    public void licenseTextsAndPages() throws IOException {
        page.callModuleMethod("umWXLicense", "umWXCompany", callback);
        page.callModuleMethod("umWXLicense", "umWXHelp", callback);
        page.callModuleMethod("umWXLicense", "umWXPrivacyPath", callback);
        page.callModuleMethod("umWXLicense", "umWXUserPrivacyPath", callback);
        assertEquals(List.of(raw(R.raw.company), raw(R.raw.help), "file:///android_asset/license.html",
                "file:///android_asset/userlicense.html"), answers);
        // Opening each asset confirms the file exists; a missing one throws IOException and fails
        // the test.
        app.getAssets().open("license.html").close();
        app.getAssets().open("userlicense.html").close();
    }

    /** The raw text as the platform's default charset reads it (lines end in \n in these files). */
    private String raw(int id) throws IOException {
        try (InputStream in = app.getResources().openRawResource(id)) {
            // Decoding with the default charset matches the module's text only if it reads the raw
            // file the same way.
            return new String(in.readAllBytes(), Charset.defaultCharset());
        }
    }

    @Test
    public void settingReportsNotificationsDeviceAndOpensSettings() throws Exception {
        // With the default app-ops mode the reminder reports true.
        page.callModuleMethod("umSetting", "rootMessageReminder", callback);
        // OP_POST_NOTIFICATION is not public SDK API, so it is read by reflection; setting it to
        // MODE_IGNORED for this uid and package turns the next answer to false.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.class.getDeclaredField("OP_POST_NOTIFICATION").getInt(null),
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        page.callModuleMethod("umSetting", "rootMessageReminder", callback);
        page.callModuleMethod("umSetting", "getTestDeviceId", callback);
        String[] device = UMConfigure.getTestDeviceInfo(app);
        assertEquals(List.of("{\"rootMessageReminder\":true}", "{\"rootMessageReminder\":false}",
                "{\"device_id\":\"" + device[0] + "\",\"mac\":\"" + device[1] + "\"}"), answers);

        page.callModuleMethod("umSetting", "jumptoSettingPage", callback);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        // The flags must be exactly FLAG_ACTIVITY_NEW_TASK, which a start from an Application
        // context needs.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, settings.getFlags());
        // Still three answers: opening the settings never calls back.
        assertEquals(3, answers.size());
    }

    @Test
    @Config(shadows = OneEntryDeviceInfo.class, instrumentedPackages = "com.umeng.commonsdk")
    public void deviceInfoOfTheWrongLengthSendsAnEmptyObject() {
        // With a one-element device array the answer is an empty JSON object, not a partial one.
        page.callModuleMethod("umSetting", "getTestDeviceId", callback);
        assertEquals(List.of("{}"), answers);
    }

    /**
     * Replaces UMConfigure.getTestDeviceInfo for the test above; instrumentedPackages lets
     * Robolectric apply a shadow to this class outside the Android SDK.
     */
    @Implements(value = UMConfigure.class, isInAndroidSdk = false)
    public static class OneEntryDeviceInfo {
        @Implementation
        protected static String[] getTestDeviceInfo(Context context) {
            return new String[]{"device"};
        }
    }
}

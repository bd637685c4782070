/*
 * Each test writes the ad list and open history into shared preferences, launches the splash
 * through launch, launchToAd or fetch, and then moves the main looper's clock with idle and await
 * to reach the logo, ad and hand-off stages. Results are read from view states, stored preference
 * strings, log lines and the next started activity. The ad helper builds one ad, and action,
 * policy and window edit it in place. The chosen helper tells which ad showed from the last hex
 * digit of its background colour. Preferences persist across launches within a test, so the order
 * of launches matters.
 */
package com.umeng.plus.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.utils.SharedPreferencesUtil;
import com.google.gson.JsonParser;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mtopsdk.gateway.LocalGateway;

/**
 * The splash as the launcher opens it, on the paused main-looper clock, with the config API and the
 * ad image served by the gateway replacement from a temp folder. The config fetch runs when a test
 * lets it (background.runAll()).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * This is the main page link that the push test expects as the base of its redirect.
     */
    private static final String MAIN = "https://market.m.taobao.com/app/um_f2e/um-client-rax/pages/app?wh_weex=true";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * AsyncTasks go to this executor and stay queued until a test calls runAll, so the config
     * fetch never runs during a launch unless the test asks for it.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private LocalGateway gateway;
    private ActivityController<SplashActivity> controller;
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        // The image is read from a path relative to the working directory and served as ad.png.
        Files.copy(Paths.get("examples/gateway/splash_ad.png"), new File(folder.getRoot(), "ad.png").toPath());
        // Port 0 lets the gateway pick a free port, and its address is read back for the system
        // property and for the ad image links.
        gateway = LocalGateway.start(folder.getRoot(), 0);
        System.setProperty("mtop.gateway", gateway.address());
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void tearDown() {
        // Stopping the server, dropping the property and discarding queued tasks keeps a fetch
        // from carrying into the next test.
        gateway.stop();
        System.clearProperty("mtop.gateway");
        background.shutdownNow();
    }

    /** An ad: image on the gateway, colour #0000<id><id>, a web link, 8 s, 2020 to 2099, no caps. */
    private JSONObject ad(int id, int level) throws Exception {
        // bgColor is #0000 followed by the id twice, so for a one-digit id such as 2 the colour
        // #000022 has a last hex digit equal to the id, which is what chosen decodes.
        return new JSONObject("{\"id\":" + id + ",\"showLevel\":" + level + ",\"updateAction\":1,"
                + "\"tapAction\":{\"openUrl\":\"https://example.com/" + id + "\",\"openUrlType\":1,\"statisticsId\":\"ad" + id + "\"},"
                + "\"info\":{\"launchUrl\":\"" + gateway.address() + "/ad.png\",\"du\":8,\"bgColor\":\"#0000" + id + id + "\","
                + "\"startTime\":\"2020-01-01 00:00:00\",\"expireTime\":\"2099-01-01 00:00:00\"},"
                + "\"policy\":{\"policyMaxLaunchTimes\":-1,\"policyMaxLaunchDayTimes\":-1}}");
    }

    private static JSONArray list(JSONObject... ads) {
        JSONArray array = new JSONArray();
        for (JSONObject o : ads) {
            array.put(o);
        }
        return array;
    }

    private void store(String key, Object value) {
        // Writes through the same preference helper the app uses, so the activity finds these
        // keys.
        SharedPreferencesUtil.saveData(app, key, value);
    }

    private String stored(String key) {
        // A missing key reads as the empty string, which the failed-image test uses to show that
        // no open record was saved.
        return (String) SharedPreferencesUtil.getData(app, key, "");
    }

    /** Opens the splash as the launcher does (closing the one before), with a push url if given. */
    private SplashActivity launch(String messageUrl) {
        if (controller != null) {
            // The previous splash is paused, stopped and destroyed first, so only one splash is
            // alive at a time.
            controller.pause().stop().destroy();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (messageUrl != null) {
            intent.putExtra("messageUrl", messageUrl);
        }
        // setup() takes the activity through create, start and resume and makes it visible; the
        // looper is paused, so delayed work waits for idle.
        controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return splash = controller.get();
    }

    /** Launches, lets the ad image load and runs the logo's 3.5 s. */
    private void launchToAd(String messageUrl) throws Exception {
        launch(messageUrl);
        // The image loads on another thread, so the test polls for it instead of idling for a
        // fixed time.
        await(() -> ((TUrlImageView) view(R.id.splashImg)).getDrawable() != null);
        idle(3500);
    }

    /** Runs due main-looper work until cond holds, giving the image loader's thread time (at most 10 s). */
    private static void await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            // Each pass runs the main-looper tasks already due without moving the clock, then
            // sleeps 10 ms; after 1000 passes it returns without failing.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private static void idle(long ms) {
        // Advances the paused looper's clock by ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private View view(int id) {
        return splash.findViewById(id);
    }

    private String skipText() {
        return ((TextView) view(R.id.skip)).getText().toString();
    }

    private String startedPage() {
        // Each call takes one intent off the started queue, so two calls in a row see two
        // different launches.
        Intent next = shadowOf(app).getNextStartedActivity();
        // The result is the short class name plus the url extra, for example ".MainWeexActivity
        // null" when no url was passed.
        return next == null ? null : next.getComponent().getShortClassName() + " " + next.getStringExtra("url");
    }

    private int eventCount(String id) {
        // Only log lines whose message starts with "event <id> " count, so ad1 does not also match
        // ad10.
        return (int) ShadowLog.getLogsForTag("UMStandIn").stream().filter(l -> l.msg.startsWith("event " + id + " ")).count();
    }

    private static void assertJson(String expected, String actual) {
        // Compares parsed trees, so key order and whitespace don't matter.
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(actual));
    }

    @Test
    public void logoThenAdWithCountdownThenMainPage() throws Exception {
        store("app_splash_config", list(ad(1, 1)));
        launch(null);
        assertEquals(View.VISIBLE, view(R.id.logoImage).getVisibility());
        assertEquals(View.GONE, view(R.id.splash).getVisibility());
        await(() -> ((TUrlImageView) view(R.id.splashImg)).getDrawable() != null);
        idle(3000);
        // At 3000 ms the ad is still hidden, and 500 ms later it shows, so the logo lasts 3.5 s.
        assertEquals(View.GONE, view(R.id.splash).getVisibility());
        idle(500);
        assertEquals(View.VISIBLE, view(R.id.splash).getVisibility());
        assertEquals(View.GONE, view(R.id.logoImage).getVisibility());
        // The countdown starts at the ad's du of 8 seconds.
        assertEquals("  跳过 8s  ", skipText());
        // Showing the ad records one open, both for today and in total.
        assertJson("[{\"id\":1,\"todayOpenNum\":1,\"totalOpenNum\":1}]", stored("app_splash_open_record"));
        idle(1000);
        assertEquals("  跳过 7s  ", skipText());
        idle(6000);
        // After 7 of the 8 seconds nothing has started yet.
        assertNull(startedPage());
        idle(1000);
        // When the countdown runs out, the main page opens with no url and the splash finishes.
        assertEquals(".MainWeexActivity null", startedPage());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOnAdCountsItsEventAndOpensItsPage() throws Exception {
        JSONObject ad = ad(1, 1);
        // These are the expected starts for openUrlType 1, 2 and 3: a web view, a second page, or
        // nothing.
        String[] opened = {".WebViewActivity https://example.com/1", ".SecondWeexActivity https://example.com/1", null};
        for (int type = 1; type <= 3; type++) { // 3 is no known type: the splash stays
            ad.getJSONObject("tapAction").put("openUrlType", type);
            store("app_splash_config", list(ad));
            launchToAd(null);
            // Clearing the logs leaves only the tap's event to count.
            ShadowLog.clear();
            view(R.id.splashImg).performClick();
            assertEquals(1, eventCount("ad1"));
            assertEquals(opened[type - 1], startedPage());
            // Only the known types finish the splash.
            assertEquals(type < 3, splash.isFinishing());
        }
        // put returns the tapAction object, so the url is removed from it; with type 1 and no url,
        // a tap on the container neither counts an event nor leaves.
        ad.getJSONObject("tapAction").put("openUrlType", 1).remove("openUrl");
        store("app_splash_config", list(ad));
        launchToAd(null);
        ShadowLog.clear();
        view(R.id.splash).performClick();
        assertEquals(0, eventCount("ad1"));
        assertFalse(splash.isFinishing());
        // Skip still leads to the main page.
        view(R.id.skip).performClick();
        assertEquals(".MainWeexActivity null", startedPage());
    }

    @Test
    public void pushUrlOpensItsWeexPageInsteadOfTheMainPage() throws Exception {
        store("app_splash_config", list(ad(1, 1)));
        launchToAd("https://example.com/news?id=7");
        view(R.id.skip).performClick();
        // The push url is percent-encoded, appended to the main link as redirectUrl, and opened in
        // SecondWeexActivity instead of the main activity.
        assertEquals(".SecondWeexActivity " + MAIN + "&redirectUrl=https%3A%2F%2Fexample.com%2Fnews%3Fid%3D7", startedPage());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configFetchStoresEachConfigAndTheAdShowsNextLaunch() throws Exception {
        String tms = "[{\"key\":\"home\",\"order\":2,\"url\":\"https://example.com/r?range=30d&app=ios\","
                + "\"style\":{\"color\":\"#FF0000\"}}]";
        String init = "{\"url\":\"https://example.com/page\"}";
        fetch("{\"appUpdateConfig\":[{\"versionCode\":3,\"updateType\":1,\"intervalTime\":2,\"releaseNotes\":\"notes\","
                + "\"downloadUrl\":\"https://example.com/a.apk\",\"appVersion\":\"1.2.0\"}],\"appInitConfig\":" + init
                + ",\"appTMSConfig\":" + tms + ",\"appLaunchAdConfig\":" + list(ad(5, 1)) + "}");

        android.content.SharedPreferences update = app.getSharedPreferences("um_update_config", Context.MODE_PRIVATE);
        // The update fields live in their own preference file, one key per field, and are read
        // with the keys as stored.
        assertEquals("3 1 2 notes https://example.com/a.apk 1.2.0", update.getInt("version_code", 0) + " "
                + update.getInt("update_type", 0) + " " + update.getInt("update_time", 0) + " " + update.getString("release_notes", "")
                + " " + update.getString("download_url", "") + " " + update.getString("app_verison", ""));
        assertJson(init, stored("weex_page_config"));
        List<Object> answers = new ArrayList<>();
        // The stored TMS config comes back through the tmsConfig module's getTmsConfig callback as
        // a string.
        new WXSDKInstance(app).callModuleMethod("tmsConfig", "getTmsConfig", (JSCallback) answers::add);
        assertEquals(tms, answers.get(0)); // the text as sent, = and & unescaped

        idle(3500); // the ad was chosen before the fetch: this launch goes on to the main page
        assertEquals(".MainWeexActivity null", startedPage());
        // The next launch finds the stored ad 5 and shows it.
        launchToAd(null);
        assertEquals(View.VISIBLE, view(R.id.splash).getVisibility());
    }

    /** Serves data as the config API's answer (none if null), launches and lets the fetch run. */
    private void fetch(String data) throws Exception {
        // The gateway answers an API call from the file named after that API, so deleting the file
        // makes the call fail.
        File api = new File(folder.getRoot(), "mtop.umplus.mobile.common.config.getConfig.json");
        if (data != null) {
            Files.write(api.toPath(), data.getBytes(StandardCharsets.UTF_8));
        } else {
            api.delete();
        }
        launch(null);
        // Runs the queued fetch, then idles the looper so its result is handled on the main
        // thread.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String storedAds() throws Exception {
        JSONArray ads = new JSONArray(stored("app_splash_config"));
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ads.length(); i++) {
            // Lists id:showLevel pairs in stored order, so the order is part of every assertion on
            // them.
            s.append(ads.getJSONObject(i).getInt("id")).append(':').append(ads.getJSONObject(i).getInt("showLevel")).append(' ');
        }
        return s.toString().trim();
    }

    private JSONObject action(JSONObject ad, int action) throws Exception {
        // JSONObject.put returns the same object, so the ad is changed in place.
        return ad.put("updateAction", action);
    }

    @Test
    public void fetchedAdsMergeByIdAfterAFirstSaveAsSent() throws Exception {
        // With nothing stored yet, the first fetch saves the list as sent whatever each action
        // says, even 3 for ad 1 and 0 for ad 2.
        fetch("{\"appLaunchAdConfig\":" + list(action(ad(1, 1), 3), action(ad(2, 2), 0), ad(3, 3)) + "}");
        assertEquals("1:1 2:2 3:3", storedAds());

        // NEW 4, UPDATE 2, DELETE 3, action 0 for 1 and an unknown action for 5
        fetch("{\"appLaunchAdConfig\":" + list(ad(4, 4), action(ad(2, 7), 2), action(ad(3, 3), 3),
                action(ad(1, 9), 0), action(ad(5, 5), 9)) + "}");
        // Ad 2 is updated to level 7, ad 4 is added and ad 3 deleted. Ad 1 keeps level 1, since
        // action 0 ignores the new level 9, but it now comes last. Ad 5, with an unknown action,
        // is not stored.
        assertEquals("2:7 4:4 1:1", storedAds());
    }

    @Test
    public void failedFetchChangesNothing() throws Exception {
        store("app_splash_config", list(ad(1, 1)));
        String before = stored("app_splash_config");
        fetch(null); // the gateway answers FAIL_SYS_API_NOT_FOUNDED
        gateway.stop();
        fetch("{\"appLaunchAdConfig\":" + list(ad(2, 2)) + "}"); // the gateway is down
        // Neither failure touches the stored ads or writes an update config.
        assertEquals(before, stored("app_splash_config"));
        assertFalse(app.getSharedPreferences("um_update_config", Context.MODE_PRIVATE).contains("version_code"));
    }

    /** Launches with the stored ads and open history; the chosen ad's id, read from its colour, or 0. */
    private int chosen(JSONArray ads, int today, int total, Date openedAt) {
        store("app_splash_config", ads);
        store("app_splash_open_record", "[{\"id\":2,\"todayOpenNum\":" + today + ",\"totalOpenNum\":" + total + "}]");
        // The open time is written in the same pattern as the ad times.
        store("app_splash_open_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(openedAt));
        launch(null);
        ColorDrawable bg = (ColorDrawable) view(R.id.splash).getBackground();
        // No background means no ad was chosen, which gives 0; otherwise the colour's last hex
        // digit is the ad id.
        return bg == null ? 0 : bg.getColor() & 0xF;
    }

    private JSONObject policy(JSONObject ad, int total, int daily) throws Exception {
        ad.getJSONObject("policy").put("policyMaxLaunchTimes", total).put("policyMaxLaunchDayTimes", daily);
        return ad;
    }

    private JSONObject window(JSONObject ad, String start, String end) throws Exception {
        ad.getJSONObject("info").put("startTime", start).put("expireTime", end);
        return ad;
    }

    @Test
    public void chosenAdHasTheHighestLevelWithinItsCapsAndWindow() throws Exception {
        Date now = new Date();
        Date yesterday = new Date(now.getTime() - TimeUnit.DAYS.toMillis(1));
        // With no caps, level 9 wins even with 9 opens recorded.
        assertEquals(2, chosen(list(ad(1, 1), ad(2, 9)), 9, 9, now));
        // caps count as broken only above the limit
        assertEquals(2, chosen(list(ad(1, 1), policy(ad(2, 9), 3, -1)), 0, 3, now));
        // A total of 4 is over the cap of 3, so the lower ad 1 is chosen.
        assertEquals(1, chosen(list(ad(1, 1), policy(ad(2, 9), 3, -1)), 0, 4, now));
        // Today's 3 is over the daily cap of 2.
        assertEquals(1, chosen(list(ad(1, 1), policy(ad(2, 9), -1, 2)), 3, 3, now));
        // a new day zeroes the daily counts
        assertEquals(2, chosen(list(ad(1, 1), policy(ad(2, 9), -1, 2)), 3, 3, yesterday));
        // The launch has already saved today's count as 0 while keeping the total of 3, and
        // nothing is added because the ad has not shown yet.
        assertJson("[{\"id\":2,\"todayOpenNum\":0,\"totalOpenNum\":3}]", stored("app_splash_open_record"));

        // The window has not started yet.
        assertEquals(1, chosen(list(ad(1, 1), window(ad(2, 9), "2098-01-01 00:00:00", "2099-01-01 00:00:00")), 0, 0, now));
        // The window has already ended.
        assertEquals(1, chosen(list(ad(1, 1), window(ad(2, 9), "2020-01-01 00:00:00", "2021-01-01 00:00:00")), 0, 0, now));
        // A start time without the time of day is not accepted, so this ad is skipped as well.
        assertEquals(1, chosen(list(ad(1, 1), window(ad(2, 9), "2020-01-01", "2099-01-01 00:00:00")), 0, 0, now));
        // The only ad is over its total cap, so no background is set.
        assertEquals(0, chosen(list(policy(ad(2, 9), 1, -1)), 0, 2, now));
        idle(3500);
        // With no ad, the splash still goes on to the main page after the logo's 3.5 s.
        assertEquals(".MainWeexActivity null", startedPage());
    }

    @Test
    public void onlyDu7To10OverridesSixSecondsAndABadColourIsLeftOut() throws Exception {
        int[] du = {6, 7, 10, 11};
        // du values of 7 to 10 are shown as given, while 6 and 11 both show the six-second
        // default.
        String[] shown = {"6", "7", "10", "6"};
        for (int i = 0; i < du.length; i++) {
            JSONObject ad = ad(1, 1);
            // Only the first run gets a five-digit colour, which leaves the background unset; the
            // other runs use a valid one.
            ad.getJSONObject("info").put("du", du[i]).put("bgColor", i == 0 ? "#12345" : "#000011");
            store("app_splash_config", list(ad));
            launchToAd(null);
            assertEquals("  跳过 " + shown[i] + "s  ", skipText());
            assertEquals(i != 0, view(R.id.splash).getBackground() != null);
        }
    }

    @Test
    public void exposuresAreCountedPerAdEachTimeItShows() throws Exception {
        store("app_splash_config", list(ad(1, 1)));
        launchToAd(null);
        // Showing the same ad twice raises both of its counts to 2.
        launchToAd(null);
        store("app_splash_config", list(ad(1, 1), ad(2, 2)));
        launchToAd(null);
        // Each ad has its own entry in one list, in the order the ads first showed.
        assertJson("[{\"id\":1,\"todayOpenNum\":2,\"totalOpenNum\":2},{\"id\":2,\"todayOpenNum\":1,\"totalOpenNum\":1}]",
                stored("app_splash_open_record"));
    }

    @Test
    public void aFailedImageSkipsTheAd() throws Exception {
        JSONObject ad = ad(1, 1);
        String missing = gateway.address() + "/missing.png";
        ad.getJSONObject("info").put("launchUrl", missing);
        store("app_splash_config", list(ad));
        launch(null); // fails while the logo shows (or isn't loaded yet): either way no ad
        idle(3500);
        assertEquals(".MainWeexActivity null", startedPage());
        // No open was recorded, so the key is still absent and reads as empty.
        assertEquals("", stored("app_splash_open_record"));

        store("app_splash_config", list(ad(1, 1)));
        launchToAd(null);
        ((TUrlImageView) view(R.id.splashImg)).setImageUrl(missing); // fails while the ad shows
        // The looper clock is not advanced here, so the splash ends because of the load failure,
        // not because the countdown ran out.
        await(splash::isFinishing);
        assertEquals(".MainWeexActivity null", startedPage());
    }
}

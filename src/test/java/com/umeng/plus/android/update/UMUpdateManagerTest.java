/*
 * Robolectric tests of the update check, set up by writing the server config into the
 * UMUpdateManager.KEY_UPDATE_CONFIG preferences. The check then runs from a MainWeexActivity
 * launch or from the umAppUpdate module. Outcomes are read from Robolectric shadows: dialogs
 * shown, toasts, started intents, process kills and DownloadManager requests. The main looper is
 * idled after each launch and click so that work the code posts runs before the assertions. setUp
 * grants install permission, so a confirm reaches the download unless a test revokes it.
 */
package com.umeng.plus.android.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.umeng.plus.android.MainWeexActivity;
import com.umeng.plus.android.R;
import com.umeng.plus.android.util.UMClientUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The update check as the main page and the umAppUpdate module run it, on the stored config. */
@RunWith(RobolectricTestRunner.class)
public class UMUpdateManagerTest {
    /**
     * One day in milliseconds, 86,400,000; the 1000L factor makes the product a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Application app;
    private SharedPreferences prefs;
    /**
     * The installed version code: a stored code of local + 1 counts as an update, and local itself
     * does not.
     */
    private int local;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(UMUpdateManager.KEY_UPDATE_CONFIG, Context.MODE_PRIVATE);
        local = UMClientUtils.getAppVersionCode(app);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    /** As the config fetch stores it; interval null leaves update_time out. */
    private void store(int versionCode, int type, Integer interval) {
        // Keys as the code reads them, app_verison spelling included; version 2.0 feeds the dialog
        // title and the APK name.
        SharedPreferences.Editor e = prefs.edit()
                .putInt("version_code", versionCode).putInt("update_type", type)
                .putString("release_notes", "修复若干问题").putString("app_verison", "2.0")
                .putString("download_url", "https://download.example/app.apk");
        // A missing update_time makes a launch show no dialog; only the page's check then prompts.
        if (interval != null) {
            e.putInt("update_time", interval);
        }
        // commit writes synchronously, so the activity started next reads these values.
        e.commit();
    }

    private MainWeexActivity startMain() {
        MainWeexActivity main = Robolectric.buildActivity(MainWeexActivity.class).setup().get();
        // Runs any work the launch check posted, so a dialog is already shown on return.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private UMUpdateDialog dialog() {
        // Throws ClassCastException if the latest dialog is some other kind.
        return (UMUpdateDialog) ShadowDialog.getLatestDialog();
    }

    private int shown() {
        // Counts every dialog shown so far in the test, closed ones included, so each launch that
        // prompts adds one.
        return ShadowDialog.getShownDialogs().size();
    }

    private void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forcedUpdateHasNoLeftButtonAndCancelEndsProcess() {
        store(local + 1, 1, null);
        MainWeexActivity main = startMain();
        UMUpdateDialog d = dialog();
        // getShowStatus tracks whether the update dialog is open.
        assertTrue(d.isShowing() && main.getShowStatus());
        assertEquals("发现新版本-V2.0", ((TextView) d.findViewById(R.id.um_update_title)).getText().toString());
        assertEquals("修复若干问题", ((TextView) d.findViewById(R.id.um_update_notes)).getText().toString());
        // Update type 1 is forced: the left button is gone, so the dialog offers no way to skip.
        assertEquals(View.GONE, d.findViewById(R.id.um_update_left).getVisibility());

        d.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the forced dialog kills the app's own process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void normalUpdateOncePerIntervalAndItsCloseReachesMainPage() {
        // Type 0 with a three-day interval; no update_timestamp is stored, so the first launch
        // prompts.
        store(local + 1, 0, 3);
        MainWeexActivity main = startMain();
        UMUpdateDialog d = dialog();
        assertTrue(main.getShowStatus());
        boolean[] dismissed = {false};
        // The listener is set after the dialog is already shown, yet its close still reaches it.
        main.setUpdateDialogDismissListener(() -> dismissed[0] = true);
        click(d.findViewById(R.id.um_update_left));
        assertFalse(d.isShowing() || main.getShowStatus());
        assertTrue(dismissed[0]);

        startMain();
        // A launch straight after stays at one dialog, so the first prompt recorded its time.
        assertEquals(1, shown());
        // A timestamp three days and one minute back is past the interval, so the next launch
        // prompts again.
        prefs.edit().putLong("update_timestamp", System.currentTimeMillis() - 3 * DAY - 60000).commit();
        startMain();
        assertEquals(2, shown());
    }

    @Test
    public void latestVersionToastOnlyWhenAskedFromPage() {
        store(local, 1, 1); // an equal version code is no update
        MainWeexActivity main = startMain();
        // An equal code gives neither a dialog nor a toast at launch.
        assertEquals(0, shown() + ShadowToast.shownToastCount());

        new WXSDKInstance(main).callModuleMethod("umAppUpdate", "webCheckAppUpdate");
        // A check asked for from the page answers with the latest-version toast and still no
        // dialog.
        assertEquals("当前为最新版本 ！！！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown());
    }

    @Test
    public void confirmDownloadsApkIntoUpdateFolder() throws Exception {
        store(local + 1, 1, null);
        startMain();
        UMUpdateDialog d = dialog();
        click(d.getSubmitText());
        // Confirming disables the submit text and greys it to font_common_2, while the dialog
        // stays open.
        assertFalse(d.getSubmitText().isEnabled());
        assertEquals(app.getColor(R.color.font_common_2), d.getSubmitText().getCurrentTextColor());
        assertTrue(d.isShowing());

        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Polls up to about 5 seconds without idling the looper, since the request arrives from
        // off the main thread.
        for (int i = 0; i < 100 && dm.getRequestCount() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, dm.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(0));
        assertEquals("https://download.example/app.apk", request.getUri().toString());
        // The APK is named from app version 2.0 and saved in the umeng_update folder.
        assertTrue(request.getDestination().getPath().endsWith("/umeng_update/UmengClient2.0.apk"));
        // The notification stays after the download, so the user can tap it to install.
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
    }

    @Test
    public void confirmStopsWithoutInstallPermissionOrNetwork() throws Exception {
        // Type 0 without an interval: the launch shows nothing, so the page's check opens the
        // dialog.
        store(local + 1, 0, null);
        MainWeexActivity main = startMain();
        new WXSDKInstance(main).callModuleMethod("umAppUpdate", "webCheckAppUpdate");
        UMUpdateDialog d = dialog();

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        click(d.getSubmitText());
        Intent settings = shadowOf(app).getNextStartedActivity();
        // Without install permission, confirming opens the unknown-sources settings for this
        // package's URI and shows the permission toast.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertEquals("亲，检测到您未打开安装权限，请打开相关权限后点击立即更新哦", ShadowToast.getTextOfLatestToast());
        // Settings that cannot be opened stop the download all the same.
        shadowOf(app).checkActivities(true);
        click(d.getSubmitText());
        assertEquals("亲，检测到您未打开安装权限，请打开相关权限后点击立即更新哦", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // A null active network counts as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(d.getSubmitText());
        assertEquals("请检查手机联网状态，目前没有网络链接～～", ShadowToast.getTextOfLatestToast());
        // Waits for any background download to start; none must be queued.
        Thread.sleep(200);
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void pageReadsUpdateConfig() throws Exception {
        MainWeexActivity main = startMain();
        WXSDKInstance page = new WXSDKInstance(main);
        List<Object> answers = new ArrayList<>();
        page.callModuleMethod("umAppUpdate", "getAppUpdateConfig", (com.taobao.weex.bridge.JSCallback) answers::add);
        store(local + 1, 0, 1);
        page.callModuleMethod("umAppUpdate", "getAppUpdateConfig", (com.taobao.weex.bridge.JSCallback) answers::add);

        JSONObject none = new JSONObject((String) answers.get(0));
        // With nothing stored, the server code reads -1 and appVersion is empty.
        assertEquals(-1, none.getInt("versionCodeServer"));
        assertEquals("", none.getString("appVersion"));
        JSONObject stored = new JSONObject((String) answers.get(1));
        // version reads 1.0, a value that store never writes.
        assertEquals("1.0", stored.getString("version"));
        assertEquals("2.0", stored.getString("appVersion"));
        assertEquals(local, stored.getInt("versionCodeLocal"));
        assertEquals(local + 1, stored.getInt("versionCodeServer"));
    }

    @Test
    public void intervalOutsideOneToTenCountsAsOneDay() {
        // An interval of 0 lies outside 1 to 10 and counts as one day, so a prompt half a day ago
        // blocks this launch.
        store(local + 1, 0, 0);
        prefs.edit().putLong("update_timestamp", System.currentTimeMillis() - DAY / 2).commit();
        startMain();
        assertEquals(0, shown());

        // An interval of 11 also counts as one day; one day and a minute back is past it, so
        // exactly one dialog shows.
        store(local + 1, 0, 11);
        prefs.edit().putLong("update_timestamp", System.currentTimeMillis() - DAY - 60000).commit();
        startMain();
        assertEquals(1, shown());
    }

    @Test
    public void missingIntervalPromptsOnlyWhenAskedFromPage() {
        store(local + 1, 0, null);
        MainWeexActivity main = startMain();
        // With no interval, a launch shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        new WXSDKInstance(main).callModuleMethod("umAppUpdate", "webCheckAppUpdate");
        assertTrue(dialog().isShowing());
    }
}

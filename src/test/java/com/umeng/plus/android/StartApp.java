/*
 * Runs one JUnit method through up to three launches of the splash activity, each time advancing
 * the main looper's clock and then following whichever activity the screen on show started. A
 * local gateway is started first and its address is published in the "mtop.gateway" system
 * property, which the finally block clears again. Only one ActivityController is alive at a time:
 * open() tears down the previous one before setting up the next, so follow() needs the current
 * screen to have started its successor. Each show() call numbers a screen, prints its visible
 * views through describe() and writes a PNG of the window.
 */
package com.umeng.plus.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mtopsdk.gateway.LocalGateway;

/**
 * The start (README): runs the app under Robolectric as a person would meet it. The gateway
 * replacement serves examples/gateway; the first launch shows the logo, fetches the config and goes
 * on to the main page; the second launch shows the stored launch ad and counts down into the main
 * page; there the page calls a few modules and places a pie chart. Each screen is printed and drawn
 * to target/start/NN-name.png. With -DmessageUrl=<url> a third launch opens the app as a push would.
 * Not part of the normal test run (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Option JSON for the pie component, passed as its "option" attribute: four x labels matched
     * by four y values in one data set, with inner and outer ratios and a single indicator entry.
     */
    private static final String PIE = "{\"isShowLegend\":true,\"xVals\":[\"Search\",\"Direct\",\"Email\",\"Ads\"],"
            + "\"dataSets\":[{\"setName\":\"Visits\",\"yVals\":[335,310,234,135],\"innerRatio\":0.5,\"outerRatio\":0.6,"
            + "\"indicators\":{\"style\":\"around\",\"data\":[{\"text\":\"Search\",\"desc\":\"33%\",\"lineColor\":\"#CCCCCC\"}]}}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final File out = new File("target/start");
    /**
     * Screens drawn so far; show() pre-increments it, so the first file gets the prefix 01.
     */
    private int screens;
    /**
     * Controller of the activity now on screen, null until the first launch; open() replaces it.
     */
    private ActivityController<?> current;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        // Port 0 is passed, and the address actually in use is read back through address() for the
        // property below.
        LocalGateway gateway = LocalGateway.start(new File("examples/gateway"), 0);
        // Set before any launch so that code reading "mtop.gateway" during the launches sees the
        // local address.
        System.setProperty("mtop.gateway", gateway.address());
        System.out.println("Gateway replacement at " + gateway.address() + ", serving examples/gateway");
        try {
            System.out.println("\n== First launch: nothing stored yet");
            SplashActivity splash = launch(null);
            show("logo", splash);
            // Blocks until the config fetch queued by the splash has run, then lets its
            // main-thread results apply.
            awaitConfigFetch();
            // Moves the paused main looper 3.5 s forward so that delayed posts due by then run
            // before the started intent is read.
            idle(3500);
            MainWeexActivity main = (MainWeexActivity) follow();
            show("main page", main);
            // May be null when no dialog was ever shown, so it is only clicked when present and
            // showing.
            Dialog update = ShadowDialog.getLatestDialog();
            if (update != null && update.isShowing()) {
                show("update dialog", update.getWindow().getDecorView());
                update.findViewById(R.id.um_update_left).performClick();
            }

            System.out.println("\n== Second launch: the stored launch ad");
            // open() pauses, stops and destroys the main page from the first launch before this
            // splash is set up.
            splash = launch(null);
            awaitConfigFetch();
            // The ad image arrives asynchronously, so this polls until the splash image view has a
            // drawable.
            awaitImage(splash);
            idle(3500);
            show("launch ad", splash);
            // Screens are taken 3.5 s and 6.5 s after the image, and 10 s more (16.5 s in all)
            // pass before the next activity is read.
            idle(3000);
            show("launch ad after 3 s", splash);
            idle(10000);
            main = (MainWeexActivity) follow();
            show("main page", main);

            System.out.println("\n== The page calls modules and places a chart");
            WXSDKInstance page = main.instance;
            page.callModuleMethod("umanalytics", "onEvent", "start_app");
            // Takes the newest entry under that tag; the list must be non-empty or get() throws.
            List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("UMStandIn");
            System.out.println("umanalytics.onEvent(\"start_app\") -> log: " + log.get(log.size() - 1).msg);
            // The callback prints the answer on one line: trimmed, with each newline turned into "
            // / ".
            page.callModuleMethod("umWXLicense", "umWXCompany", (JSCallback)
                    answer -> System.out.println("umWXLicense.umWXCompany -> " + String.valueOf(answer).trim().replace("\n", " / ")));
            page.callModuleMethod("tmsConfig", "getTmsConfig", (JSCallback)
                    answer -> System.out.println("tmsConfig.getTmsConfig -> " + answer));
            page.createComponent("acechartandroidpie", Collections.singletonMap("option", PIE));
            System.out.println("acechartandroidpie placed with option " + PIE);
            // One second of looper time lets the new chart lay out and draw before the screen is
            // taken.
            idle(1000);
            show("main page with pie chart", main);

            String messageUrl = System.getProperty("messageUrl");
            // An empty property counts as absent, so only a real url triggers the third launch.
            if (messageUrl != null && !messageUrl.isEmpty()) {
                System.out.println("\n== Third launch: a push opens " + messageUrl);
                splash = launch(messageUrl);
                awaitConfigFetch();
                awaitImage(splash);
                idle(3500);
                show("launch ad", splash);
                // Clicking skip ends the countdown at once instead of waiting it out.
                splash.findViewById(R.id.skip).performClick();
                show("pushed page", follow());
            }
        } finally {
            // Runs even if a step throws, so the gateway and the property never outlive the test.
            gateway.stop();
            System.clearProperty("mtop.gateway");
        }
    }

    /** Opens the splash as the launcher does, with a push url if given. */
    private SplashActivity launch(String messageUrl) {
        // Same action and category as a launcher tap; the extra is only added for a non-null url,
        // so launch(null) carries no extras.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (messageUrl != null) {
            intent.putExtra("messageUrl", messageUrl);
        }
        return (SplashActivity) open(Robolectric.buildActivity(SplashActivity.class, intent));
    }

    /** Opens the page that the current one started, and closes the current one as it finished. */
    private Activity follow() throws Exception {
        // Pops the oldest intent the app started and not yet consumed; the current screen must
        // have started one, or next is null.
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("-> " + next.getComponent().getShortClassName() + " " + (next.getExtras() == null ? "" : next.getExtras()));
        // Resolves the target class from the intent's component; asSubclass throws if it is not an
        // Activity.
        Class<? extends Activity> page = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return open(Robolectric.buildActivity(page, next));
    }

    private Activity open(ActivityController<? extends Activity> next) {
        // Pause, stop and destroy run in lifecycle order so the old screen finishes before the new
        // one is created.
        if (current != null) {
            current.pause().stop().destroy();
        }
        // setup() drives create, start, post-create, resume and visible, so the returned activity
        // is fully on screen.
        current = next.setup();
        return next.get();
    }

    /** The config fetch is an AsyncTask on the serial executor: a task queued after it runs when it is done. */
    private static void awaitConfigFetch() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in queue order, so countDown only runs once
        // every task queued earlier has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The boolean result is ignored: after 20 s the method goes on whether or not the fetch
        // finished.
        done.await(20, TimeUnit.SECONDS);
        // AsyncTask delivers onPostExecute through the main looper, so it is idled to apply the
        // fetched result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 1000 times at 10 ms, about 10 s of real time, idling the main looper each
     * round so that a posted image can be set.
     */
    private static void awaitImage(SplashActivity splash) throws InterruptedException {
        ImageView image = splash.findViewById(R.id.splashImg);
        for (int i = 0; i < 1000 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private void show(String name, Activity activity) throws Exception {
        // Prefixes the activity's simple name, e.g. "SplashActivity, logo".
        show(activity.getClass().getSimpleName() + ", " + name, activity.getWindow().getDecorView());
    }

    /** Prints the visible views and draws the window into target/start/NN-name.png. */
    private void show(String name, View root) throws Exception {
        // Runs of non-alphanumerics become one dash, then lowercase: screen 1 named
        // "SplashActivity, logo" becomes 01-splashactivity-logo.png.
        File png = new File(out, String.format("%02d-%s.png", ++screens, name.replaceAll("[^A-Za-z0-9]+", "-").toLowerCase()));
        System.out.println("[screen " + screens + "] " + name + " -> " + png);
        describe(root, "  ");
        // Sized from the root's laid-out bounds; createBitmap rejects a zero width or height, so
        // the window must have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream file = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }

    /**
     * Walks the tree depth-first and prints one line for each visible text, image, web view,
     * non-group view or chart view; children keep the same indent, so the output is a flat list.
     */
    private void describe(View view, String indent) {
        // isShown is false when this view or any ancestor is not visible, so a hidden group hides
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Only positive ids are resolved to entry names; views without an id (NO_ID is -1) print
        // no suffix.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String what = null;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty text prints nothing, and newlines are escaped so each view stays on one output
            // line.
            what = text.length() == 0 ? null : "text \"" + text.toString().replace("\n", "\\n") + "\"";
        } else if (view instanceof ImageView) {
            ImageView image = (ImageView) view;
            what = image.getDrawable() == null ? "image (none)"
                    : "image " + image.getDrawable().getIntrinsicWidth() + "x" + image.getDrawable().getIntrinsicHeight();
        } else if (view instanceof WebView) {
            what = "web page " + ((WebView) view).getUrl();
        } else if (!(view instanceof ViewGroup) || view.getClass().getName().contains("AChartsLib")) {
            what = view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight();
        }
        if (what != null) {
            System.out.println(indent + what + id);
        }
        // The inner children of a chart view are not visited, so each chart shows up as a single
        // line.
        if (view instanceof ViewGroup && !view.getClass().getName().contains("AChartsLib")) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

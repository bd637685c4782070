package com.umeng.plus.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the Weex pages: keeps the open pages in the order they were created, so the one on top can
 * be closed from any thread.
 */
public class CacheActivity extends Activity {

    private static final List<Activity> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pages.add(this);
    }

    @Override
    protected void onDestroy() {
        pages.remove(this);
        super.onDestroy();
    }

    /**
     * Closes the page on top, if any. Called from the JS thread, so the finish is posted to the main
     * thread.
     */
    public static void finishActivity() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Taken off at once, so a second close in a row reaches the page below.
                if (!pages.isEmpty()) {
                    pages.remove(pages.size() - 1).finish();
                }
            }
        });
    }
}

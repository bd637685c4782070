/*
 * Stand-in for the user-tracking SDK's UTAnalytics (not the real SDK): it tracks and sends
 * nothing.
 */
package com.ut.mini;

import android.app.Application;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
    }
}

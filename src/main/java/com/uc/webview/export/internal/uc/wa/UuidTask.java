package com.uc.webview.export.internal.uc.wa;

import android.content.Context;

import com.uc.webview.export.internal.utility.Log;

public final class UuidTask implements Runnable {
    final StatReporter reporter;

    public UuidTask(StatReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * Reads the "UC_WA_STAT" preferences in private mode. Any Throwable, Errors included, is only
     * logged, so it never ends the thread that runs this task.
     */
    @Override
    public final void run() {
        try {
            StatReporter.access$3700(StatReporter.access$2900(reporter, reporter.context.getSharedPreferences("UC_WA_STAT", Context.MODE_PRIVATE)));
        } catch (Throwable e) {
            Log.i("SDKWaStat", "generateUUID", e);
        }
    }
}

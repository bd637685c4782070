/*
 * Runs the reporter's update on whichever thread executes this task. Any Throwable, Errors
 * included, is logged instead of escaping run.
 */
package com.uc.webview.export.internal.uc.wa;

import com.uc.webview.export.internal.utility.Log;

public final class UpdateTask implements Runnable {
    final StatReporter reporter;

    public UpdateTask(StatReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        try {
            reporter.update();
        } catch (Throwable e) {
            Log.i("SDKWaStat", "update", e);
        }
    }
}

/*
 * Looper thread for startup tasks at default priority. The executor's handler is set only after
 * this thread's looper is prepared.
 */
package com.uc.webview.export.internal.uc.startup;

import android.os.HandlerThread;
import android.os.Process;

final class StartupThread extends HandlerThread {
    final StartupExecutor owner;

    StartupThread(StartupExecutor owner, String tag) {
        super(tag, Process.THREAD_PRIORITY_DEFAULT);
        this.owner = owner;
    }

    @Override
    protected final void onLooperPrepared() {
        owner.handler = new StartupHandler(this, getLooper());
    }
}

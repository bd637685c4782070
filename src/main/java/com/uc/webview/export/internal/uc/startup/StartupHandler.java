/*
 * Runs messages on the startup looper thread. Only messages carrying a posted Runnable execute,
 * because dispatchMessage never reaches handleMessage.
 */
package com.uc.webview.export.internal.uc.startup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class StartupHandler extends Handler {
    final StartupThread thread;

    StartupHandler(StartupThread thread, Looper looper) {
        super(looper);
        this.thread = thread;
    }

    @Override
    public final void dispatchMessage(Message message) {
        // Dispatch Runnable queued with Handler.post().
        if (message != null && message.getCallback() != null) {
            message.getCallback().run();
        }
    }
}

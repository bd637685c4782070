/*
 * Quits the startup looper thread once posted after task 19, then clears the executor's handler
 * and thread.
 */
package com.uc.webview.export.internal.uc.startup;

final class QuitTask implements Runnable {
    final StartupExecutor owner;

    QuitTask(StartupExecutor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.thread.quit();
        owner.handler = null;
        owner.thread = null;
    }
}

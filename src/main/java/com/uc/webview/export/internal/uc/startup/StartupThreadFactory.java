/*
 * Creates pool threads named StartupTask_ plus a counter starting at 1, so their names differ from
 * the looper thread StartupTask_0. The atomic counter keeps names unique under concurrent calls.
 */
package com.uc.webview.export.internal.uc.startup;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class StartupThreadFactory implements ThreadFactory {
    final StartupExecutor owner;
    private final AtomicInteger threadCount;

    StartupThreadFactory(StartupExecutor owner) {
        this.owner = owner;
        threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "StartupTask_" + threadCount.getAndIncrement());
    }
}

/*
 * Routes each startup task by id: task 1 inline, ids 14 to 20 to the looper thread's handler, and
 * other ids to the thread pool. When the chosen target is not yet set, the task runs inline on the
 * caller. StartupTaskController.init fills these package-visible fields, and StartupThread sets
 * the handler only once its looper is ready, so delayable tasks dispatched before then run inline.
 */
package com.uc.webview.export.internal.uc.startup;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

public class StartupExecutor {
    private static volatile StartupExecutor instance;


    HandlerThread thread = null;
    Handler handler = null;
    LinkedBlockingQueue<Runnable> taskQueue = null;
    ThreadFactory threadFactory = null;
    Executor executor = null;

    public static StartupExecutor getInstance() {
        if (instance == null) {
            synchronized (StartupExecutor.class) {
                if (instance == null) {
                    instance = new StartupExecutor();
                }
            }
        }
        return instance;
    }

    public final void dispatch(StartupTask task) {
        // Task 1 runs at once on the calling thread.
        if (task.taskId == 1) {
            task.run();
            return;
        }

        boolean delayable = (task.taskId == 14
                || task.taskId == 15
                || task.taskId == 16
                || task.taskId == 17
                || task.taskId == 18
                || task.taskId == 19
                || task.taskId == 20);
        if (delayable) {
            if (handler != null) {
                handler.post(task);
                // The handler runs messages in posting order, so QuitTask runs after task 19 and
                // after everything posted before it.
                if (task.taskId == 19) {
                    handler.post(new QuitTask(this));
                }
            }
            else {
                task.run();
            }
            return;
        }

        if (executor != null) {
            executor.execute(task);
        } else {
            task.run();
        }
    }
}

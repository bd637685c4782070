/*
 * Configures the startup executor from a policy bit mask and creates StartupTask objects through
 * numeric commands. init must run before queueTask can record anything, because init creates the
 * pending stack. Queued tasks are dispatched at once. drainPendingTasks later takes the whole
 * stack and blocks on each unfinished task in last-in-first-out order, raising a reported error as
 * UCSetupException.
 */
package com.uc.webview.export.internal.uc.startup;

import android.util.Pair;

import com.uc.webview.export.annotations.Reflection;
import com.uc.webview.export.cyclone.UCElapseTime;
import com.uc.webview.export.internal.setup.UCSetupException;

import java.util.Stack;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StartupTaskController {
    /**
     * Bits 1 and 2 are read by the flag getters, and bit 0x10 by init. A policy of 0 makes init
     * create neither a thread nor a pool.
     */
    private static int policy;
    private static Stack<StartupTask> pendingTasks;
    public static boolean isEnabled() { return policy != 0; }
    public static boolean hasThreadPoolFlag() { return (policy & 2) != 0; }
    public static boolean hasHandlerFlag() { return (policy & 1) != 0; }
    public static void init(Integer policy) {
        // A null argument keeps the previous value, which starts at 0.
        if (policy != null) {
            StartupTaskController.policy = policy;
        }

        new StringBuilder("StartupTaskController.init policy:").append(StartupTaskController.policy);
        StartupStats.recordString(15, String.valueOf(StartupTaskController.policy));

        StartupExecutor executor = StartupExecutor.getInstance();

        int currentPolicy = StartupTaskController.policy;
        if ((currentPolicy & 0x10) != 0) {
            executor.thread = new StartupThread(executor, "StartupTask_0");
            executor.thread.start();
        }
        if (currentPolicy != 0) {
            executor.taskQueue = new LinkedBlockingQueue<Runnable>(64);
            executor.threadFactory = new StartupThreadFactory(executor);
            // The pool adds threads beyond its three core threads only when the 64-slot queue is
            // full. Once four threads are busy and the queue is full, execute rejects the task.
            executor.executor = new ThreadPoolExecutor(3, 4,
                    1, TimeUnit.SECONDS,
                    executor.taskQueue, executor.threadFactory);
        }

        // Replacing the stack drops tasks queued before a repeated init.
        pendingTasks = new Stack<>();
    }

    @Reflection
    public static Object invoke(int cmd, Object... params) {
        switch (cmd) {
            case 200:
                return policy;
            case 201:
                return postTask((Integer)params[0], (Runnable)params[1]);
            case 202:
                return queueTask((Integer)params[0], (Runnable)params[1]);
            case 203:
                ((Integer)params[0]).intValue();
                break;
            case 204:
                Runnable task = (Runnable)params[0];
                if (task != null && (task instanceof StartupTask)) {
                    ((StartupTask)task).waitForResult();
                }
            default:
                break;
        }
        return null;
    }

    public static StartupTask postTask(int taskId, Runnable action) {
        StartupTask task = new StartupTask(taskId, action);
        StartupExecutor.getInstance().dispatch(task);
        return task;
    }

    private static StartupTask queueTask(int taskId, Runnable action) {
        StartupTask task = new StartupTask(taskId, action);
        synchronized (StartupTaskController.class) {
            if (pendingTasks != null) {
                pendingTasks.push(task);
            }
        }

        // A null action is recorded but never dispatched. Its wait in waitForTasks ends only by
        // timeout, unless a value arrives through onReceiveValue.
        if (action != null) {
            StartupExecutor.getInstance().dispatch(task);
        }

        return task;
    }

    public static void drainPendingTasks() {
        UCElapseTime timer = new UCElapseTime();
        Stack<StartupTask> drain = null;
        synchronized (StartupTaskController.class) {
            if (pendingTasks != null && !pendingTasks.empty()) {
                drain = pendingTasks;
                // Clearing the field under the lock means later queueTask calls record nothing and
                // a second drain finds nothing.
                pendingTasks = null;
            }
        }

        if (drain != null) {
            waitForTasks(drain);
        }
        StartupStats.recordLong(201, timer.getMilis());
    }

    public static void waitForTasks(Stack<StartupTask> tasks) {
        while (!tasks.isEmpty()) {
            UCElapseTime timer = new UCElapseTime();
            StartupTask task = tasks.pop();

            // Tasks 12 and 13 are skipped, so their errors are never raised here.
            if (task.isSucceeded() || task.taskId == 12 || task.taskId == 13) {
                continue;
            }

            Pair<Integer, Object> result = task.waitForResult();
            // Only a non-null error stops the drain. A timeout carries none, so it passes.
            if (result.second != null) {
                throw new UCSetupException((Exception) result.second);
            }

            new StringBuilder("StartupTask.waitingFinished wait:").append(timer.getMilis());
        }
    }
}

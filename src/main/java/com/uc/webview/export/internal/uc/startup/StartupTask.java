/*
 * Wraps a startup action and stores its outcome as a code and an error, so another thread can
 * block on it. The result comes either from run, on whichever thread the executor chose, or from
 * onReceiveValue, which takes a finished code and error pair. notifyResult publishes the result
 * under the task's monitor and wakes a waiter. waitForResult blocks for about three seconds at
 * most.
 */
package com.uc.webview.export.internal.uc.startup;

import android.util.Pair;
import android.webkit.ValueCallback;

import com.uc.webview.export.cyclone.UCElapseTime;

public final class StartupTask implements ValueCallback<Object>, Runnable {
    int taskId = -1;
    private Runnable action = null;
    private UCElapseTime timer = new UCElapseTime();
    // Result code: -1 pending, 0 succeeded, 1 wait timed out, 2 no value received, 3 action threw.
    private Pair<Integer, Object> result = new Pair<Integer, Object>(-1, null);

    public StartupTask(int taskId, Runnable action) {
        this.taskId = taskId;
        this.action = action;
    }

    public final boolean isSucceeded() {
        synchronized (this) {
            if (result.first == 0) {
                return true;
            }
        }
        return false;
    }

    public final Pair<Integer, Object> waitForResult() {
        UCElapseTime waitTimer = new UCElapseTime();
        synchronized (this) {
            if (result.first != -1) {
                return result;
            }

            // Example: after a wakeup at 2950 ms, the next wait is max(100, 50) = 100 ms, so the
            // total can pass 3000 ms by up to about 100 ms. Spurious wakeups and interrupts just
            // loop.
            while (waitTimer.getMilis() < 3000) {
                try {
                    this.wait(Math.max(100, 3000 - waitTimer.getMilis()));
                    if (result.first != -1) {
                        return result;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Code 1 marks the timeout only for this caller. The stored result stays pending and can
        // still be set later.
        return new Pair<Integer, Object>(1, null);
    }

    @Override
    public final void run(){
        int ret = 3;
        Exception exception = null;
        UCElapseTime executeTimer = new UCElapseTime();
        try {
            if (action != null) {
                action.run();
            }
            // With the action cleared, a second call to run finishes at once with code 0.
            action = null;
            ret = 0;
        } catch (Exception e) {
            exception = e;
        }
        notifyResult(ret, exception);

        new StringBuilder("finished total:").append(timer.getMilis()).append(", run:").append(executeTimer.getMilis()).append(", cpu:").append(executeTimer.getMilisCpu());
    }

    @Override
    public final void onReceiveValue(Object val){
        int ret;
        Object error = null;
        Pair<Integer, Object> pair = (Pair)val;
        if (pair != null) {
            ret = pair.first;
            error = pair.second;
        } else {
            ret = 2;
        }

        notifyResult(ret, error);
        new StringBuilder("finished total:").append(timer.getMilis());
    }

    private void notifyResult(int ret, Object error) {
        if (error != null) {
            new StringBuilder("notifyResult ret:").append(ret);
        }

        synchronized (this) {
            result = new Pair<Integer, Object>(ret, error);
            try {
                this.notify();
            } catch (Exception e) {
            }
        }
    }
}

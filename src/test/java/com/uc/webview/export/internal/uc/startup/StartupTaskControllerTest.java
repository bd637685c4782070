/*
 * Exercises how StartupTaskController routes tasks to threads and how it waits for them, with the
 * StartupExecutor singleton and the StartupStats maps as shared state that is reset around every
 * test. init takes a policy: under 0 every task runs on the caller, under 2 ids such as 5 run on
 * the pool thread StartupTask_1, and under 0x10 ids 14 to 19 also run on the handler thread
 * StartupTask_0, which quits after 19. Tasks made by invoke 202 are the ones drainPendingTasks
 * waits for. It rethrows a task's exception as the cause of a UCSetupException.
 */
package com.uc.webview.export.internal.uc.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.uc.webview.export.internal.setup.UCSetupException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StartupTaskControllerTest {
    private final StartupExecutor executor = StartupExecutor.getInstance();
    /**
     * This is the test thread's name, which any task run inline reports as its own.
     */
    private final String caller = Thread.currentThread().getName();

    @Before
    public void clearStats() {
        // Reuses StartupStatsTest's reset so values recorded by earlier tests don't leak into
        // these assertions.
        new StartupStatsTest().clearStats();
    }

    /** The executor is a process-wide singleton: stop its threads so each policy starts clean. */
    @After
    public void stopExecutor() {
        // The singleton outlives each test, so the pool is shut down, the handler thread quit, and
        // the fields set to null, letting the next init build fresh ones.
        if (executor.executor != null) {
            ((ThreadPoolExecutor) executor.executor).shutdown();
        }
        if (executor.thread != null) {
            executor.thread.quit();
        }
        executor.executor = null;
        executor.handler = null;
        executor.thread = null;
    }

    @Test
    public void drainWaitsForEveryQueuedTask() {
        StartupTaskController.init(0x10);
        AtomicInteger done = new AtomicInteger();
        // Each task sleeps 50 ms, so the drain has to block for real before all four are done.
        Runnable work = () -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            done.incrementAndGet();
        };
        for (int id : new int[] {1, 5, 6, 15}) {
            StartupTaskController.invoke(202, id, work);
        }
        StartupTaskController.drainPendingTasks();

        assertEquals(4, done.get());
        // Code 200 returns the policy that was passed to init.
        assertEquals(0x10, StartupTaskController.invoke(200));
        Map<Integer, String> values = StartupStatsTest.stats().second;
        // Key 15 holds "16", the decimal text of the 0x10 policy.
        assertEquals("16", values.get(15));
        // The message argument prints the recorded wait if the check fails.
        assertTrue(values.get(201), Long.parseLong(values.get(201)) >= 40); // the drain's real wait
    }

    @Test
    public void aTaskWithNoResultTimesOutAfterThreeSeconds() throws Exception {
        StartupTaskController.init(0);
        // A task with id 9 and no runnable never produces a result.
        StartupTask pending = (StartupTask) StartupTaskController.invoke(202, 9, null);
        long start = System.nanoTime();
        Pair<Integer, Object> result =
                CompletableFuture.supplyAsync(pending::waitForResult).get(6, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(1), result.first);
        assertTrue(System.nanoTime() - start >= TimeUnit.SECONDS.toNanos(3));
    }

    @Test
    public void tasksAreRoutedByIdUnderEachPolicy() {
        StartupTaskController.init(0);
        assertEquals(caller, threadOf(1));
        assertEquals(caller, threadOf(14));
        assertEquals(caller, threadOf(5));
        // Each policy needs a fresh executor, so the threads are torn down between inits.
        stopExecutor();

        StartupTaskController.init(2); // pool only: ids 14-20 run on the caller
        assertEquals(caller, threadOf(1));
        assertEquals(caller, threadOf(14));
        assertEquals("StartupTask_1", threadOf(5));
        stopExecutor();

        StartupTaskController.init(0x10);
        // The handler thread starts asynchronously, so the test waits up to about 2 s for its
        // handler to exist.
        await(() -> executor.handler != null);
        assertEquals(caller, threadOf(1));
        assertEquals("StartupTask_0", threadOf(14));
        assertEquals("StartupTask_0", threadOf(19));
        await(() -> executor.handler == null); // the handler thread quits after task 19
        // Once the handler is gone, id 20 falls back to the caller.
        assertEquals(caller, threadOf(20));
        assertEquals("StartupTask_1", threadOf(5));
    }

    @Test
    public void onlyAnErrorEndsTheWait() {
        StartupTaskController.init(0);
        Exception boom = new IllegalStateException("boom");
        // Task 8 throws, and its exception is the one the drain must surface.
        StartupTaskController.invoke(202, 8, (Runnable) () -> {
            throw (IllegalStateException) boom;
        });
        StartupTask noValue = (StartupTask) StartupTaskController.invoke(202, 7, null);
        noValue.onReceiveValue(null); // code 2 without an error: waiting moves on
        StartupTask skipped = (StartupTask) StartupTaskController.invoke(202, 12, null);
        // ids 12 and 13 are not waited for, so this error ends nothing
        skipped.onReceiveValue(new Pair<Integer, Object>(3, new RuntimeException()));

        UCSetupException e =
                assertThrows(UCSetupException.class, StartupTaskController::drainPendingTasks);
        // The cause is the very exception object task 8 threw.
        assertSame(boom, e.getCause());
    }

    private static String threadOf(int taskId) {
        // A one-element array lets the lambda hand the thread name back to the helper.
        String[] name = new String[1];
        StartupTask task = (StartupTask) StartupTaskController.invoke(201, taskId,
                (Runnable) () -> name[0] = Thread.currentThread().getName());
        // Code 204 runs the task, and the name is read right afterwards, so this call returns only
        // after the task has set it, whichever thread ran it.
        StartupTaskController.invoke(204, task);
        return name[0];
    }

    private static void await(BooleanSupplier condition) {
        // Polls every 10 ms for at most 200 tries, about 2 s, and fails if the condition still
        // doesn't hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        assertEquals(true, condition.getAsBoolean());
    }
}

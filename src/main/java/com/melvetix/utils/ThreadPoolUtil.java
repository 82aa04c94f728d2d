/*
 * Keeps two process-wide pools: an unbounded cached pool for immediate background work and a
 * two-thread scheduler for delayed tasks.
 */
package com.melvetix.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shared background executors.
 */
public class ThreadPoolUtil {

    private static final ExecutorService sCached = Executors.newCachedThreadPool();
    /**
     * Two core threads, so at most two delayed tasks run at the same time.
     */
    private static final ScheduledExecutorService sScheduled = Executors.newScheduledThreadPool(2);

    public static void executeCachedThread(Runnable runnable) {
        sCached.execute(runnable);
    }

    public static void executeScheduledThread(Runnable runnable, long delayMillis) {
        // The returned future is dropped, so a task scheduled here cannot be passed to
        // releaseThreadPool.
        sScheduled.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Cancels the task, interrupting it if it is running.
     */
    public static void releaseThreadPool(Future<?> future) {
        future.cancel(true);
    }
}

// Stand-in for the third-party VideoProcessor library (com.hw.videoprocessor), which no reachable
// registry serves: the pool that Q1VideoUtils runs the slices of a video on, which
// UploadImageUseCase cancels.
package com.hw.videoprocessor;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {

    private static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE,
            30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private static final List<Future<?>> FUTURES = new CopyOnWriteArrayList<>();

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        Future<T> future = EXECUTOR.submit(task);
        FUTURES.add(future);
        return future;
    }

    /**
     * True when no submitted task is still waiting or running.
     */
    public static boolean isThreadPoolIdle() {
        for (Future<?> future : FUTURES) {
            if (future.isDone()) {
                FUTURES.remove(future);
            }
        }
        return FUTURES.isEmpty() && EXECUTOR.getActiveCount() == 0 && EXECUTOR.getQueue().isEmpty();
    }

    /**
     * Cancels every submitted task: waiting ones are dropped, running ones are interrupted.
     */
    public static void interruptAndPurge() {
        for (Future<?> future : FUTURES) {
            future.cancel(true);
        }
        FUTURES.clear();
        EXECUTOR.purge();
    }
}

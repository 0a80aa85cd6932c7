/*
 * Lazily creates one scheduler that owns a PoolService mapping each ThreadPoolType to a
 * ThreadPool. MAIN posts runnables to a Handler on the main Looper; IO hands them to a cached
 * thread pool with daemon threads named q1-io- plus a counter. Callers look a pool up by type and
 * call run. Both pools are created once in the PoolService constructor and never replaced.
 */
package com.q1.common.thread.wheel;

import android.os.Handler;
import android.os.Looper;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程调度：getInstance().getPoolService().threadPool(type).run(runnable)
 * MAIN 总是投递到主 Looper 的 Handler（即使已在主线程也不会立即执行），IO 在后台线程池执行。
 */
public class ThreadPoolSchedulerDef {

    private static volatile ThreadPoolSchedulerDef sInstance;

    private final PoolService mPoolService = new PoolService();

    private ThreadPoolSchedulerDef() {
    }

    public static ThreadPoolSchedulerDef getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPoolSchedulerDef.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolSchedulerDef();
                }
            }
        }
        return sInstance;
    }

    public PoolService getPoolService() {
        return mPoolService;
    }

    public interface ThreadPool {
        void run(Runnable runnable);
    }

    public static class PoolService {
        /**
         * Filled once in the constructor; later lookups only read it.
         */
        private final Map<ThreadPoolType, ThreadPool> mPools = new EnumMap<>(ThreadPoolType.class);

        PoolService() {
            mPools.put(ThreadPoolType.MAIN, new MainThreadPool());
            // A cached pool reuses idle threads and creates new ones without a fixed limit.
            mPools.put(ThreadPoolType.IO, new ExecutorThreadPool(
                    Executors.newCachedThreadPool(new NamedThreadFactory("q1-io-"))));
        }

        public ThreadPool threadPool(ThreadPoolType type) {
            return mPools.get(type);
        }
    }

    private static class MainThreadPool implements ThreadPool {
        /**
         * Bound to the main Looper at construction, so posted runnables run on the main thread
         * whatever thread calls run.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void run(Runnable runnable) {
            mHandler.post(runnable);
        }
    }

    private static class ExecutorThreadPool implements ThreadPool {
        private final ExecutorService mExecutor;

        ExecutorThreadPool(ExecutorService executor) {
            mExecutor = executor;
        }

        @Override
        public void run(Runnable runnable) {
            mExecutor.execute(runnable);
        }
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private final String mPrefix;
        private final AtomicInteger mCount = new AtomicInteger();

        NamedThreadFactory(String prefix) {
            mPrefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // The counter starts at 0 and is incremented before use, so names run q1-io-1, q1-io-2
            // and so on.
            Thread thread = new Thread(r, mPrefix + mCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}

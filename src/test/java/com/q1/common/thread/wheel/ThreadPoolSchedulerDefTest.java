/*
 * Checks that ThreadPoolSchedulerDef's MAIN pool posts work to the main looper instead of running
 * it inline, and that its IO pool runs work off the main thread. recordLooper stores
 * Looper.myLooper() on each run. The IO task queues a second MAIN post from its worker thread, and
 * after the main looper is idled both posts are found to have run there.
 */
package com.q1.common.thread.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolSchedulerDefTest {

    /**
     * Looks up the pool of the given type from the singleton's pool service.
     */
    private static ThreadPoolSchedulerDef.ThreadPool pool(ThreadPoolType type) {
        return ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(type);
    }

    @Test
    public void mainIsPostedToTheMainLooperAndIoRunsOffIt() throws Exception {
        final List<Looper> loopers = new ArrayList<>();
        final Runnable recordLooper = new Runnable() {
            @Override
            public void run() {
                loopers.add(Looper.myLooper());
            }
        };
        // Posted even from the main thread: not run inline.
        pool(ThreadPoolType.MAIN).run(recordLooper);
        // Under Robolectric the test thread is the main looper's thread, so an empty list shows
        // the run was posted, not run inline.
        assertTrue(loopers.isEmpty());

        final Thread[] ioThread = new Thread[1];
        final CountDownLatch latch = new CountDownLatch(1);
        pool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                ioThread[0] = Thread.currentThread();
                pool(ThreadPoolType.MAIN).run(recordLooper);
                latch.countDown();
            }
        });
        // The IO task's MAIN post is queued before countDown, so after this wait both posts are
        // pending.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), ioThread[0]);

        shadowOf(Looper.getMainLooper()).idle();
        // idle() runs the two queued posts: the first from the test thread, the second from the IO
        // task.
        assertEquals(2, loopers.size());
        assertSame(Looper.getMainLooper(), loopers.get(0));
        assertSame(Looper.getMainLooper(), loopers.get(1));
    }
}

/*
 * Detects main-thread stalls from a stream of frame timestamps in nanoseconds passed to
 * addElement. Each timestamp goes to a single-thread executor, where BlockCheckRunnable compares
 * it with the previous frame and the oldest queued frame, while a watchdog task on the log
 * HandlerThread samples the main thread's stack whenever no new frame arrives within
 * littleBlockTime. When a long gap coincides with a span over period, the stacks, frame data and
 * device state are published as a message and checking pauses for ten seconds. stackTraces is
 * locked and cooling is volatile because both threads touch them.
 */
package com.q1.sdk.apm.block;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.utils.AppInfo;
import com.q1.sdk.apm.utils.DeviceInfo;
import com.q1.sdk.apm.utils.LifeCyclerCallback;
import com.q1.sdk.apm.utils.LimitedSizeQueue;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.TimeUtils;
import com.q1.sdk.apm.utils.cpu.CpuHelper;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.q1.sdk.apm.utils.memory.MemoryInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡顿检查工具
 */
public class BlockChecker {

    /**
     * Recent main-thread stack samples, created with size argument 4; every access is synchronized
     * on this object since the log thread and the executor thread both use it.
     */
    private LimitedSizeQueue<String> stackTraces;

    /**
     * Looper thread that runs dumpRunnable and the cooling reset off the executor.
     */
    private HandlerThread mDumpLogThread = new HandlerThread("log");

    private BlockCheckRunnable mBlockCheckRunnable;

    /**
     * One worker thread, so queued tasks run in submission order and never concurrently.
     */
    private ExecutorService singleThreadExecutor;

    /**
     * While true, new timestamps are dropped; written on the executor and log threads and read on
     * the caller's thread, hence volatile.
     */
    private volatile boolean cooling = false;


    public BlockChecker() {
        // Starting the thread first lets BlockCheckRunnable's Handler get a ready looper; field
        // initializers such as dequeLength and dumpRunnable have already run before this body, so
        // the runnable sees their values.
        mDumpLogThread.start();
        mBlockCheckRunnable = new BlockCheckRunnable();
        stackTraces = new LimitedSizeQueue<>(4);
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Called from dumpRunnable on the log thread and from handleBlock on the executor thread,
     * hence the lock.
     */
    private void addStaceTraceInfo(final String s) {
        synchronized (stackTraces) {
            StringBuilder builder = new StringBuilder(s);
            builder.append("--stack_trace_collect_time:")
                    .append(TimeSync.currentTimeMillis());
            stackTraces.add(s);
        }
    }

    private void clearStaceTraceInfo() {
        synchronized (stackTraces) {
            stackTraces.clear();
        }
    }

    private class AddElementRunnable implements Runnable {
        private final long mElement;

        public AddElementRunnable(long element) {
            mElement = element;
        }

        @Override
        public void run() {
            mBlockCheckRunnable.setElement(mElement);
        }
    }

    /**
     * The two tasks are queued back to back, the first storing the timestamp and the second
     * checking it, so when calls come from one thread each check reads the value just stored.
     */
    public void addElement(long i) {
        if (cooling) {
            return;
        }
        singleThreadExecutor.execute(new AddElementRunnable(i));
        singleThreadExecutor.execute(mBlockCheckRunnable);
    }

    private class BlockCheckRunnable implements Runnable {
        private long element;
        private long lastFrameTimeNanos;
        Runnable coolingTime = new Runnable() {
            @Override
            public void run() {
                cooling = false;
            }
        };
        /**
         * Frame timestamps in nanoseconds, built with dequeLength, which is read once; later
         * setFrameCount calls do not change an existing checker's queue.
         */
        private BlockCheckQueen mQueen = new BlockCheckQueen(dequeLength);

        private Handler mHandler = new Handler(mDumpLogThread.getLooper());

        private String allStackTrace() {
            StringBuilder totalReportInfo = new StringBuilder();
            //过滤重复堆栈
            Map<String, Integer> filter = new HashMap<>();
            synchronized (stackTraces) {
                totalReportInfo.append("发生卡顿：\r\n");
                totalReportInfo.append(DeviceInfo.HEAD_INFO);
                totalReportInfo.append(AppInfo.memoryInfo());
                totalReportInfo.append("主线程堆栈:\r\n");
                for (String s : stackTraces) {
                    if (filter.containsKey(s)) {
                        continue;
                    }
                    totalReportInfo.append(s).append("\r\n");
                    filter.put(s, 1);
                }
            }
            return totalReportInfo.toString();
        }

        /**
         * 上报卡顿信息，上报后冷却 10 秒。
         */
        private void handleBlock(boolean isOnDrawing, long cost) {
            // Spans over 15000 ms are discarded, with all frame and stack data reset, rather than
            // reported.
            if (cost > 10000 + 5000) {
                //耗时过长视为异常数据，直接重置
                resetCheckData();
                return;
            }
            BlockInfo info = new BlockInfo();
            // Samples the main thread once more at report time, so the report holds at least this
            // stack.
            addStaceTraceInfo(stackTrace());
            JSONObject object = reportInfo();
            info.stackTraceInfo = object.toString();
            info.frame_count = BlockCheckConfig.getFrameCount();
            info.period = BlockCheckConfig.period;
            info.frame_cost = cost;
            info.osVersion = Build.VERSION.RELEASE;
            info.blockTime = TimeUtils.getDate2(TimeSync.currentTimeMillis());
            info.apm_version = "1.16.0.2602";
            info.frame_data = printQueenData();
            info.mem_free = MemoryInfo.getAvailMemory(Q1ContextWrapper.getContext());
            info.cpu_free = CpuHelper.getAvailMemory(Q1ContextWrapper.getContext());
            info.cpu_arc = CpuInfo.getCpuArchitecture();
            MsgPublisher.get().blockMsgBus().publishMsg(new Message(48, info));
            // Cancelling the pending dump and resetting keeps samples from this block out of the
            // next one; coolingTime clears cooling on the log thread 10000 ms later.
            mHandler.removeCallbacks(dumpRunnable);
            resetCheckData();
            cooling = true;
            mHandler.postDelayed(coolingTime, 10 * 1000);
        }

        /**
         * Lists timestamps with the millisecond gap to the previous one after each later entry,
         * e.g. 1000000000 and 1016000000 give "1000000000,1016000000,[16]"; the text is also
         * written to the block_log file.
         */
        private String printQueenData() {

            Iterator<Long> iterator = mQueen.iterator();
            StringBuilder sb = new StringBuilder(100);
            long pre = 0;
            while (iterator.hasNext()) {
                Long next = iterator.next();
                if (pre != 0) {
                    sb.append(",");
                }
                sb.append(next);
                if (pre != 0) {
                    sb.append(",[")
                            .append(TimeUnit.MILLISECONDS.convert((next - pre), TimeUnit.NANOSECONDS))
                            .append("]");
                }
                pre = next;
            }
            LogUtils.write2File("block_log", "发现卡顿事件", sb.toString());
            return sb.toString();
        }

        /**
         * Joins distinct non-empty stack samples with no separator into error.stack_trace and adds
         * memory info under system; on JSONException the trace is printed and the partly filled
         * object is still returned.
         */
        private JSONObject reportInfo() {
            StringBuilder reportInfo = new StringBuilder();
            //过滤重复堆栈
            Map<String, Integer> filter = new HashMap<>();
            if (stackTraces != null && stackTraces.size() > 0) {
                synchronized (stackTraces) {
                    for (String info : stackTraces) {
                        if (info.length() == 0) {
                            continue;
                        }
                        if (!filter.containsKey(info)) {
                            reportInfo.append(info);
                            filter.put(info, 1);
                        }
                    }
                }

            }
            JSONObject jo = new JSONObject();
            JSONObject error = new JSONObject();
            JSONObject system = new JSONObject();
            try {
                error.put("stack_trace", reportInfo);
                system.put("memory", AppInfo.memoryInfoJson());
                jo.put("error", error);
                jo.put("system", system);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jo;
        }

        private void resetCheckData() {
            // Zeroing this makes the next frame a fresh start, with no gap measured against stale
            // data.
            lastFrameTimeNanos = 0;
            mQueen.clear();
            synchronized (stackTraces) {
                stackTraces.clear();
            }
        }

        @Override
        public void run() {
            if (cooling) {
                return;
            }
            // Data is discarded in the background, so the gap across that pause is never measured
            // as a block.
            if (LifeCyclerCallback.AppInBackground) {
                resetCheckData();
                return;
            }
            // Watchdog: each frame pushes the dump back, so a stack is sampled only when no frame
            // follows within littleBlockTime.
            mHandler.removeCallbacks(dumpRunnable);
            mHandler.postDelayed(dumpRunnable, BlockCheckConfig.littleBlockTime);
            mQueen.add(element);
            long diff = 0;
            // The first frame after a reset has no predecessor, so diff stays 0 and no check runs.
            if (lastFrameTimeNanos != 0) {
                diff = TimeUnit.MILLISECONDS.convert((element - lastFrameTimeNanos), TimeUnit.NANOSECONDS);
            }
            lastFrameTimeNanos = element;
            // With defaults (300 ms, period 2000 ms), previous frame 2000 ms, current 2400 ms and
            // oldest 100 ms give diff 400 and b 2300, so handleBlock gets 2300; with oldest at 500
            // ms, b is 1900 and nothing is reported.
            if (diff >= BlockCheckConfig.littleBlockTime) {
                long oldest = mQueen.getOldest();
                long b = TimeUnit.MILLISECONDS.convert((element - oldest), TimeUnit.NANOSECONDS);
                LogUtils.d(ApmTag.Q1_APM_BLOCK, "mQueen.size(): " + mQueen.size() + ", " + "bigDiff:" + b);
                if (mQueen.size() > 1 && b > BlockCheckConfig.period) {
                    LogUtils.d(ApmTag.Q1_APM_BLOCK, "mQueen.size(): " + mQueen.size() + ", " + "element: " + element + ",oldest: " + oldest + "" + ", bigDiff:" + b);
                    handleBlock(false, b);
                }
            }
        }

        public void setElement(long element) {
            this.element = element;
        }
    }


    /**
     * Reads the main thread's current stack from whatever thread calls it, one frame per
     * CRLF-terminated line.
     */
    public String stackTrace() {
        StringBuilder sb = new StringBuilder();
        Thread mainThread = Looper.getMainLooper().getThread();
        for (StackTraceElement stackTraceElement : mainThread.getStackTrace()) {
            sb.append(stackTraceElement.toString()).append("\r\n");
        }
        return sb.toString();
    }

    public void stop() {
        // quitSafely lets messages already due finish but drops delayed ones such as a pending
        // dump or cooling reset.
        mDumpLogThread.quitSafely();
    }


    /**
     * Read during instance initialization, before the constructor body creates BlockCheckRunnable.
     */
    private int dequeLength = BlockCheckConfig.getFrameCount();

    private Runnable dumpRunnable = new Runnable() {
        @Override
        public void run() {
            String s = stackTrace();
            addStaceTraceInfo(s);
        }
    };


    /**
     * Static settings shared by every checker; each setter clamps its input.
     */
    public static class BlockCheckConfig {
        private static long period = 2 * 1000l;
        private static int frameCount = 10;
        private static long littleBlockTime = 300l;

        public static int getFrameCount() {
            return frameCount;
        }

        public static void setFrameCount(int num) {
            // Values below 1 become 1, e.g. 0 gives 1.
            BlockCheckConfig.frameCount = num < 1 ? 1 : num;
        }

        /**
         * Clamped to 2000 to 5000 ms, e.g. 8000 gives 5000 and 1000 gives 2000.
         */
        public static void setPeriod(long n) {
            if (n > 5000) {
                BlockCheckConfig.period = 5000;
            } else if (n < 2000) {
                BlockCheckConfig.period = 2000;
            } else {
                BlockCheckConfig.period = n;
            }
        }

        public static void setSmallBlockThreshold(long threshold) {
            // Thresholds below 150 ms become 150.
            BlockCheckConfig.littleBlockTime = threshold < 150 ? 150 : threshold;
        }

        @Override
        public String toString() {
            return "BlockCheckConfig{" +
                    "period=" + period +
                    ", times=" + frameCount +
                    '}';
        }
    }

}

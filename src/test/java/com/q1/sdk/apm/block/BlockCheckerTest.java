package com.q1.sdk.apm.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.common.apm.Q1ApmHelper;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.RecordedRequest;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The block checker publishes a block (message 48 with a BlockInfo) on its bus when a slow
 * frame ends a window of frames longer than the period (2 s); a slow frame in a shorter window
 * is not reported. The block's log file is sent with the player's feedback (Q1ApmHelper).
 */
@RunWith(RobolectricTestRunner.class)
public class BlockCheckerTest {
    private static final long MS = TimeUnit.MILLISECONDS.toNanos(1);

    @Test
    public void aBlockOverThePeriodIsPublishedOneUnderItIsNotAndItsLogGoesOutWithFeedback() throws Exception {
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        List<Message> published = new CopyOnWriteArrayList<>();
        MsgPublisher.get().blockMsgBus().subscribe(published::add);
        BlockChecker checker = new BlockChecker();
        long t = 1_000 * MS;

        // five smooth frames, then one of 400 ms: a slow frame, but the window is 464 ms
        for (int i = 0; i < 5; i++) {
            checker.addElement(t += 16 * MS);
        }
        checker.addElement(t += 400 * MS);
        // then a frame 2.5 s later: the window from the oldest frame passes 2 s
        Thread.sleep(200);
        assertTrue(published.isEmpty());
        checker.addElement(t += 2500 * MS);
        GameHost.await("block published", () -> !published.isEmpty());

        assertEquals(1, published.size());
        assertEquals(Message.TYPE_BLOCK, published.get(0).what);
        BlockInfo info = (BlockInfo) published.get(0).obj;
        assertEquals(2964, info.frame_cost);
        assertTrue(info.stackTraceInfo, info.stackTraceInfo.contains("stack_trace"));
        assertTrue(info.frame_data, info.frame_data.endsWith(",[2500]"));
        checker.stop();

        // the block's log file goes out with the player's feedback, through the report pipeline
        HashMap<String, Object> feedback = new HashMap<>();
        feedback.put("feedback", "lag in battle");
        Q1ApmHelper.uploadLogFile(feedback);
        GameHost.await("log report", () -> logReport(host) != null);
        assertTrue(logReport(host), logReport(host).contains("lag in battle"));
        assertTrue(logReport(host), logReport(host).contains(info.frame_data));
    }

    private static String logReport(GameHost host) {
        for (RecordedRequest request : host.backend.requests()) {
            if (request.body().contains("uploadLogFile")) {
                return request.body();
            }
        }
        return null;
    }
}

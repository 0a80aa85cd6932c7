/*
 * Runs a bounded polling countdown: onStart schedules a java.util.Timer whose task posts message 1
 * to this Handler every repeatTime milliseconds. handleMessage counts those ticks on the handler's
 * own thread and calls the listener on each one until the count passes 180. Then stopSchedule
 * cancels the timer, drops queued ticks and resets the counter. Call onStart before stopSchedule;
 * mNum is shared between tick counting and the reset.
 */
package com.q1.sdk.pay.handler;

import android.os.Handler;
import android.os.Message;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CodePayHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of ticks handled since the last reset; only handleMessage increments it and only
     * stopSchedule clears it.
     */
    public int mNum = 0;
    /**
     * Maximum number of listener callbacks per run; with repeatTime 1000 ms that is about three
     * minutes of polling.
     */
    private static final int totalNum = 180;

    private RequestTimerTask timerTask;
    private Timer timer;
    private ICodePayListener listener;

    public interface ICodePayListener {
        void onCountDownContinue();
    }

    public CodePayHandler(ICodePayListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // When the redirect reports the call as supported, the method returns without running its
        // body.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 92, new Class[]{Message.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.handleMessage(msg);
        super.handleMessage(msg);
        if (msg.what == 1) {
            mNum++;
            // The 181st tick stops the schedule instead of notifying, so the listener is called at
            // most 180 times per run.
            if (mNum > totalNum) {
                stopSchedule();
            } else {
                listener.onCountDownContinue();
            }
        }
    }

    public void onStart(long repeatTime) {
        if (PatchProxy.proxy(new Object[]{repeatTime}, this, changeQuickRedirect, false, 93, new Class[]{Long.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        timer = new Timer();
        timerTask = new RequestTimerTask();
        // Zero delay makes the first tick fire immediately, then every repeatTime milliseconds on
        // the timer's background thread.
        timer.schedule(timerTask, 0, repeatTime);
    }

    class RequestTimerTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            // The timer thread only posts a message; the counting and the listener callback happen
            // on the thread whose Looper this Handler is bound to.
            Message message = new Message();
            message.what = 1;
            sendMessage(message);
        }
    }

    public void stopSchedule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_PAY, "stopSchedule");
        mNum = 0;
        if (timer != null) {
            // purge then cancel stops further scheduled runs; nulling the field lets onStart
            // create a fresh Timer later.
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            // Ticks already queued before cancel are removed, so none reach handleMessage after
            // the stop.
            removeMessages(1);
        }
    }
}

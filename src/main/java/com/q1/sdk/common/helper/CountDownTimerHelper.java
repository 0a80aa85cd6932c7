/*
 * Runs a countdown on a Button. Each tick disables the button and shows the whole seconds left
 * with an "S" suffix, and finishing or cancelling restores the tip text and makes it clickable
 * again. newInstance keeps at most one timer in a static field, cancelling the previous one before
 * building the next. The new timer either restarts from 60 seconds or resumes from the time saved
 * by the last tick, and the caller still has to start it. Ticks also report start, progress or end
 * to an optional listener.
 */
package com.q1.sdk.common.helper;

import android.os.CountDownTimer;
import android.widget.Button;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class CountDownTimerHelper extends CountDownTimer {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static CountDownTimerHelper countDownTimerUtil;
    private Button mTextView;
    private String tip;
    /**
     * Full length and tick spacing used when newInstance is asked to reset.
     */
    private static long millisInFuture = 60000;//总时间
    private static long countDownInterval = 1000;//倒计时间隔
    /**
     * Static and shared by all instances; each tick overwrites it, and it stays zero until the
     * first tick, so a resume before any tick builds a zero-length timer.
     */
    private static long millisUntilFinished;

    private CountDownTimeListener listener;

    public CountDownTimerHelper(Button textView, String tip, long millisInFuture, long countDownInterval) {//构造
        super(millisInFuture, countDownInterval);
        this.tip = tip;
        mTextView = textView;
    }

    /**
     * Maps seconds left to a listener call. Example: 59990 ms truncates to 59, and 59+1 >= 60
     * gives onStart; 1500 ms gives 1 and onTick; 0 gives onFinish.
     */
    private void callbackState(long secondsUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(secondsUntilFinished)}, this, changeQuickRedirect, false, 773, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (secondsUntilFinished <= 0) {
            listener.onFinish();
        } else if (secondsUntilFinished + 1 >= 60) {
            listener.onStart();
        } else {
            listener.onTick();
        }
    }

    public static CountDownTimerHelper newInstance(Button button, String tip, boolean resetAll) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{button, tip, new Byte(resetAll ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 771, new Class[]{Button.class, String.class, Boolean.TYPE}, CountDownTimerHelper.class);
        if (result.isSupported) {
            return (CountDownTimerHelper) result.result;
        }
        // Cancelling the old timer restores its button and, through onFinish, clears this static
        // field before the new timer is stored.
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancelTimer();
        }
        if (resetAll) {
            countDownTimerUtil = new CountDownTimerHelper(button, tip, millisInFuture, countDownInterval);
        } else {
            countDownTimerUtil = new CountDownTimerHelper(button, tip, millisUntilFinished, countDownInterval);
        }
        return countDownTimerUtil;
    }

    /**
     * 设置倒计时监听器
     *
     * @param listener 倒计时监听器
     */
    public void setCountDownTimeListener(CountDownTimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 772, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a button nothing happens on a tick: no text, no saved time and no listener call.
        if (null != mTextView) {
            mTextView.setClickable(false);
            long secondsUntilFinished = millisUntilFinished / 1000;
            mTextView.setText(secondsUntilFinished + "S");//设置倒计时时间
            CountDownTimerHelper.millisUntilFinished = millisUntilFinished;
            callbackState(secondsUntilFinished);
        }
    }

    public void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // CountDownTimer.cancel does not invoke onFinish, so it is called here to restore the
        // button; the listener's onFinish is not triggered by this path.
        cancel();
        onFinish();
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mTextView) {
            mTextView.setText(tip);
            mTextView.setClickable(true);
        }
        // Cleared only when it still points at this timer, so an older timer finishing late cannot
        // drop a newer one.
        if (countDownTimerUtil == this) {
            countDownTimerUtil = null;
        }
    }

    /**
     * 倒计时监听器
     */
    public interface CountDownTimeListener {

        /**
         * 倒计时结束
         */
        void onFinish();

        /**
         * 倒计时开始
         */
        void onStart();

        /**
         * 倒计时进行中
         */
        void onTick();

    }

}

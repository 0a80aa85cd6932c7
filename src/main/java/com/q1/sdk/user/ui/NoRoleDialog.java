/*
 * Shows a dialog that closes itself after five seconds, or earlier when its close label is tapped.
 * A countdown timer rewrites the close label with the remaining whole seconds each tick. Both
 * paths go through clickClose, which closes the dialog and the float center of
 * NavigationFragmentManager. Cancelling the dialog stops the timer so that no late tick or finish
 * runs.
 */
package com.q1.sdk.user.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.ui.fragment.NavigationFragmentManager;

public class NoRoleDialog extends BaseDialog {

    private TextView mCloseTv;

    private CountDownTimer mTimer;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_no_role;
    }

    @Override
    public void init() {
        title("");
        shouldShowBack(false);
        shouldShowClose(false);

        mCloseTv = findViewById(R.id.tv_close);

        // A 5000 ms run with a 1000 ms interval; a tick with 3400 ms left shows 3s because onTick
        // divides by 1000 and truncates.
        mTimer = new CountDownTimer(5000, 1000);
        mTimer.start();

        mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the timer first keeps onFinish from calling clickClose a second time
                // after a manual close.
                mTimer.cancel();
                clickClose();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int width = CacheFactory.obtainUseCase(DeviceUseCase.class).getScreenWidth() / 3;
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.gravity = Gravity.CENTER;
        } else {
            params.gravity = Gravity.CENTER;
        }
        // Back cancels the dialog and so goes through the cancel override below, but a touch
        // outside leaves it open.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        window.setAttributes(params);
    }

    @Override
    public void cancel() {
        // The check guards against cancel running before init has created the timer.
        if (mTimer != null)
            mTimer.cancel();
        super.cancel();
    }

    /**
     * Shared by the tap handler and onFinish, so both close paths do the same cleanup.
     */
    private void clickClose() {
        close();

        NavigationFragmentManager.instance().closeFloatCenter();
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * This inner class reuses the platform class name, so the mTimer field refers to this
     * subclass, which uses the dialog's label and clickClose.
     */
    private class CountDownTimer extends android.os.CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // On finish the label drops its seconds suffix before the dialog closes.
            if (mCloseTv != null)
                mCloseTv.setText(ResUtils.getString(R.string.q1_close));

            clickClose();
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (mCloseTv != null)
                mCloseTv.setText(ResUtils.getString(R.string.q1_close) + (millisUntilFinished / 1000) + "s");
        }
    }
}

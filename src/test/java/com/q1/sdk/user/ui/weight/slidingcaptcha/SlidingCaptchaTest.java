/*
 * Opens the sliding verify window once the host has initialised and drives the captcha's SeekBar
 * by hand, as a drag would. It then moves the paused main looper's clock forward to reach the
 * delayed reset and the delayed close.
 */
package com.q1.sdk.user.ui.weight.slidingcaptcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.SeekBar;

import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The sliding verify dialog (server code 100201458 on login): a slide that misses the gap is a
 * failure and a new gap comes a second later; a slide onto the gap passes and the dialog closes a
 * second later.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingCaptchaTest {

    @Test
    public void missThenHit() {
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        UIManager.getInstance().show(LoginUIWindow.SlidingVerifyDialog, "player1", 2);
        idle(Duration.ZERO);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SlidingCaptcha captcha = dialog.findViewById(R.id.captCha);
        SeekBar seekBar = captcha.findViewById(R.id.seekbar);

        int target = captcha.getTargetProgress();
        // Misses by 20 in the direction that stays near the middle, so a target of 70 slides to 50
        // and a target of 30 to 50. This only counts as a miss while TOLERANCE is below 20.
        slide(seekBar, target > 50 ? target - 20 : target + 20);
        assertTrue(dialog.isShowing());
        idle(Duration.ofSeconds(1));
        assertEquals(0, seekBar.getProgress());

        // The target is read again because a miss brings a new gap. Sliding exactly TOLERANCE past
        // it checks that the edge of the accepted range passes.
        slide(seekBar, captcha.getTargetProgress() + SlidingCaptcha.TOLERANCE);
        assertFalse(seekBar.isEnabled());
        assertTrue(dialog.isShowing());
        idle(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    private static void slide(SeekBar seekBar, int progress) {
        // setProgress alone never calls the tracking callbacks, so the captcha's own listener gets
        // start and stop around it.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(progress);
        listener.onStopTrackingTouch(seekBar);
    }

    private static void idle(Duration duration) {
        // idleFor runs tasks due within the second, and the extra idle runs whatever those tasks
        // posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

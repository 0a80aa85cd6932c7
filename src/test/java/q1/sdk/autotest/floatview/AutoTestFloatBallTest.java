package q1.sdk.autotest.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The autotest float ball, started by a caller on the game's activity, is added to the
 * activity's window; a tap on it (no menu items) reaches the click listener; hide takes it down.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoTestFloatBallTest {

    @Test
    public void theBallShowsAnswersATapAndHides() {
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        FloatBallManager manager = new FloatBallManager(host.activity);
        AtomicInteger clicks = new AtomicInteger();
        manager.setOnFloatBallClickListener(clicks::incrementAndGet);

        manager.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.floatBall.isAttachedToWindow());
        assertEquals(manager.getBallSize(), manager.floatBall.getSize());

        long now = SystemClock.uptimeMillis();
        manager.floatBall.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        manager.floatBall.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.get());

        manager.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.floatBall.isAttachedToWindow());

        // Building the menu from a null item list does not throw.
        new FloatBallManager(host.activity).setMenu(null).buildMenu();
    }
}

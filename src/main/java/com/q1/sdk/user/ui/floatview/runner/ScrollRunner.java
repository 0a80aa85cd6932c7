/*
 * Animates a scroll by a given offset on a linear Scroller and passes each intermediate position
 * to a carrier. A start call seeds the Scroller, records the start as the last position and posts
 * this runnable through the carrier. Each run advances the Scroller, reports old and new
 * coordinates via onMove, and reposts itself until the Scroller finishes. It then unschedules
 * itself and calls onDone.
 */
package com.q1.sdk.user.ui.floatview.runner;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * Drives a {@link Scroller} and reports each step to an {@link ICarrier}.
 */
public class ScrollRunner implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;

	private Scroller mScroller;
	/**
	 * Position reported by the previous step, passed to onMove as the old coordinates so the
	 * carrier can work out the step's delta.
	 */
	private int lastX;
	private int lastY;
	private ICarrier mCarrier;

	/**
	 * Duration in milliseconds used by start overloads that take none; any start call given a
	 * duration replaces it for later calls.
	 */
	private int mDuration = 250;

	public ScrollRunner(ICarrier carrier) {
		this.mCarrier = carrier;
		mScroller = new Scroller(carrier.getContext(), new LinearInterpolator());
	}

	public boolean isRunning() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1494, new Class[0],
				boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return !mScroller.isFinished();
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1495, new Class[0], void.class).isSupported) {
			return;
		}
		if (mScroller.computeScrollOffset()) {
			int newX = mScroller.getCurrX();
			int newY = mScroller.getCurrY();
			// For example, after start(0, 0, 100, 0) the first frame reports a move from (0,0),
			// because start seeded lastX and lastY with the start point.
			mCarrier.onMove(lastX, lastY, newX, newY);
			mCarrier.post(this);
			lastX = newX;
			lastY = newY;
		} else {
			mCarrier.removeCallbacks(this);
			mCarrier.onDone();
		}
	}

	public void start(int dx, int dy) {
		if (PatchProxy.proxy(new Object[]{new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 1490,
				new Class[]{int.class, int.class}, void.class).isSupported) {
			return;
		}
		start(dx, dy, mDuration);
	}

	public void start(int dx, int dy, int duration) {
		if (PatchProxy.proxy(new Object[]{new Integer(dx), new Integer(dy), new Integer(duration)}, this,
				changeQuickRedirect, false, 1491, new Class[]{int.class, int.class, int.class}, void.class).isSupported) {
			return;
		}
		// Without a start point the scroll is measured from the origin, so the positions reported
		// are offsets travelled.
		start(0, 0, dx, dy, duration);
	}

	public void start(int startX, int startY, int dx, int dy) {
		if (PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy)},
				this, changeQuickRedirect, false, 1492, new Class[]{int.class, int.class, int.class, int.class},
				void.class).isSupported) {
			return;
		}
		start(startX, startY, dx, dy, mDuration);
	}

	public void start(int startX, int startY, int dx, int dy, int duration) {
		if (PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy),
				new Integer(duration)}, this, changeQuickRedirect, false, 1493,
				new Class[]{int.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
			return;
		}
		mDuration = duration;
		mScroller.startScroll(startX, startY, dx, dy, duration);
		// Removing before posting keeps a restart during a running scroll from leaving two pending
		// copies of this runnable.
		mCarrier.removeCallbacks(this);
		mCarrier.post(this);
		lastX = startX;
		lastY = startY;
	}

}

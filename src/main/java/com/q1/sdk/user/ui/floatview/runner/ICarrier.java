/*
 * Host interface a scroll runner uses to schedule frames, report moves and signal completion.
 */
package com.q1.sdk.user.ui.floatview.runner;

import android.content.Context;

public interface ICarrier {
	boolean post(Runnable runnable);

	boolean removeCallbacks(Runnable runnable);

	void onMove(int lastX, int lastY, int x, int y);

	Context getContext();

	void onDone();
}

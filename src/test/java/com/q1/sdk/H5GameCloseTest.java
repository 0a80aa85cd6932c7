/*
 * Opens H5 game pages in the host activity's fragment form and checks how onFinish reaches each
 * page's H5Callback. A page closed through WebAppInterface's close must call onFinish exactly
 * once, with half a second more waited so a late second call would be counted. Opening a second
 * page then replaces the first and calls the first page's callback. closeH5Games removes the
 * second page and calls its callback.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;

import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.common.webview.WebAppInterface;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** An H5 game page (fragment form) that closes itself through the bridge tells the game once. */
@RunWith(RobolectricTestRunner.class)
public class H5GameCloseTest {

    @Test
    public void anH5GamePageThatClosesItselfTellsTheGameOnce() {
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        AtomicInteger finished = new AtomicInteger();
        Q1PlatformSDK.openH5Games(host.activity, host.backend.baseUrl() + "/game.html", new H5Callback() {
            @Override
            public void onTrackEvent(String eventId, String extension) {
            }

            @Override
            public void onFinish() {
                finished.incrementAndGet();
            }
        });
        // Opening is asynchronous, so the test waits until the page's fragment is added.
        GameHost.await("game page", () -> host.activity.getFragmentManager().getFragments().size() > 0);

        WebAppInterface.getInstance().close();
        GameHost.await("onFinish", () -> finished.get() > 0);
        // Waiting until 500 ms have passed gives a repeated onFinish time to arrive before the
        // count of 1 is asserted.
        long end = System.currentTimeMillis() + 500;
        GameHost.await("time", () -> System.currentTimeMillis() >= end);
        assertEquals(1, finished.get());

        // Opening a second game page removes the first and tells its game; closing then reaches the second.
        AtomicInteger a = new AtomicInteger();
        AtomicInteger b = new AtomicInteger();
        Q1PlatformSDK.openH5Games(host.activity, host.backend.baseUrl() + "/game.html", counting(a));
        GameHost.await("game A", () -> host.activity.getFragmentManager().getFragments().size() > 0);
        // The first fragment is kept so that its replacement can be detected by identity.
        Fragment pageA = host.activity.getFragmentManager().getFragments().get(0);
        Q1PlatformSDK.openH5Games(host.activity, host.backend.baseUrl() + "/game.html", counting(b));
        GameHost.await("game B", () -> host.activity.getFragmentManager().getFragments().stream().anyMatch(f -> f != pageA));
        // One fragment remains: B replaced A, so A's callback counted once and B's not yet.
        assertEquals(1, host.activity.getFragmentManager().getFragments().size());
        assertEquals(1, a.get());
        assertEquals(0, b.get());
        Q1PlatformSDK.closeH5Games(host.activity);
        GameHost.await("game B closed", () -> host.activity.getFragmentManager().getFragments().isEmpty());
        assertEquals(1, b.get());
    }

    /**
     * A callback that only counts onFinish calls and ignores tracking events.
     */
    private static H5Callback counting(AtomicInteger finished) {
        return new H5Callback() {
            @Override
            public void onTrackEvent(String eventId, String extension) {
            }

            @Override
            public void onFinish() {
                finished.incrementAndGet();
            }
        };
    }
}

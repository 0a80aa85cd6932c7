package com.q1.sdk;

import static org.junit.Assert.assertEquals;

import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.common.webview.WebAppInterface;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** J6: an H5 game page (fragment form) that closes itself through the bridge tells the game once. */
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
        GameHost.await("game page", () -> host.activity.getFragmentManager().getFragments().size() > 0);

        WebAppInterface.getInstance().close();
        GameHost.await("onFinish", () -> finished.get() > 0);
        long end = System.currentTimeMillis() + 500;
        GameHost.await("time", () -> System.currentTimeMillis() >= end);
        assertEquals(1, finished.get());
    }
}

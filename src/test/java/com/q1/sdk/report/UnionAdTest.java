/*
 * Checks a union rewarded-video ad: loadAndShowAD loads from the GDT network, shows the ad, and
 * reports each state to the game's callback. The network's call log records the load, and the show
 * together with the extra info. A later showAd of the same param with no new load answers a single
 * ON_ERROR.
 */
package com.q1.sdk.report;

import static org.junit.Assert.assertEquals;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.ad.AdPlatform;
import com.q1.sdk.ad.AdStateInfo;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.testing.GameHost;
import com.qq.e.ads.GDTAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


/** Union ads answer the game's DefaultAdCallback with the states from the ad network. */
@RunWith(RobolectricTestRunner.class)
public class UnionAdTest {

    /** The game's ad callback: writes down "load STATE posId" and "show STATE posId". */
    private static class Recorder extends DefaultAdCallback {
        /**
         * The copy-on-write list lets the test read the states while the callbacks add to them.
         */
        final List<String> states = new CopyOnWriteArrayList<>();

        @Override
        public void onLoadResult(AdStateInfo info) {
            // Each entry reads "load <state> <posId>", for example "load ON_LOAD pos-1".
            states.add("load " + info.getAdLoadState() + " " + info.getAdPosId());
        }

        @Override
        public void onShowStateChange(AdStateInfo info) {
            states.add("show " + info.getAdShowState() + " " + info.getAdPosId());
        }
    }

    @Test
    public void loadAndShowAdAnswersTheAdStates() {
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Recorder rewarded = new Recorder();
        UnionAdParam param = new UnionAdParam(UnionAdParam.AdType.RewardVideoAD, "pos-1", AdPlatform.Ad_GDT);
        param.setExtraInfo("user=7");
        Q1PlatformSDK.loadAndShowAD(param, rewarded);
        // The test waits for ON_CLOSE, the last state, so the whole sequence is in before the
        // equality check.
        GameHost.await("ad closed", () -> rewarded.states.contains("show ON_CLOSE pos-1"));
        assertEquals(Arrays.asList("load ON_LOAD pos-1", "show ON_SHOW pos-1", "show ON_EXPOSE pos-1",
                "show ON_REWARD pos-1", "show ON_CLOSE pos-1"), rewarded.states);
        // The extra info "user=7" appears only on the show call, not on the load.
        assertEquals(Arrays.asList("load GDT, RewardVideoAD, pos-1", "show GDT, RewardVideoAD, pos-1, user=7"),
                GDTAd.calls);

        // an ad shown again without a new load is an error
        Recorder again = new Recorder();
        Q1PlatformSDK.showAd(param, again);
        // Waits for any state at all, then requires it to be exactly one ON_ERROR.
        GameHost.await("show error", () -> !again.states.isEmpty());
        assertEquals(Arrays.asList("show ON_ERROR pos-1"), again.states);
    }
}

/*
 * Loads and shows union ads through the MediationAd SDK when the param's platform is Ad_GROMORE
 * and through GDTAd otherwise, and turns every SDK event into an AdStateInfo for the game's
 * callback. loadAd and loadAndShowAD share one private load path, and showAd has its own. All
 * three use the same isValid check and the same listener type. For loadAndShowAD, the listener
 * itself calls showAd once the SDK reports the load, so the show reuses the same param and
 * callback. A param that fails the check reaches neither SDK and only produces an ON_ERROR state.
 */
package com.q1.sdk.unionad;

import com.bytedance.sdk.openadsdk.mediation.MediationAd;
import com.bytedance.sdk.openadsdk.mediation.MediationAdListener;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.ad.AdStateInfo;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.AdPlatform;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.qq.e.ads.GDTAd;

/**
 * Union ads: loads and shows an ad through the SDK of the network the param names (GDT, or the
 * GroMore mediation) and answers the game's
 * callback with each ad state. An ad must be loaded before it is shown; loadAndShowAD shows it
 * as soon as it is loaded.
 */
public class Q1UnionAdLibrary {

    public static void loadAd(UnionAdParam param, DefaultAdCallback callback) {
        load(param, callback, false);
    }

    public static void showAd(UnionAdParam param, DefaultAdCallback callback) {
        // A null callback is swapped for a DefaultAdCallback, so the error path below and every
        // listener event can call it without a null check.
        DefaultAdCallback adCallback = callback == null ? new DefaultAdCallback() : callback;
        if (!isValid(param)) {
            // A failed check is reported as a show error carrying the position id, or an empty id
            // when the param itself is null.
            adCallback.onShowStateChange(new AdStateInfo(param == null ? "" : param.getAdPosId(),
                    AdStateInfo.AdShowState.ON_ERROR, "UnionAdParam is incomplete"));
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "union ad show " + param.getAdPlatform() + ", " + param.getAdType() + ", " + param.getAdPosId());
        AdListener listener = new AdListener(param, adCallback, false);
        // Any platform other than Ad_GROMORE goes to GDTAd, not only GDT. The ad type reaches the
        // SDK as its enum constant name.
        if (param.getAdPlatform() == AdPlatform.Ad_GROMORE) {
            MediationAd.show(param.getAdType().name(), param.getAdPosId(), param.getExtraInfo(), listener);
        } else {
            GDTAd.show(param.getAdType().name(), param.getAdPosId(), param.getExtraInfo(), listener);
        }
    }

    public static void loadAndShowAD(UnionAdParam param, DefaultAdCallback callback) {
        load(param, callback, true);
    }

    private static void load(UnionAdParam param, DefaultAdCallback callback, boolean showAfterLoad) {
        DefaultAdCallback adCallback = callback == null ? new DefaultAdCallback() : callback;
        if (!isValid(param)) {
            // The same check as in showAd, but reported through onLoadResult. For loadAndShowAD
            // this means a bad param gives only a load error and no show state.
            adCallback.onLoadResult(new AdStateInfo(param == null ? "" : param.getAdPosId(),
                    AdStateInfo.AdLoadState.ON_ERROR, "UnionAdParam is incomplete"));
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "union ad load " + param.getAdPlatform() + ", " + param.getAdType() + ", " + param.getAdPosId());
        // showAfterLoad travels inside the listener, so the choice to show is made when the SDK
        // reports the load, not at this call.
        AdListener listener = new AdListener(param, adCallback, showAfterLoad);
        if (param.getAdPlatform() == AdPlatform.Ad_GROMORE) {
            MediationAd.load(param.getAdType().name(), param.getAdPosId(), listener);
        } else {
            GDTAd.load(param.getAdType().name(), param.getAdPosId(), listener);
        }
    }

    /**
     * Only the type and the platform are required. A null or empty position id passes and goes to
     * the SDK as it is.
     */
    private static boolean isValid(UnionAdParam param) {
        return param != null && param.getAdType() != null && param.getAdPlatform() != null;
    }

    /**
     * A new listener is made for each call, so it can tag every SDK event with that call's
     * position id and answer that call's callback.
     */
    private static class AdListener implements MediationAdListener {
        private final UnionAdParam mParam;
        private final DefaultAdCallback mCallback;
        private final boolean mShowAfterLoad;

        AdListener(UnionAdParam param, DefaultAdCallback callback, boolean showAfterLoad) {
            mParam = param;
            mCallback = callback;
            mShowAfterLoad = showAfterLoad;
        }

        @Override
        public void onLoaded() {
            mCallback.onLoadResult(new AdStateInfo(mParam.getAdPosId(), AdStateInfo.AdLoadState.ON_LOAD, ""));
            // For loadAndShowAD the show starts only after ON_LOAD has been delivered, so the game
            // sees the load result before any show state. showAd makes a fresh listener with
            // showAfterLoad false, so the load is not repeated.
            if (mShowAfterLoad) {
                showAd(mParam, mCallback);
            }
        }

        @Override
        public void onLoadError(int code, String msg) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "union ad load error " + code + ", " + msg);
            // The message joins the SDK's code and text with a colon. For example, code 4001 with
            // "no fill" gives "4001:no fill".
            mCallback.onLoadResult(new AdStateInfo(mParam.getAdPosId(), AdStateInfo.AdLoadState.ON_ERROR, code + ":" + msg));
        }

        @Override
        public void onShow() {
            showState(AdStateInfo.AdShowState.ON_SHOW, "");
        }

        @Override
        public void onExpose() {
            showState(AdStateInfo.AdShowState.ON_EXPOSE, "");
        }

        @Override
        public void onReward() {
            showState(AdStateInfo.AdShowState.ON_REWARD, "");
        }

        @Override
        public void onClose() {
            showState(AdStateInfo.AdShowState.ON_CLOSE, "");
        }

        @Override
        public void onShowError(int code, String msg) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "union ad show error " + code + ", " + msg);
            showState(AdStateInfo.AdShowState.ON_ERROR, code + ":" + msg);
        }

        /**
         * Every show event goes through here, so all show states carry the same position id as the
         * load that preceded them.
         */
        private void showState(AdStateInfo.AdShowState state, String msg) {
            mCallback.onShowStateChange(new AdStateInfo(mParam.getAdPosId(), state, msg));
        }
    }
}

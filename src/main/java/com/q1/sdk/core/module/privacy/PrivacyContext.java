package com.q1.sdk.core.module.privacy;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.Advertiser;
import com.q1.sdk.callback.Q1InnerDefaultCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.StateManage;

import java.util.HashMap;

/**
 * Applies the player's privacy decision: stores it, tells the game's callbacks
 * (onAgreePriCallback) and posts it on the bus, where the modules start the work that needs
 * consent.
 */
public class PrivacyContext {

    private static volatile PrivacyContext sInstance;

    private boolean mAdAgreed;

    public static PrivacyContext getInstance() {
        if (sInstance == null) {
            synchronized (PrivacyContext.class) {
                if (sInstance == null) {
                    sInstance = new PrivacyContext();
                }
            }
        }
        return sInstance;
    }

    private static Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }

    public void onAgreed() {
        dispatch(true);
    }

    public void onRefused() {
        dispatch(false);
    }

    private void dispatch(boolean agreed) {
        Q1LogUtils.i(getTag(), "privacy state: " + (agreed ? "agreed" : "refused"));
        CacheFactory.obtainRepository(PrivacyRepository.class).setPrivacyState(agreed);
        HashMap<String, Object> params = new HashMap<>();
        params.put("agree", agreed);
        Q1Logger.report("privacy_state", params, getTag());
        if (agreed && !mAdAgreed && StateManage.getInstance().getInitState() == StateManage.InitState.SUCCESS) {
            // the ad platforms that wait for consent start once, after the settings are in
            // (Q1Sdk.onConfigResult agrees again then, when consent came earlier)
            mAdAgreed = true;
            Advertiser.getInstance().setAgreePrivacy(true);
            Advertiser.getInstance().init(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        }
        Q1InnerDefaultCallback.getInstance().onAgreePriCallback(agreed);
        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState, Boolean.class).setValue(agreed);
    }
}

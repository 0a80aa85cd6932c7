package com.q1.sdk.core.module;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * Start signals besides init itself: the player's privacy decision for a callback registered
 * after it was made, and the channel (u8) layer's init.
 */
public class InitObserver {

    private volatile boolean mInitU8Finish;

    /**
     * Tells a callback the privacy decision that was already made (agreed or refused) at once.
     * Decisions made later reach it through CallbackManager once it is registered there.
     */
    public static void registerPrivacyStateObserverSticky(Q1Callback callback) {
        if (callback == null) {
            return;
        }
        Boolean privacyState = CacheFactory.obtainRepository(PrivacyRepository.class).getPrivacyState();
        if (privacyState != null) {
            Q1LogUtils.d(Q1Object.Q1PrivacyObject.getTag(), "privacy state sticky: " + privacyState);
            callback.onAgreePriCallback(privacyState);
        }
    }

    /**
     * Records that the channel (u8) layer finished its init.
     */
    public void dispatchInitU8Finish(boolean success) {
        mInitU8Finish = success;
        Q1LogUtils.d(Q1Object.Q1InitObject.getTag(), "init u8 finish: " + success);
    }
}

package com.q1.sdk.pop.strategy;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.ui.PopBizUtils;

/**
 * When the age rating pop shows, as the app settings' ageAppropriateShowMoment says: 1 whenever
 * a game screen starts or resumes; any other value only when the login starts or the player logs
 * out (showAge).
 */
public class AgeStrategySign {

    private static final int MOMENT_RESUME = 1;

    private final int mShowMoment;

    public AgeStrategySign() {
        mShowMoment = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriateShowMoment();
    }

    /**
     * The login starts or the player logged out.
     */
    public void showAge() {
        PopBizUtils.showAge();
    }

    /**
     * A game screen starts or resumes.
     */
    public void onResume() {
        if (mShowMoment == MOMENT_RESUME) {
            PopBizUtils.showAge();
        }
    }
}

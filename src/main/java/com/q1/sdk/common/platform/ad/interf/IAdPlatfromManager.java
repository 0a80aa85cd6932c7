package com.q1.sdk.common.platform.ad.interf;

import android.app.Application;

import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.entity.AdParams;

/**
 * The calls one ad platform makes on its own SDK. BaseAdManager decides when they run.
 */
public interface IAdPlatfromManager {

    /**
     * @param isAdReport whether the config lets the platform start; the result is reported
     *                   either way. Null sends no report.
     */
    AdInitResultEntity initPlatform(Application application, boolean isAdReport);

    /**
     * Null when the platform has no channel init.
     */
    AdInitResultEntity initChannelPlatform(Application application);

    void onResumePlatform();

    void registerPlatform(AdParams params);

    void loginPlatform(AdParams params);

    void createRolePlatform(AdParams params);

    void roleLoginPlatform(AdParams params);

    void levelUpPlatform(AdParams params);

    /**
     * @param money the amount to report, which may differ from params.payNum under the pay
     *              report rule
     */
    void purchasePlatform(AdParams params, double money);

    void setUserUniqueIdPlatform(String uniqueId);

    void setPrivacyStatusPlatform(int status);
}

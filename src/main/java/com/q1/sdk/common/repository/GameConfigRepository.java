package com.q1.sdk.common.repository;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.SdkConfigInner;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * The game's own settings: the SdkConfig it started the SDK with (as SdkConfigInner), its app id
 * from the manifest and the callbacks it registered. Environment 0 is production; 1 to 4 are
 * test environments (4 the internal network).
 */
public class GameConfigRepository extends AbsRepository {
    private static final String KEY_PRE = "GameConfigRepository_";
    private static final String SP_KEY_DOUYIN_SDK_OPEN_ID = KEY_PRE + "DouYinSdkOpenId";

    /**
     * Holds the defaults of SdkConfigInner until init stores the game's config.
     */
    private volatile SdkConfigInner mSdkConfig = new SdkConfigInner();

    public SdkConfigInner getSdkConfig() {
        return mSdkConfig;
    }

    /**
     * A null config is ignored, so the previous one stays.
     */
    public void setSdkConfig(SdkConfigInner sdkConfig) {
        if (sdkConfig == null) {
            Q1LogUtils.w(getTag(), "setSdkConfig ignored, config is null");
            return;
        }
        mSdkConfig = sdkConfig;
    }

    public String getAppId() {
        return Q1MetaUtils.appId();
    }

    /**
     * The game's channel id (pid) as text; "" until init stores the game's config.
     */
    public String getPid() {
        int pid = mSdkConfig.getPid();
        return pid < 0 ? "" : String.valueOf(pid);
    }

    public int getEnvironment() {
        return mSdkConfig.getEnvironment();
    }

    /**
     * Values outside 0 to 4 are ignored (see SdkConfigInner.setEnvironment).
     */
    public void setEnvironment(int environment) {
        mSdkConfig.setEnvironment(environment);
    }

    public boolean isDebugEnvironment() {
        return getEnvironment() != 0;
    }

    /**
     * Registers the game's callback with CallbackManager, from whose list every result is
     * dispatched. A null callback or one already registered is not added again.
     */
    public void addQ1Callback(Q1Callback callback) {
        CallbackManager.getInstance().registerCallback(callback);
    }

    public String getDouYinSdkOpenId() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_DOUYIN_SDK_OPEN_ID, String.class);
    }

    public void setDouYinSdkOpenId(String openId) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_DOUYIN_SDK_OPEN_ID, openId);
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}

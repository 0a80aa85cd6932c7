/*
 * Persists per-install flags for the anti-addiction and privacy flow (the auth tip status, the
 * privacy-checked flag and the report-on-start flag) in the key-value cache behind Q1CacheUtils.
 * doMigrate copies the older values read through Q1SpUtils into the newer prefixed keys. Every
 * getter reads a Boolean and treats a missing entry as false. The auth tip key ends with the
 * current user id from UserRepository, so each account keeps its own flag.
 */
package com.q1.sdk.user.repository;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;

/**
 * 类描述：防沉迷仓库类
 *
 */
public class AddictionRepository extends AbsRepository {

    private static final String SP_KEY_AUTH_TIP_STATUS = "AuthTipStatus";
    private static final String SP_KEY_REPORT_ONSTART = "ReportOnStart";
    private static final String SP_KEY_PROTOCOL_VERSION = "ProtocolVersion";
    private static final String SP_KEY_AGREE_PRIVACY = "AgreePrivacy";
    private static final String SP_KEY_CHANNEL_PRIVACY = "ChannelPrivacy";
    private static final String SP_KEY_CHECKED_PRIVACY = "CheckedPrivacy";

    private static final String M_KEY_PROTOCOL_VERSION_UPDATE = "ProtocolVersionUpdate";
    private static final String M_KEY_LATEST_SHOW_WELCOME = "LatestShowWelcome";
    private static final String M_KEY_ID_CARD = "IdCard";

    /**
     * The prefix keeps these keys apart from other repositories' keys that share the same base
     * names; LoginRepository, for example, uses "LoginRepository_".
     */
    private static final String KEY_PRE = "AddictionRepository_";

    private static final String TAG = "AddictionRepository.";

    @Override
    public void doMigrate() {
        if (Q1SpUtils.hasAgreePrivacyPolicy()) {
            Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_AGREE_PRIVACY, true);
        }
        if (Q1SpUtils.hasPolicy()) {
            Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_CHECKED_PRIVACY, true);
        }
        if (Q1SpUtils.shouldShowChannelPrivacyPolicy()) {
            Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_CHANNEL_PRIVACY, true);
        }
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_PROTOCOL_VERSION,
            Q1SpUtils.getAppVersion());
        if (Q1SpUtils.isReporterOnStart()) {
            Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_REPORT_ONSTART, true);
        }
        String userId =
            CacheFactory.obtainRepository(UserRepository.class).getUserIdOrEmpty();
        // With no logged-in user the id is empty, so the key becomes
        // "AddictionRepository_AuthTipStatus" with no suffix and is shared by every logged-out
        // state.
        if (Q1SpUtils.hasAuthTipStatus(userId)) {
            Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_AUTH_TIP_STATUS + userId, true);
        }
    }

    public boolean getAuthTipStatus() {
        String userId =
            CacheFactory.obtainRepository(UserRepository.class).getUserIdOrEmpty();
        Boolean data = Q1CacheUtils.getSPreferencesData(KEY_PRE + SP_KEY_AUTH_TIP_STATUS + userId, Boolean.class);
        // A value that was never stored comes back as null and counts as false.
        return data != null && data;
    }

    public boolean isCheckedPrivacy() {
        Boolean data = Q1CacheUtils.getSPreferencesData(KEY_PRE + SP_KEY_CHECKED_PRIVACY, Boolean.class);
        return data != null && data;
    }

    public boolean isReportOnStart() {
        Boolean data = Q1CacheUtils.getSPreferencesData(KEY_PRE + SP_KEY_REPORT_ONSTART, Boolean.class);
        return data != null && data;
    }

    /**
     * This writes under the same per-user key that getAuthTipStatus reads, so switching accounts
     * makes the stored status apply to the new user id.
     */
    public void setAuthTipStatus(boolean status) {
        String userId =
            CacheFactory.obtainRepository(UserRepository.class).getUserIdOrEmpty();
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_AUTH_TIP_STATUS + userId, status);
    }

    public void setCheckedPrivacy(boolean checked) {
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_CHECKED_PRIVACY, checked);
    }

    public void setReporterOnStart(boolean isAllow) {
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_REPORT_ONSTART, isAllow);
    }
}

package com.q1.sdk.common.repository;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

/**
 * The player's privacy decisions, kept in preferences: the privacy policy (agreed or refused),
 * the confidentiality agreement shown after login, and the agree box of the login screens.
 * The keys are those AddictionRepository migrates the older flags into, so both read the same
 * values.
 */
public class PrivacyRepository extends AbsRepository {
    private static final String KEY_PRE = "AddictionRepository_";
    private static final String SP_KEY_AGREE_PRIVACY = KEY_PRE + "AgreePrivacy";
    private static final String SP_KEY_CHANNEL_PRIVACY = KEY_PRE + "ChannelPrivacy";
    private static final String SP_KEY_CHECKED_PRIVACY = KEY_PRE + "CheckedPrivacy";
    private static final String SP_KEY_CONFIDENTIALITY_AGREE = "PrivacyRepository_ConfidentialityAgree";

    /**
     * The privacy policy decision: TRUE agreed, FALSE refused, null not decided yet.
     */
    public Boolean getPrivacyState() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_AGREE_PRIVACY, Boolean.class);
    }

    public void setPrivacyState(boolean agreed) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_AGREE_PRIVACY, agreed);
    }

    public boolean isAgreePrivacy() {
        return Boolean.TRUE.equals(getPrivacyState());
    }

    /**
     * True when the game asked for the privacy policy (SdkConfig.needPrivacyPolicy) and the player
     * has not agreed to it yet.
     */
    public boolean shouldAgreePrivacyPolicy() {
        boolean needPrivacyPolicy = CacheFactory.obtainRepository(GameConfigRepository.class)
                .getSdkConfig().isNeedPrivacyPolicy();
        return needPrivacyPolicy && !isAgreePrivacy();
    }

    /**
     * Whether the channel's own privacy policy is to be shown; false unless a channel build
     * stored it.
     */
    public boolean isShowChannelPrivacy() {
        Boolean show = Q1CacheUtils.getSPreferencesData(SP_KEY_CHANNEL_PRIVACY, Boolean.class);
        return show != null && show;
    }

    public boolean isConfidentialityAgreementAgree() {
        Boolean agree = Q1CacheUtils.getSPreferencesData(SP_KEY_CONFIDENTIALITY_AGREE, Boolean.class);
        return agree != null && agree;
    }

    public void setConfidentialityAgreementAgree(boolean agree) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIDENTIALITY_AGREE, agree);
    }

    public boolean isCheckedPrivacy() {
        Boolean checked = Q1CacheUtils.getSPreferencesData(SP_KEY_CHECKED_PRIVACY, Boolean.class);
        return checked != null && checked;
    }

    public void setCheckedPrivacy(boolean checked) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECKED_PRIVACY, checked);
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }
}

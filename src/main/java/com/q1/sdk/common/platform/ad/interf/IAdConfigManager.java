package com.q1.sdk.common.platform.ad.interf;

/**
 * Whether the backend's ad callback config lets a platform start and receive each event.
 */
public interface IAdConfigManager {

    boolean needInitAdPlatform();

    boolean needRegisterReport();

    boolean needLoginReport();

    boolean needCreateRoleReport();

    boolean needRoleLoginReport();

    boolean needLevelUpReport();

    boolean needPayReport();

    boolean needSetUserUniqueId();
}

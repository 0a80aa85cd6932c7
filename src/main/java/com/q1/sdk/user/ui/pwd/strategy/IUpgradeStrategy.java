package com.q1.sdk.user.ui.pwd.strategy;

/**
 * These actions run when the user skips setting a password or upgrading, after setting a password,
 * or after phone binding succeeds.
 */
public interface IUpgradeStrategy {
    void doSetPwdNextTime();

    void doSetPwdSuc();

    void doUpgradeNextTime();

    void doUpgradeBindSuc();
}

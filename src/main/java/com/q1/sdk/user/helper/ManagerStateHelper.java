/*
 * Keeps three enum values that several screens share in one process-wide instance: the
 * password-update mode, the account-retrieval type and where the visitor page was entered from.
 * Getters and setters are plain unsynchronized field access, so a value stays until it is
 * overwritten.
 */
package com.q1.sdk.user.helper;

import com.q1.sdk.user.constants.enums.UpgradeEnum;
import com.q1.sdk.user.ui.retrieveaccount.RetrieveTypeEnum;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;

public class ManagerStateHelper {

    private static class SingletonHolder {
        private static final ManagerStateHelper INSTANCE = new ManagerStateHelper();
    }

    public static ManagerStateHelper getInstance(){
        return SingletonHolder.INSTANCE;
    }


    /**
     * Null until a setter is called; no default is given here.
     */
    private UpgradeEnum.PwdUpdateEnum pwdUpdateEnum;

    public UpgradeEnum.PwdUpdateEnum getPwdUpdateEnum() {
        return pwdUpdateEnum;
    }

    public void setPwdUpdateEnum(UpgradeEnum.PwdUpdateEnum pwdUpdateEnum) {
        this.pwdUpdateEnum = pwdUpdateEnum;
    }

    /**
     * Also null until set, so callers must handle a missing retrieval type.
     */
    private RetrieveTypeEnum retrieveTypeEnum;

    public RetrieveTypeEnum getRetrieveTypeEnum() {
        return retrieveTypeEnum;
    }

    public void setRetrieveTypeEnum(RetrieveTypeEnum retrieveTypeEnum) {
        this.retrieveTypeEnum = retrieveTypeEnum;
    }

    /**
     * Defaults to PAGE_FROM_SDK, so a read before any set call still gets a non-null value.
     */
    private VisitorJumpEnum visitorJumpEnum = VisitorJumpEnum.PAGE_FROM_SDK;

    public VisitorJumpEnum getVisitorJumpEnum() {
        return visitorJumpEnum;
    }

    public void setVisitorJumpEnum(VisitorJumpEnum visitorJumpEnum) {
        this.visitorJumpEnum = visitorJumpEnum;
    }
}

package com.q1.sdk.common.platform.ad.constants;

import com.q1.sdk.common.constants.ActionConstants;

/**
 * The ad events that the backend's custom rules (CallbackConfigEntity.CustomRulesBean) can
 * switch; a rule applies to the event whose name equals its ruleName.
 */
public enum ThirdAdEventEnum {
    Q1_THIRD_REGISTER(ActionConstants.Q1_THIRD_REGISTER),
    Q1_THIRD_LOGIN(ActionConstants.Q1_THIRD_LOGIN),
    Q1_THIRD_CREATE_ROLE(ActionConstants.Q1_THIRD_CREATE_ROLE),
    Q1_THIRD_ROLE_LOGIN(ActionConstants.Q1_THIRD_ROLE_LOGIN),
    Q1_THIRD_LEVEL_UP(ActionConstants.Q1_THIRD_LEVEL_UP),
    Q1_THIRD_PURCHASE(ActionConstants.Q1_THIRD_PURCHASE),
    Q1_THIRD_USER_UNIQUE_ID(ActionConstants.Q1_THIRD_USER_UNIQUE_ID);

    private final String event;

    ThirdAdEventEnum(String event) {
        this.event = event;
    }

    public String obtainEvent() {
        return event;
    }
}

package com.q1.sdk.common.constants.enums;

/**
 * What started the traced login flow: the game's login, the game's account switch, or the
 * player picking an account in the SDK.
 */
public enum EventFromTypeEnum {
    from_game_login("from_game_login"),
    from_game_switch("from_game_switch"),
    from_sdk_select_account("from_sdk_select_account");

    private final String value;

    EventFromTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

package com.q1.sdk.common.constants.enums;

/**
 * A login way that names the page it is reported under.
 */
public interface ILoginTypeUIEnum {
    String getLoginTypeUI();
}

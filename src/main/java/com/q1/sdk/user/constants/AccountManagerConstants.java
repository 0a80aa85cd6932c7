/*
 * String key names for account data: credentials, source, login type, user info, access and
 * refresh tokens, a time value and a phone number.
 */
package com.q1.sdk.user.constants;

public class AccountManagerConstants {

    public static final String USER_NAME = "username";
    public static final String PASSWORD = "password";
    public static final String SOURCE = "source";
    public static final String LOGIN_TYPE = "loginType";
    public static final String USER_INFO ="userInfo";
    public static final String ACCESS_TOKEN ="accessToken";
    public static final String REFRESH_TOKEN ="refreshToken";
    public static final String TIME ="time";
    public static final String PHONE_NUMBER ="phone";

}

/*
 * Holds only string constants in three groups: report action names for the ad platforms,
 * lower-case platform names, and snake_case parameter keys for game events.
 */
package com.q1.sdk.common.constants;

/**
 * Report actions of the ad platforms (Q1_THIRD_*), the ad platform names (Q1_NAME_*) and the
 * role keys of a game event's parameters.
 */
public class ActionConstants {

    /**
     * These keys are lower snake_case strings. Changing a value changes the key that the receiving
     * side sees, while renaming only the field does not.
     */
    public static final String ACTOR_ID = "actor_id";
    public static final String ACTOR_LEVEL = "actor_level";
    public static final String ACTOR_NAME = "actor_name";
    public static final String LOGIN_TIME = "login_time";
    /**
     * Platform names are lower-case identifiers. They are not the same strings as the upper-case
     * Q1_THIRD_* action names below.
     */
    public static final String Q1_NAME_BAIDU = "baidu";
    public static final String Q1_NAME_DOUYIN = "douyin";
    public static final String Q1_NAME_GDT = "gdt";
    public static final String Q1_NAME_KUAISHOU = "kuaishou";
    public static final String Q1_NAME_TOUTIAO = "toutiao";
    public static final String Q1_NAME_UC = "uc";
    /**
     * Each Q1_THIRD_* value is spelled exactly like its field name, so a field and the string it
     * reports can be matched by text search. If the two are changed, they have to be changed
     * together to keep that match.
     */
    public static final String Q1_THIRD_AD_CHANNEL_INIT_FAIL = "Q1_THIRD_AD_CHANNEL_INIT_FAIL";
    public static final String Q1_THIRD_AD_CHANNEL_INIT_SUC = "Q1_THIRD_AD_CHANNEL_INIT_SUC";
    public static final String Q1_THIRD_CREATE_ROLE = "Q1_THIRD_CREATE_ROLE";
    public static final String Q1_THIRD_INIT_FAILED = "Q1_THIRD_INIT_FAILED";
    public static final String Q1_THIRD_INIT_STATE = "Q1_THIRD_INIT_STATE";
    public static final String Q1_THIRD_INIT_SUC = "Q1_THIRD_INIT_SUC";
    public static final String Q1_THIRD_LEVEL_UP = "Q1_THIRD_LEVEL_UP";
    public static final String Q1_THIRD_LOGIN = "Q1_THIRD_LOGIN";
    public static final String Q1_THIRD_PURCHASE = "Q1_THIRD_PURCHASE";
    /**
     * The RANDOM_ variants exist alongside the plain action names (INIT, LOGIN, REGISTER,
     * ROLE_LOGIN, LEVEL_UP, CREATE_ROLE, UNIQUE_ID). Each one is a separate reported string.
     */
    public static final String Q1_THIRD_RANDOM_CREATE_ROLE = "Q1_THIRD_RANDOM_CREATE_ROLE";
    public static final String Q1_THIRD_RANDOM_INIT = "Q1_THIRD_RANDOM_INIT";
    public static final String Q1_THIRD_RANDOM_LEVEL_UP = "Q1_THIRD_RANDOM_LEVEL_UP";
    public static final String Q1_THIRD_RANDOM_LOGIN = "Q1_THIRD_RANDOM_LOGIN";
    public static final String Q1_THIRD_RANDOM_REGISTER = "Q1_THIRD_RANDOM_REGISTER";
    public static final String Q1_THIRD_RANDOM_ROLE_LOGIN = "Q1_THIRD_RANDOM_ROLE_LOGIN";
    public static final String Q1_THIRD_RANDOM_UNIQUE_ID = "Q1_THIRD_RANDOM_UNIQUE_ID";
    public static final String Q1_THIRD_REGISTER = "Q1_THIRD_REGISTER";
    public static final String Q1_THIRD_ROLE_LOGIN = "Q1_THIRD_ROLE_LOGIN";
    public static final String Q1_THIRD_SDK_AD_TRACK_FAIL = "Q1_THIRD_SDK_AD_TRACK_FAIL";
    public static final String Q1_THIRD_SDK_AD_TRACK_SUCCESS = "Q1_THIRD_SDK_AD_TRACK_SUCCESS";
    public static final String Q1_THIRD_SPLIT_PAYNUMS = "Q1_THIRD_SPLIT_PAYNUMS";
    public static final String Q1_THIRD_USER_UNIQUE_ID = "Q1_THIRD_USER_UNIQUE_ID";
    public static final String USER = "user";
}

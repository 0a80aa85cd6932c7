package com.q1.sdk.common.report.constants;

import com.q1.sdk.common.constants.ActionConstants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The actions the SDK itself reports to BC. Every other action on the BC platform comes from the
 * game. "logout" is not listed: the game reports its role logout under that name.
 */
public class SDKActionList {

    private static final Set<String> SDK_ACTIONS = new HashSet<>(Arrays.asList(
            // start
            "initError",
            "onResume",
            "onPause",
            "queryDNSSuc",
            "queryDNSFail",
            "h5LoadingFail",
            "q1ads_session_login",
            // account
            "sdkLogin",
            "sdkLoginError",
            "sdkRegister",
            "simulatorLoginError",
            "registerLoginError",
            "appletLogin",
            "bindError",
            "authError",
            "realNameBegin",
            "realnameAuthenError",
            "onlineTime",
            // pay
            "payOrderStart",
            "payOrderOk",
            "payOrderError",
            "payEnd",
            "payCancel",
            "payError",
            "payCodeShow",
            "payCodeClose",
            // ad platforms
            ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_FAIL,
            ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_SUC,
            ActionConstants.Q1_THIRD_INIT_FAILED,
            ActionConstants.Q1_THIRD_INIT_SUC,
            ActionConstants.Q1_THIRD_CREATE_ROLE,
            ActionConstants.Q1_THIRD_LEVEL_UP,
            ActionConstants.Q1_THIRD_LOGIN,
            ActionConstants.Q1_THIRD_PURCHASE,
            ActionConstants.Q1_THIRD_REGISTER,
            ActionConstants.Q1_THIRD_ROLE_LOGIN,
            ActionConstants.Q1_THIRD_USER_UNIQUE_ID,
            ActionConstants.Q1_THIRD_SDK_AD_TRACK_FAIL,
            ActionConstants.Q1_THIRD_SDK_AD_TRACK_SUCCESS
    ));

    /**
     * false for null.
     */
    public static boolean contains(String action) {
        return action != null && SDK_ACTIONS.contains(action);
    }
}

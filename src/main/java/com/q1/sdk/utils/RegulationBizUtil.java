package com.q1.sdk.utils;

import android.app.Activity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * The pages behind the regulatory entries (Q1PlatformSDK.showRegulatoryView): the privacy policy
 * and the account deletion page, whose outcome the logoff polling picks up.
 */
public class RegulationBizUtil {

    public static void clickPrivacy(Activity activity) {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "RegulationBizUtil.clickPrivacy, activity: " + activity);
        WebHelper.showPrivacyPolicyView();
    }

    public static void clickCloseAccount(Activity activity) {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "RegulationBizUtil.clickCloseAccount, activity: " + activity);
        WebHelper.openLink(Router.getLogoffUrl(), true);
    }
}

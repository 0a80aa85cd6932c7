/*
 * Binds six ad platform constants to name strings from ActionConstants, fixed at construction and
 * read back unchanged through getAdType.
 */
package com.q1.sdk.common.platform.ad.constants;

import com.q1.sdk.common.constants.ActionConstants;

/**
 * The ad platforms; adType is the platform name sent in reports.
 */
public enum AdTypeEnum {
    Q1_AD_TYPE_TOUTIAO(ActionConstants.Q1_NAME_TOUTIAO),
    Q1_AD_TYPE_GDT(ActionConstants.Q1_NAME_GDT),
    Q1_AD_TYPE_BAIDU(ActionConstants.Q1_NAME_BAIDU),
    Q1_AD_TYPE_KUAISHOU(ActionConstants.Q1_NAME_KUAISHOU),
    Q1_AD_TYPE_UC(ActionConstants.Q1_NAME_UC),
    Q1_AD_TYPE_DOUYIN(ActionConstants.Q1_NAME_DOUYIN);

    /**
     * Final and set once in the constructor, so each constant's name never changes.
     */
    private final String adType;

    AdTypeEnum(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }
}

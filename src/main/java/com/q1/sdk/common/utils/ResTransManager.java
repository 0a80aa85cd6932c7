package com.q1.sdk.common.utils;

/**
 * Maps an id of the SDK's R classes to the app's resource id. The R classes carry the ids the app
 * is built with (pinned), so an id maps to itself.
 */
public class ResTransManager {

    public static int R(int resId) {
        return resId;
    }
}

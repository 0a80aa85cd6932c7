package com.q1.sdk.common.constants.enums;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Names the API of a request URL in the request trace.
 */
public enum HttpApiEnum {
    ;

    /**
     * The URL's path without host and query, e.g. "https://host/api/config?a=1" gives
     * "/api/config". A URL without a path is returned as given; null gives "".
     */
    public static String getHttpApi(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        return TextUtils.isEmpty(path) ? url : path;
    }
}

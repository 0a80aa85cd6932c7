/*
 * Extracts the host part of a URL string with android.net.Uri.
 */
package com.q1.common.util;

import android.net.Uri;

/**
 * 网络相关工具
 */
public class NetUtils {

    /**
     * url 的主机名，解析不出时返回 null
     */
    public static String getHost(String url) {
        return Uri.parse(url).getHost();
    }
}

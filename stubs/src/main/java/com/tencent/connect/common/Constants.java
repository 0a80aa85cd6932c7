/*
 * Stand-in for the QQ open SDK (com.tencent.connect.common.Constants), which no registry serves:
 * the request codes and option keys the SDK uses.
 */
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 7101;
    public static final int REQUEST_APPBAR = 7102;
    public static final int REQUEST_QQ_SHARE = 7103;
    public static final int REQUEST_QZONE_SHARE = 7104;

    public static final String KEY_SCOPE = "scope";
    public static final String KEY_QRCODE = "qrcode";
    public static final String KEY_ENABLE_SHOW_DOWNLOAD_URL = "enable_show_download_url";
}

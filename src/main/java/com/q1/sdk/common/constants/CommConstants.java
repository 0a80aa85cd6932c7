package com.q1.sdk.common.constants;

import android.Manifest;

/**
 * Constants shared by the modules.
 */
public class CommConstants {

    /**
     * The id-card locked status of an account blocked by anti-addiction.
     */
    public static final int FANG_HAO_STATUES = 1;

    public static final String[] PERMISSIONS_ARR_SDCARD = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * AES key of the encrypted ad callback config.
     */
    public static final String REPORT_KEY = "q1sdkreportkey16";

    /**
     * Report code of the uploaded UI actions of a screen.
     */
    public static final String USER_ACTION_CODE = "user_action";

    /**
     * Prefixes of the user-centre menu links; the part after ':' is the target.
     */
    public static final String URL_WEB_FULL_TYPE = "webfull:";
    public static final String URL_WEB_EXTERNAL_TYPE = "webexternal:";
    public static final String URL_WEB_TYPE = "web:";
    public static final String URL_APP_TYPE = "app:";
    public static final String URL_SDK_TYPE = "sdk:";
}

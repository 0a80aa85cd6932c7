package com.q1.common.error;

import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;

/**
 * SDK 内部异常（接入或流程错误）的统一出口
 */
public class Q1SDKExceptionManager {
    private static volatile Q1SDKExceptionManager sInstance;

    private Q1SDKExceptionManager() {
    }

    public static Q1SDKExceptionManager getInstance() {
        if (sInstance == null) {
            synchronized (Q1SDKExceptionManager.class) {
                if (sInstance == null) {
                    sInstance = new Q1SDKExceptionManager();
                }
            }
        }
        return sInstance;
    }

    public void onException(String msg, Q1Tag tag) {
        Log.e(tag == null ? Q1Tag.Q1_OTHER.name() : tag.name(), "Q1SDKException: " + msg);
    }
}

/*
 * Stand-in for the Bytedance AppLog SDK's game event helper (see AppLog), which
 * ToutiaoAdManagerImpl finds and calls by reflection; calls are recorded in AppLog.calls.
 */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.record("onEventRegister " + method + ", " + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNum,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.record("onEventPurchase " + contentType + ", " + contentName + ", " + contentId + ", " + contentNum
                + ", " + paymentChannel + ", " + currency + ", " + isSuccess + ", " + currencyAmount);
    }
}

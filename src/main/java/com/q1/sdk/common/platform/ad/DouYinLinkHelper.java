/*
 * Bridges the game to the Douyin game-link SDKs by forwarding opened URLs and OAuth results to
 * GBCommonSDK and DoulinkSDK, and by turning a matching launch scheme into an authorization
 * prompt. handleScheme checks the scheme against "dygame" plus the configured app id, then calls
 * showOAuthAlert. That method's result callback builds a DouYinLinkEntity, notifies the caller,
 * posts the outcome to the server through douYinJumpGameAuthCallback, and clears the cached scheme
 * and intent data. The server reply then feeds handleOAuthResult and a bind report. showOAuthAlert
 * stores its context in the static mContext, which those later server callbacks read, so it has to
 * run before them.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.doulink.DoulinkSDK;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.DouYinLinkEntity;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.DouYinConfigInfo;

import java.util.HashMap;

/**
 * Every method here, including the anonymous callbacks, first asks PatchProxy whether the
 * changeQuickRedirect hook handles the call. When the hook reports isSupported, its result is
 * returned, or the method simply returns for void methods, and the body below is skipped.
 */
public class DouYinLinkHelper {
    /**
     * Null unless a redirect is installed; while it is null, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written only by showOAuthAlert and read by both server callbacks in
     * douYinJumpGameAuthCallback. It stays null until showOAuthAlert has run once, and each call
     * replaces the previous context.
     */
    private static Context mContext;

    private static Q1Tag getTag() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 1091, new Class[0], Q1Tag.class);
            if (patchProxyResult.isSupported) {
                return (Q1Tag) patchProxyResult.result;
            }
        }
        return Q1Object.Q1AdObject.getTag();
    }


    /**
     * Passes the authorization outcome to DoulinkSDK. The Class.forName probe throws
     * ClassNotFoundException when the Doulink class cannot be loaded, so the SDK call is skipped
     * and only a stack trace is printed.
     */
    public static void handleOAuthResult(Context activity, boolean isSuccess) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            // The boolean reaches PatchProxy boxed as a Byte of 1 or 0, while the parameter type
            // list still declares boolean.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity,
                    new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 1089,
                    new Class[]{Context.class, boolean.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        try {
            Class.forName("com.bytedance.ttgame.tob.doulink.DoulinkSDK");
            DoulinkSDK.handleOAuthResult(activity, isSuccess);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether GBCommonSDK handled the URI, which is passed as its string form. A null URI
     * returns false, and so does a missing GBCommonSDK class. The null check comes after the class
     * probe.
     */
    public static boolean handleOpenURL(Uri uri) {
        boolean zs;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uri}, null, patchRedirect, true, 1090, new Class[]{Uri.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        try {
            Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            if (uri == null) {
                return false;
            }
            zs = GBCommonSDK.handleOpenURL(uri.toString());
            Q1LogUtils.d(getTag(), "handleOpenURL ：" + zs);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            zs = false;
        }
        return zs;
    }

    /**
     * Opens the Douyin authorization prompt when the app was launched with this game's Douyin
     * scheme. scheme, authData and the current user id must all be non-empty, otherwise a warning
     * about empty scheme data is logged. A non-empty scheme that differs from the expected one is
     * ignored without a log. Example: with app id 123 the expected scheme is dygame123, and
     * authData is then passed to showOAuthAlert as its openId.
     */
    public static void handleScheme(String scheme, String authData) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{scheme,
                    authData}, null, patchRedirect, true, 1094,
                    new Class[]{String.class, String.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        try {
            Class.forName("com.bytedance.ttgame.tob.doulink.DoulinkSDK");
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            String appId = DouYinConfigInfo.ConfigJson.getAppId();
            String doYinScheme = "dygame" + appId;
            // getUserIdOrEmpty turns a missing user into an empty id, which the check below treats
            // the same as absent scheme data.
            String userId = UserData.getInstance().getUserIdOrEmpty();
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(authData) && !TextUtils.isEmpty(userId)) {
                if (doYinScheme.equals(scheme)) {
                    // This callback ignores both outcomes. The server report and the cache
                    // clearing happen inside showOAuthAlert's own result callback.
                    showOAuthAlert(activity, userId, authData, appId, new IQ1Callback<DouYinLinkEntity>() {
                        public void onSuccess(DouYinLinkEntity entity) {
                        }

                        public void onError(int code, String message) {
                        }
                    });
                }
            } else {
                Q1LogUtils.w(Q1Tag.Q1_OTHER, "跳转抖音scheme失败，scheme数据为空");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from ReportUtils' property map for the message and error, adds the code twice (as
     * error_code and develop_code) along with the platform name and message, then reports it under
     * eventName. Callers pass 0 as the error for a successful bind.
     */
    private static void reportThirdAuth(String eventName, int error, String message, String thirdName) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{eventName, Integer.valueOf(error), message, thirdName}, null, patchRedirect, true, 1093, new Class[]{String.class, int.class, String.class, String.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        HashMap<String, Object> propertiesMap = ReportUtils.getPropertiesMap(message, error);
        propertiesMap.put("error_code", Integer.valueOf(error));
        propertiesMap.put("platform", thirdName);
        propertiesMap.put("develop_code", Integer.valueOf(error));
        propertiesMap.put("develop_message", message);
        Q1Logger.report(eventName, propertiesMap, Q1Tag.Q1_OTHER);
    }

    /**
     * Shows DoulinkSDK's authorization dialog for openId and returns DoulinkSDK's boolean from
     * showing it. mContext is stored first because the server callbacks triggered by the result
     * pass it to handleOAuthResult. The callback parameter must be non-null, since onResult calls
     * it unconditionally. Unlike handleScheme, this method does not probe for the Doulink class
     * before using it.
     */
    public static boolean showOAuthAlert(Context activity, String gameUserId, String openId, String douyinAppId, IQ1Callback<DouYinLinkEntity> callback) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, gameUserId, openId,
                    douyinAppId, callback}, null, patchRedirect, true, 1088,
                    new Class[]{Context.class, String.class, String.class,
                            String.class, IQ1Callback.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        mContext = activity;
        return DoulinkSDK.showOAuthAlert(activity, openId, new DoulinkSDK.OAuthCallback() {
            // Handles each result in the same order: the caller gets the agree flag and the raw
            // extraInfo JSON, the outcome goes to the server, and then the cached scheme and
            // intent data are reset to empty strings.
            public void onResult(boolean success, String extraInfo) {
                ChangeQuickRedirect patchRedirect = DouYinLinkHelper.changeQuickRedirect;
                if (patchRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(
                            new Object[]{new Byte(success ? (byte) 1 : (byte) 0), extraInfo}, this,
                            patchRedirect, false, 1098, new Class[]{boolean.class, String.class},
                            Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                }
                Q1LogUtils.d(getTag(), "将结果透传给游戏server进行处理，需要游戏方进行实现：" + extraInfo);
                DouYinLinkEntity response = new DouYinLinkEntity();
                response.setAgree(success);
                response.setExtraJson(extraInfo);
                callback.onSuccess(response);
                // Runs for a declined authorization too; the server then receives 0 for the
                // result.
                DouYinLinkHelper.douYinJumpGameAuthCallback(success, gameUserId, extraInfo, douyinAppId);
                CacheFactory.obtainRepository(AppRepository.class).setScheme("");
                CacheFactory.obtainRepository(AppRepository.class).setIntentData("");
            }
        });
    }

    /**
     * Sends the in-game authorization result to the server, encoding isSuccess as 1 or 0. What
     * reaches DoulinkSDK depends on the server reply rather than on isSuccess: a server success
     * calls handleOAuthResult with true and emits thirdBindGameSuc, and a failure calls it with
     * false and emits thirdBindGameFailed with the server's code. Both events carry platform
     * douyin.
     */
    public static void douYinJumpGameAuthCallback(boolean isSuccess, String gameUserId, String extraInfo, String douyinAppid) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0),
                    gameUserId, extraInfo, douyinAppid}, null, patchRedirect,
                    true, 1092, new Class[]{boolean.class, String.class,
                            String.class, String.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        CommonApiRequest.getInstance().douYinJumpGameAuthCallback(douyinAppid, isSuccess ? 1 : 0, gameUserId, extraInfo, new InnerCallback<String>() {
            public void onSuccess(String result, String msg) {
                ChangeQuickRedirect patchRedirect = DouYinLinkHelper.changeQuickRedirect;
                if (patchRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{result, msg}, this, patchRedirect, false, 1099, new Class[]{String.class, String.class}, Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                }
                Q1LogUtils.i(getTag(), "douYinJumpGameAuthCallback, 游戏内授权后回调抖音游戏接口调用成功：" + msg);
                // Uses the context saved by the most recent showOAuthAlert call.
                DouYinLinkHelper.handleOAuthResult(mContext, true);
                reportThirdAuth("thirdBindGameSuc", 0, msg, "douyin");
            }

            public void onFailure(int errorCode, String message) {
                ChangeQuickRedirect patchRedirect = DouYinLinkHelper.changeQuickRedirect;
                if (patchRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode),
                            message}, this, patchRedirect, false, 1100,
                            new Class[]{int.class, String.class}, Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                }

                Q1LogUtils.i(getTag(), "douYinJumpGameAuthCallback, 游戏内授权后回调抖音游戏接口调用失败：errorCode = " + errorCode + ",msg = " + message);
                DouYinLinkHelper.handleOAuthResult(mContext, false);
                reportThirdAuth("thirdBindGameFailed", errorCode, message, "douyin");
            }
        });
    }

    /**
     * Returns GBCommonSDK's open extra info string and logs it at warning level. Returns an empty
     * string when the GBCommonSDK class cannot be loaded.
     */
    public static String getOpenExtraInfo() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 1095, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
        }
        String extra = "";
        try {
            Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            extra = GBCommonSDK.getOpenExtraInfo();
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "getOpenExtraInfo 获取抖音的主播信息，抖音SDK返回数据：" + extra);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return extra;
    }
}

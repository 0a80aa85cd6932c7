/*
 * Adapts the Baidu user-action SDK to the shared ad-platform interface. initPlatform checks that
 * the SDK class and its native library load and that the manifest set id and app secret are
 * present. It initialises the SDK only when ad reporting is allowed, and it always returns a
 * result entity. Register, login and purchase events are logged to BaiduAction with small JSON
 * payloads, the other event hooks do nothing, and the privacy status is pushed separately.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.platform.ad.interf.IAdPlatfromManager;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduAdManagerImpl extends BaseAdManager implements IAdPlatfromManager {
    public static final String TAG = "Q1SDK_SDK";

    @Override
    public AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_BAIDU;
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_BAIDU;
    }

    @Override
    public String adSDKId() {
        // The long set id becomes text unchanged, so an unconfigured id of 0 is returned as "0".
        return String.valueOf(Q1MetaUtils.getBaiduUserActionSetId());
    }

    @Override
    public String adName() {
        return Q1MetaUtils.getBaiduAppSecret();
    }

    @Override
    public String getADInitStateKey() {
        return "q1_ad_baidu_init_reporter";
    }

    @Override
    public AdInitResultEntity initChannelPlatform(Application context) {
        // No channel-specific initialisation exists for this platform, so null is returned.
        return null;
    }

    @Override
    public AdInitResultEntity initPlatform(Application context, boolean isAdReport) {
        long baiduUserActionSetId = Q1MetaUtils.getBaiduUserActionSetId();
        String appSecret = Q1MetaUtils.getBaiduAppSecret();

        AdInitResultEntity entity = null;
        try {
            // A missing SDK class throws ClassNotFoundException and a missing native library
            // throws UnsatisfiedLinkError. The catch below takes both Exception and Error, so
            // either case becomes a failure entity instead of a crash.
            Class.forName("com.baidu.mobads.action.BaiduAction");
            System.loadLibrary("msaoaidsec");
            // Set-id validation comes before the secret check, so when both are missing only the
            // set-id message is reported.
            if (baiduUserActionSetId <= 0) {
                String info = "未在AndroidManifest配置 Q1_BAIDU_SET_ID";
                Q1LogUtils.d(Q1Tag.Q1_AD, info);
                entity = new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, info, false);
            } else if (TextUtils.isEmpty(appSecret)) {
                String info = "未在AndroidManifest配置 Q1_BAIDU_APP_SECRET";
                Q1LogUtils.d(Q1Tag.Q1_AD, info);
                entity = new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, info, false);
            } else {
                // When the SDK is present and configured but reporting is off, initialisation is
                // skipped and a failure entity with success false is returned.
                if (isAdReport) {
                    BaiduAction.disenableMiit(true);
                    BaiduAction.init(context, baiduUserActionSetId, appSecret);
                    BaiduAction.setActivateInterval(context, 7);
                    BaiduAction.setPrintLog(true);
                    BaiduAction.enableClip(false);

                    String info = "[Baidu SDK初始化成功]";
                    entity = new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_SUC, info, true);
                    Q1LogUtils.d(Q1Tag.Q1_AD, info);
                } else {
                    String info = "[Baidu SDK不需要初始化]";
                    Q1LogUtils.d(Q1Tag.Q1_AD, info);
                    entity = new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, info, false);
                }
            }
        } catch (Exception | Error e) {
            String info = "Baidu SDK没有集成, " + e.getMessage();
            entity = new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, info, false);
            Q1LogUtils.d(Q1Tag.Q1_AD, info);
        }

        // Every branch, including the catch, assigns entity, so null is never returned.
        return entity;
    }

    @Override
    public void onResumePlatform() {

    }

    @Override
    public void registerPlatform(AdParams adParams) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isSuccess", adParams.registerResult);
            // The payload holds only isSuccess, taken from the register result in adParams.
            BaiduAction.logAction("REGISTER", jsonObject);
        } catch (JSONException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "register(): " + e.toString());
        }
    }

    @Override
    public void loginPlatform(AdParams adParams) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isSuccess", adParams.loginResult);
            BaiduAction.logAction("LOGIN", jsonObject);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "login(): " + e.toString());
        }
    }

    @Override
    public void createRolePlatform(AdParams adParams) {

    }

    @Override
    public void roleLoginPlatform(AdParams adParams) {

    }

    @Override
    public void levelUpPlatform(AdParams adParams) {

    }

    @Override
    public void purchasePlatform(AdParams adParams, double orderMoney) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The amount is multiplied by 100 before sending, so an orderMoney of 6.5 is logged as
            // 650.0.
            jsonObject.put("purchase_money", orderMoney * 100.0);
            BaiduAction.logAction("PURCHASE", jsonObject);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "purchase(): " + e.toString());
        }
    }

    @Override
    public void setUserUniqueIdPlatform(String userId) {

    }

    @Override
    public void setPrivacyStatusPlatform(int isAD) {
        // Only the value 1 enables tracking. The OAID is fetched synchronously and set before the
        // status becomes 1. Any other value, such as 0, sets the status to -1 and passes no OAID.
        if (isAD == 1) {
            BaiduAction.setOaid(CacheFactory.obtainUseCase(DeviceUseCase.class).getOaidSync());
            BaiduAction.setPrivacyStatus(1);
        } else {
            BaiduAction.setPrivacyStatus(-1);
        }
    }
}

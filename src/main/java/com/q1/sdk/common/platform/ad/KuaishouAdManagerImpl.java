/*
 * Adapts the shared ad-manager contract to the Kuaishou TurboAgent SDK. Identity methods read the
 * app id and name through Q1MetaUtils. Registration, role creation, level-up, payment and page
 * resume or pause are forwarded to TurboAgent, and both init methods describe their outcome as an
 * AdInitResultEntity. initPlatform starts TurboAgent only for a channel package that has both
 * values present. initChannelPlatform reads the channel id from TurboHelper and stores it as the
 * radid. Each forwarding call is wrapped, so an SDK exception goes to the Q1ExceptionManager
 * listener tagged Kuaishou instead of propagating.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.kwai.monitor.payload.TurboHelper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * Methods with real bodies check changeQuickRedirect first and return the hook's result when
 * PatchProxy reports it supported. The constant getters and the empty overrides have no such
 * check.
 */
public class KuaishouAdManagerImpl extends BaseAdManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only by the android Log call in initPlatform's missing app-name branch; every other log
     * here goes through Q1LogUtils.
     */
    public static final String TAG = "Q1SDK_SDK";

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_KUAISHOU;
    }

    /**
     * 快手应用名称
     */
    @Override
    public String adName() {
        // An empty name from Q1MetaUtils makes initPlatform fail with the missing
        // Q1_KUAISHOU_APPNAME message.
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1103, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
        }
        return Q1MetaUtils.getKuaishouAppName();
    }

    @Override
    public String adSDKId() {
        // An empty id from Q1MetaUtils makes initPlatform fail first, before the app name is
        // checked.
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1104, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
        }
        return Q1MetaUtils.getKuaishouAppId();
    }

    @Override
    public String getADInitStateKey() {
        // Returns a fixed string that does not depend on the manifest values.
        return "q1_ad_kuaishou_init_reporter";
    }

    @Override
    public AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_KUAISHOU;
    }

    @Override
    public void registerPlatform(AdParams params) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 1107,
                    new Class[]{AdParams.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        try {
            // Any exception from TurboAgent is handed to the exception listener with the call's
            // name and the exception text, and is not rethrown.
            TurboAgent.onRegister();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onRegister(): " + e.toString());
        }
    }

    /**
     * Kuaishou receives no role-login event; this call, like loginPlatform, returns without any
     * action.
     */
    @Override
    public void roleLoginPlatform(AdParams params) {

    }

    @Override
    public void createRolePlatform(AdParams params) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 1108,
                    new Class[]{AdParams.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        try {
            // roleName is passed as given. A null params throws inside the try, so it ends at the
            // exception listener rather than at the caller.
            TurboAgent.onGameCreateRole(params.roleName);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onGameCreateRole(): " + e.toString());
        }
    }

    @Override
    public void loginPlatform(AdParams params) {

    }

    @Override
    public void levelUpPlatform(AdParams params) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params}, this,
                    patchRedirect, false, 1109, new Class[]{AdParams.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // The level-up log is written before the guarded call, so it appears even when TurboAgent
        // then fails.
        Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou ad level up");
        try {
            // params.level is reported unchanged; a null params is caught the same way as in
            // createRolePlatform.
            TurboAgent.onGameUpgradeRole(params.level);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onGameUpgradeRole(): " + e.toString());
        }
    }

    @Override
    public void purchasePlatform(AdParams params, double purchaseRandom) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params,
                    Double.valueOf(purchaseRandom)}, this, patchRedirect, false,
                    1106, new Class[]{AdParams.class, double.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // The amount sent to onPay is purchaseRandom, and params.payNum only appears in the log.
        // Example: payNum 30 with purchaseRandom 18.0 logs both numbers and reports 18.0. The log
        // line sits outside the try, so it reads params before any SDK call.
        double realMoney = purchaseRandom;
        Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase 满足上报条件： " + params.payNum + ",random Purchase:" + realMoney);
        try {
            TurboAgent.onPay(realMoney);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPay(): " + e.toString());
        }
    }

    @Override
    public void onResumeMore() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1111, new Class[0], Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        try {
            // Page resume and pause are forwarded through these More hooks, while onResumePlatform
            // stays empty.
            TurboAgent.onPageResume();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPageResume(): " + e.toString());
        }
    }

    @Override
    public void onPauseMore() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1112, new Class[0], Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        try {
            TurboAgent.onPagePause();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPagePause(): " + e.toString());
        }
    }

    /**
     * Setting a user id or privacy status, and onResumePlatform, have no Kuaishou counterpart and
     * do nothing.
     */
    @Override
    public void setUserUniqueIdPlatform(String userUniqueId) {

    }

    @Override
    public void setPrivacyStatusPlatform(int status) {

    }

    @Override
    public void onResumePlatform() {

    }

    /**
     * 渠道包独立初始化
     */
    @Override
    public AdInitResultEntity initChannelPlatform(Application app) {
        // The probe throws when TurboHelper is absent. The catch turns that, or any exception from
        // getChannel, into the channel-init failure key and message. Only Exception is caught, so
        // a thrown Error leaves the method. On success the channel id becomes the radid with an
        // empty rsid. This result uses the two-argument constructor, which sets no success flag
        // here.
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{app},
                    this, patchRedirect, false, 1110, new Class[]{Application.class},
                    AdInitResultEntity.class);
            if (patchProxyResult.isSupported) {
                return (AdInitResultEntity) patchProxyResult.result;
            }
        }
        String key;
        String msg;
        try {
            Class.forName("com.kwai.monitor.payload.TurboHelper");
            String channelId = TurboHelper.getChannel(app);
            Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou ChannelId ," + "radid-->" + channelId);
            CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(channelId, "");
            key = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_SUC;
            msg = "快手SDK广告子包初始化成功";
        } catch (Exception e) {
            key = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_FAIL;
            Q1LogUtils.w(Q1Tag.Q1_AD, "kuaishou ChannelId fail. exception msg:" + e.toString());
            msg = "快手SDK广告子包初始化失败，快手SDK子包没有集成";
        }
        AdInitResultEntity resultEntity = new AdInitResultEntity(key, msg);
        return resultEntity;
    }

    /**
     * Checks run in a fixed order: TurboAgent must load, then the app id, then the app name, then
     * isChannelPackage. The first failing check returns Q1_THIRD_INIT_FAILED with its own message
     * and isSuccess false. A non-channel package with complete values therefore still gets the
     * failed key, with a message saying the SDK needs no init. Only when every check passes is
     * TurboAgent initialized, and Q1_THIRD_INIT_SUC returned with isSuccess true.
     */
    @Override
    public AdInitResultEntity initPlatform(Application application, boolean isChannelPackage) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{application,
                    new Byte(isChannelPackage ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1105,
                    new Class[]{Application.class, boolean.class}, AdInitResultEntity.class);
            if (patchProxyResult.isSupported) {
                return (AdInitResultEntity) patchProxyResult.result;
            }
        }
        String key;
        String msg;
        boolean isSuccess;
        // Both values are read before the class probe. When TurboAgent is absent, the catch
        // reports the SDK as not integrated whatever these values are.
        String appId = adSDKId();
        String appName = adName();
        try {
            Class.forName("com.kwai.monitor.log.TurboAgent");
            if (TextUtils.isEmpty(appId)) {
                key = ActionConstants.Q1_THIRD_INIT_FAILED;
                msg = "未在AndroidManifest配置 Q1_KUAISHOU_APPID";
                isSuccess = false;
                Q1LogUtils.d(Q1Tag.Q1_AD, msg);
                AdInitResultEntity resultEntity = new AdInitResultEntity(key, msg, isSuccess);
                return resultEntity;
            } else if (TextUtils.isEmpty(appName)) {
                key = ActionConstants.Q1_THIRD_INIT_FAILED;
                msg = "未在AndroidManifest配置 Q1_KUAISHOU_APPNAME";
                isSuccess = false;
                Log.d(TAG, msg);
                AdInitResultEntity resultEntity = new AdInitResultEntity(key, msg, isSuccess);
                return resultEntity;
            } else if (!isChannelPackage) {
                key = ActionConstants.Q1_THIRD_INIT_FAILED;
                msg = "[快手 SDK不需要初始化]";
                isSuccess = false;
                Q1LogUtils.d(Q1Tag.Q1_AD, msg);
                AdInitResultEntity resultEntity = new AdInitResultEntity(key, msg, isSuccess);
                return resultEntity;
            } else {
                // The config carries the manifest id and name with the fixed channel "kuaishou",
                // and TurboAgent.init runs only on this branch.
                TurboConfig mTurboConfig = TurboConfig.TurboConfigBuilder.create(application)
                        .setAppId(appId)
                        .setAppName(appName)
                        .setAppChannel("kuaishou")
                        .setEnableDebug(true)
                        .build();
                TurboAgent.init(mTurboConfig);

                key = ActionConstants.Q1_THIRD_INIT_SUC;
                msg = "快手SDK初始化成功";
                isSuccess = true;
                Q1LogUtils.d(Q1Tag.Q1_AD, msg);
                AdInitResultEntity resultEntity = new AdInitResultEntity(key, msg, isSuccess);
                return resultEntity;
            }
        } catch (Exception | Error e) {
            msg = "快手SDK没有集成, " + e.getMessage();
            key = ActionConstants.Q1_THIRD_INIT_FAILED;
            AdInitResultEntity resultEntity = new AdInitResultEntity(key, msg, false);
            Q1LogUtils.d(Q1Tag.Q1_AD, msg);
            return resultEntity;
        }
    }
}

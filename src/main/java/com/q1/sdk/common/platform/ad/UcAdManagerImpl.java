/*
 * Connects the UC advertising SDK (GismSDK) to the BaseAdManager hooks. initPlatform checks that
 * the Gism classes are present and that the UC app id, UC app name and game pid are set, then
 * initializes GismSDK with them, using the pid as the channel. The registration, level-up,
 * purchase, app launch and app exit hooks forward matching Gism events, and the other hooks do
 * nothing. Each forwarding call catches exceptions and passes them to Q1ExceptionManager's
 * listener, tagged with the UC ad module, instead of throwing. None of them checks whether
 * initPlatform succeeded.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 广告的实现
 */
public class UcAdManagerImpl extends BaseAdManager {


    public static final String TAG = "Q1SDK_SDK";

    @Override
    public String adName() {
        // initPlatform passes this same manifest value to GismConfig as the app name.
        return Q1MetaUtils.getUcAppName();
    }

    /**
     * 广告id
     *
     */
    @Override
    public String adSDKId() {

        // initPlatform requires this same manifest value and passes it to GismConfig as the app
        // id.
        return Q1MetaUtils.getUcAppId();
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_UC;
    }

    @Override
    public AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_UC;
    }


    @Override
    public AdInitResultEntity initPlatform(Application application, boolean isApsAdInit) {
        String appId = Q1MetaUtils.getUcAppId();
        String appName = Q1MetaUtils.getUcAppName();
        // The game's pid is sent to UC as the app channel, so an empty pid blocks initialization
        // just as a missing app id does.
        String pid = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();

        AdInitResultEntity resultEntity;
        try {
            // Probes for the Gism SDK class. If it is not on the classpath, the
            // ClassNotFoundException lands in the catch below and yields the "not integrated"
            // failure result instead of a crash at GismSDK.init.
            Class.forName("com.gism.sdk.GismSDK");
            // The checks run in the order app id, app name, pid. The first empty value returns a
            // failed result with its own message.
            if (TextUtils.isEmpty(appId)) {
                String msg = "未在AndroidManifest配置 Q1_UC_APPID";
                Q1LogUtils.d(Q1Tag.Q1_AD, msg);
                return new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, msg, false);
            }

            if (TextUtils.isEmpty(appName)) {
                String msg = "未在AndroidManifest配置 Q1_UC_APPNAME";
                Q1LogUtils.d(Q1Tag.Q1_AD, msg);
                return new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, msg, false);
            }

            if (TextUtils.isEmpty(pid)) {
                String msg = "未在AndroidManifest配置 Q1_Pid";
                Q1LogUtils.d(Q1Tag.Q1_AD, msg);
                return new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, msg, false);
            }


            // Even when all settings are present, initialization is skipped and reported as failed
            // if the caller passes isApsAdInit false.
            if (!isApsAdInit) {
                String msg = "[UC SDK不需要初始化]";
                Q1LogUtils.d(Q1Tag.Q1_AD, msg);
                return new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, msg, false);
            }


            GismSDK.init(GismConfig.newBuilder(application).appID(appId).appName(appName).appChannel(pid).build());

            String msg = "UC SDK初始化成功";
            Q1LogUtils.d(Q1Tag.Q1_AD, msg);
            resultEntity = new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_SUC, msg, true);
        } catch (Exception | Error e) {

            // Catching Error as well as Exception also covers NoClassDefFoundError or linkage
            // failures thrown from inside GismSDK.init.
            String msg = "UC SDK没有集成, " + e.getMessage();
            Q1LogUtils.d(Q1Tag.Q1_AD, msg);
            resultEntity = new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, msg, false);
        }

        return resultEntity;

    }

    @Override
    public String getADInitStateKey() {
        return "q1_ad_uc_init_reporter";
    }

    @Override
    public void setUserUniqueIdPlatform(String userId) {

    }

    @Override
    public void setPrivacyStatusPlatform(int status) {

    }

    @Override
    public void purchasePlatform(AdParams adParams, double randomPurchase) {
        // Logs the caller's payNum, but the amount reported to UC is randomPurchase.
        Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase 满足上报条件： " + adParams.payNum + ",random Purchase:" + randomPurchase);

        try {
            // The double is turned into a string and parsed as a Float, so 6.0 becomes "6.0" and
            // then 6.0f. The payment is always flagged as successful.
            GismSDK.onEvent(GismEventBuilder.onPayEvent().payAmount(Float.valueOf("" + randomPurchase)).isPaySuccess(true).build());
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC,
                    "purchase(): " + e.toString());
        }
    }

    @Override
    public void loginPlatform(AdParams adParams) {

    }

    @Override
    public void registerPlatform(AdParams adParams) {
        try {
            // Uses the caller's registerResult as the success flag, with a fixed registration type
            // of "q1sdk".
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(adParams.registerResult).registerType("q1sdk").build());
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC,
                    "register(): " + e.toString());
        }
    }

    @Override
    public void levelUpPlatform(AdParams adParams) {
        try {
            // Only the level field of adParams is forwarded.
            GismSDK.onEvent(GismEventBuilder.onUpgradeEvent().level(adParams.level).build());
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC,
                    "levelUp(): " + e.toString());
        }
    }

    @Override
    public void roleLoginPlatform(AdParams adParams) {

    }

    @Override
    public void createRolePlatform(AdParams adParams) {

    }

    @Override
    public void onResumePlatform() {

    }

    @Override
    public void onCreateMore() {
        Q1LogUtils.d(Q1Tag.Q1_AD, "uc ad onCreate");
        try {
            // Reports an app launch to UC from the create hook.
            GismSDK.onLaunchApp();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC,
                    "GismSDK.onLaunchApp(): " + e.toString());
        }
    }

    @Override
    public void onDestroyMore() {
        Q1LogUtils.d(Q1Tag.Q1_AD, "uc ad onDestroy");
        try {
            // Reports the app exit to UC from the destroy hook, as the counterpart of onLaunchApp
            // above.
            GismSDK.onExitApp();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC,
                    "GismSDK.onExitApp(): " + e.toString());
        }
    }

    @Override
    public AdInitResultEntity initChannelPlatform(Application application) {
        return null;
    }


}

package com.q1.sdk.core;

import android.app.Activity;
import android.app.Application;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.Advertiser;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.callback.Q1InnerDefaultCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.enums.InitEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.SdkConfigInner;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.AdReportUseCase;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.usecase.InitUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.module.privacy.PrivacyContext;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.plugin.callback.CallbackManager;

/**
 * The SDK core. init(SdkConfig) stores the game's config, fetches the app settings from the
 * backend and answers the game's callbacks (through CallbackManager): onGetConfigCallback with
 * the fetch result, then, on success, the privacy state (onAgreePriCallback, when no consent is
 * pending) and onInit(INIT_SUCCESS, ...); on failure onInit with the failed request's code.
 * <p>
 * init runs once: a call while it runs or after it succeeded is ignored; after a failure a new
 * call starts it again.
 */
public class Q1Sdk {
    public static final int INIT_SUCCESS = 0;
    /**
     * init was called without a config.
     */
    public static final int INIT_CONFIG_EMPTY = -2;

    private static volatile Q1Sdk sInstance;

    private volatile InitEnum mInitEnum = InitEnum.FROM_APPLICATION;

    public static Q1Sdk sharedInstance() {
        if (sInstance == null) {
            synchronized (Q1Sdk.class) {
                if (sInstance == null) {
                    sInstance = new Q1Sdk();
                }
            }
        }
        return sInstance;
    }

    private static Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * Which entry point (Activity or Application) starts the SDK; set before init.
     */
    public void setInitEnum(InitEnum initEnum) {
        if (initEnum != null) {
            mInitEnum = initEnum;
        }
    }

    public void init(SdkConfig config) {
        if (config == null) {
            Q1LogUtils.e(getTag(), "init failed, SdkConfig is null");
            answerInit(INIT_CONFIG_EMPTY, "SdkConfig is null");
            return;
        }
        if (!StateManage.getInstance().startInit()) {
            Q1LogUtils.w(getTag(), "init ignored, state " + StateManage.getInstance().getInitState());
            return;
        }
        SdkConfigInner sdkConfig = new SdkConfigInner().builder(config);
        GameConfigRepository gameConfig = CacheFactory.obtainRepository(GameConfigRepository.class);
        gameConfig.setSdkConfig(sdkConfig);
        gameConfig.addQ1Callback(sdkConfig.getCallback());
        CacheFactory.obtainRepository(AppRepository.class).addStartAppTimes();
        Q1LogUtils.i(getTag(), "init from " + mInitEnum + ", pid " + sdkConfig.getPid()
                + ", environment " + sdkConfig.getEnvironment());
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("sdkInit")
                .params("init_from", mInitEnum.name())
                .target(ReportTarget.THINKING_SDK)
                .track();

        InitUseCase initUseCase = CacheFactory.obtainUseCase(InitUseCase.class);
        initUseCase.requestServerTime();
        CacheFactory.obtainUseCase(DevelopConfigUseCase.class).requestDeveloperConfig();
        initUseCase.requestConfig(new InnerCallback<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity configEntity, String msg) {
                onConfigResult(true, INIT_SUCCESS, "初始化成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                CacheFactory.obtainUseCase(InitUseCase.class).reportInitError(String.valueOf(code), msg);
                onConfigResult(false, code == INIT_SUCCESS ? -1 : code, "初始化失败：" + msg);
            }
        });
    }

    /**
     * Answers the callbacks on the main thread.
     */
    private void onConfigResult(final boolean success, final int code, final String msg) {
        StateManage.getInstance().finishInit(success);
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                Q1InnerDefaultCallback.getInstance().onGetConfigCallback(success);
                LiveDataBus.get().with(BusForeverConstant.Config.onConfigState, Boolean.class).setValue(success);
                if (success) {
                    // ads: the backend's ad report rules, then the channel of an ad sub-package and
                    // the platforms that start before consent (the others start in PrivacyContext)
                    CacheFactory.obtainUseCase(AdReportUseCase.class).parseAdReportConfig();
                    Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
                    Advertiser.getInstance().initChannel(application);
                    Advertiser.getInstance().init(application);
                }
                if (success && !CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()) {
                    // no consent pending: the player agreed before, or the game needs none
                    PrivacyContext.getInstance().onAgreed();
                }
                answerInit(code, msg);
            }
        });
    }

    private void answerInit(int code, String msg) {
        Q1LogUtils.i(getTag(), "onInit " + code + ", " + msg);
        Q1InnerDefaultCallback.getInstance().onInit(code, msg);
    }

    public void setActivity(Activity activity) {
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
    }

    /**
     * Switches the backend environment (0 production, 1 to 4 test; other values are ignored).
     * A change is told to the game (onChangeEnvironment) and posted on the bus.
     */
    public void setEnvironment(int environment) {
        GameConfigRepository repository = CacheFactory.obtainRepository(GameConfigRepository.class);
        int old = repository.getEnvironment();
        repository.setEnvironment(environment);
        if (repository.getEnvironment() == old) {
            return;
        }
        Q1LogUtils.i(getTag(), "environment " + old + " -> " + repository.getEnvironment());
        Q1InnerDefaultCallback.getInstance().onChangeEnvironment();
        LiveDataBus.get().with(BusForeverConstant.Config.onChangeEnvironment).setValue(repository.getEnvironment());
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Q1LogUtils.d(getTag(), "onWindowFocusChanged " + hasFocus);
    }

    /**
     * True in a channel build (the channel user module is present).
     */
    public boolean isChannelSDK() {
        return CallbackManager.getInstance().isChannelSDK();
    }

    /**
     * The config the game started the SDK with, as an SdkConfig.
     */
    public SdkConfig convertConfig() {
        SdkConfigInner inner = CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig();
        SdkConfig config = new SdkConfig();
        config.setPid(inner.getPid());
        config.setCallback(inner.getCallback());
        config.setEnvironment(inner.getEnvironment());
        config.setLoginType(inner.getLoginType());
        config.setLogLevel(inner.getLogLevel());
        config.setPayType(inner.getPayType());
        config.setSdkTypeEnum(inner.getSdkTypeEnum());
        config.setWebLoadingType(inner.getWebLoadingType());
        config.setLogcat(inner.isLogcat());
        config.setNeedPrivacyPolicy(inner.isNeedPrivacyPolicy());
        config.setNeedShowHint(inner.isNeedShowHint());
        config.setNeedToutiao(inner.isNeedToutiao());
        return config;
    }

    /**
     * Asks for the update dialog of the game's new APK; the update screen listens on the bus.
     */
    public void showUpdateApkDialog(String url, String versionName, boolean isMandatoryUpdate) {
        UpdateApkBuilder builder = new UpdateApkBuilder();
        builder.setUrl(url);
        builder.setVersionName(versionName);
        builder.setMandatoryUpdate(isMandatoryUpdate);
        builder.setSDKShow(false);
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.showUpdateApkDialog, UpdateApkBuilder.class).setValue(builder);
    }
}

package com.q1.sdk.common.report;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.biz.report.interf.IThinkingDelegate;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.TimeSync;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.report.interceptor.bc.BCActionDispatchInterceptor;
import com.q1.sdk.common.report.interceptor.channel.ChannelReportInterceptor;
import com.q1.sdk.common.report.interceptor.thinking.ThinkingReportInterceptor;
import com.q1.sdk.common.report.strategy.bc.BCReportStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingAnalyticsStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingGameApiStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingSdkApiStrategy;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

/**
 * The SDK's reporting. init registers the interceptors and strategies with the reporter
 * (com.q1.common.reporter): BC events go to the backend's report paths; thinking events go to the
 * analytics HTTP API until the player agrees to the privacy policy, and from then on through the
 * analytics SDK, for each thinking target that has a delegate (addThinkingDelegate, the core
 * initializer gives ThinkingDelegateService) and an app id. Also the entry of user and super
 * properties (thinkingAttributesBuilder) and of the channel plugin's game events (report).
 * <p>
 * com.q1.sdk.plugin.manager.ReportManager is the plugin layer's name of this class.
 */
public class ReportManager {
    /**
     * The analytics API path, under the analytics receiver URL.
     */
    private static final String THINKING_API_PATH = "/sync";
    /**
     * The receiver under the backend domain when the game sets no Q1_THINKING_URL.
     */
    private static final String THINKING_DEFAULT_PATH = "/thinking";

    private static volatile ReportManager sInstance;

    private final Map<ReportTarget, IThinkingDelegate> mThinkingDelegates = new ConcurrentHashMap<>();
    private final Map<ReportTarget, ThinkingAnalyticsStrategy> mThinkingStrategies = new ConcurrentHashMap<>();
    private volatile Context mContext;
    private boolean mInit;

    protected ReportManager() {
    }

    public static ReportManager getInstance() {
        if (sInstance == null) {
            synchronized (ReportManager.class) {
                if (sInstance == null) {
                    sInstance = new ReportManager();
                }
            }
        }
        return sInstance;
    }

    private static Q1Tag getTag() {
        return Q1Object.Q1ReportObject.getTag();
    }

    /**
     * The properties of a thinking target's analytics SDK; give it before init.
     */
    public void addThinkingDelegate(ReportTarget target, IThinkingDelegate delegate) {
        if (target != null && delegate != null) {
            mThinkingDelegates.put(target, delegate);
        }
    }

    /**
     * Registers the report chain once; the analytics SDK starts now when the player already
     * agreed to the privacy policy, else when they agree.
     */
    public synchronized void init(Context context) {
        if (mInit) {
            return;
        }
        mInit = true;
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        com.q1.common.reporter.ReportRepository reporter = com.q1.common.reporter.ReportRepository.getInstance();
        reporter.addInterceptor(new BCReportStrategy.RoleParamsInterceptor());
        reporter.addInterceptor(new BCActionDispatchInterceptor());
        reporter.addInterceptor(new ChannelReportInterceptor());
        reporter.addInterceptor(new ThinkingReportInterceptor());
        reporter.addStrategy(new BCReportStrategy(ReportTarget.BC_START, Router.Cmd.REPORT_APP_START_LOG));
        reporter.addStrategy(new BCReportStrategy(ReportTarget.BC_USER, Router.Cmd.REPORT_ACTION_LOG));
        reporter.addStrategy(new ThinkingSdkApiStrategy());
        reporter.addStrategy(new ThinkingGameApiStrategy());
        Q1LogUtils.i(getTag(), "ReportManager init, interceptors and strategies registered");

        if (CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacy()) {
            startThinkingSdk();
        }
        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState, Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean agreed) {
                if (Boolean.TRUE.equals(agreed)) {
                    startThinkingSdk();
                }
            }
        });
    }

    /**
     * Starts the analytics SDK of each thinking target that has a delegate and an app id, and
     * replaces the target's API strategy with it.
     */
    private synchronized void startThinkingSdk() {
        startThinkingSdk(ReportTarget.THINKING_SDK, Q1MetaUtils.thinkingSdkAppId());
        startThinkingSdk(ReportTarget.THINKING_GAME, Q1MetaUtils.thinkingAppId());
    }

    private void startThinkingSdk(ReportTarget target, String appId) {
        if (mThinkingStrategies.containsKey(target)) {
            return;
        }
        IThinkingDelegate delegate = mThinkingDelegates.get(target);
        if (TextUtils.isEmpty(appId) || delegate == null) {
            Q1LogUtils.w(getTag(), target.name() + " analytics SDK not started, app id = " + appId + ", delegate = " + delegate);
            return;
        }
        InitConfig config = com.q1.common.reporter.ReportRepository.getInstance().getConfig();
        ThinkingAnalyticsStrategy strategy = new ThinkingAnalyticsStrategy(target, delegate);
        strategy.init(mContext, config, appId, getThinkingServerUrl());
        mThinkingStrategies.put(target, strategy);
        com.q1.common.reporter.ReportRepository.getInstance().addStrategy(strategy);
    }

    /**
     * The analytics SDK of a thinking target; null before it started.
     */
    ThinkingAnalyticsSDK getThinkingSdk(ReportTarget target) {
        ThinkingAnalyticsStrategy strategy = target == null ? null : mThinkingStrategies.get(target);
        return strategy == null ? null : strategy.getSdk();
    }

    /**
     * The analytics receiver: the Q1_THINKING_URL meta-data, else the receiver on the backend
     * domain.
     */
    public String getThinkingServerUrl() {
        String url = Q1MetaUtils.thinkingUrl();
        if (TextUtils.isEmpty(url)) {
            url = Router.getHost(THINKING_DEFAULT_PATH) + THINKING_DEFAULT_PATH;
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public String getThinkingApiUrl() {
        return getThinkingServerUrl() + THINKING_API_PATH;
    }

    public ThinkingAttributesBuilder thinkingAttributesBuilder() {
        return new ThinkingAttributesBuilder(this);
    }

    /**
     * Report times from now on follow the server's clock (milliseconds).
     */
    public void calibrateTime(long serverTimeMillis) {
        if (serverTimeMillis <= 0) {
            return;
        }
        TimeSync.getInstance().sync(serverTimeMillis);
        CacheFactory.obtainRepository(ReportRepository.class).setCalibrateTime(true);
    }

    /**
     * A game event (login, create, upgrade, selectServer) with its ext fields for the channel
     * plugin. No channel plugin is packaged in this build, so it is only logged.
     */
    public void report(String eventName, Map<String, Object> parameter) {
        Q1LogUtils.i(getTag(), "[ReportManager] report() eventName = " + eventName + ", parameter = " + parameter);
    }
}

package com.q1.sdk.common.init;

import android.app.Application;
import android.content.Context;

import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.init.Initializer;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.autotest.AutoTestQ1Callback;
import com.q1.sdk.callback.CoreActivityCallback;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.sdk.common.net.DNSFixedInterval;
import com.q1.sdk.common.net.DNSOnFailure;
import com.q1.sdk.common.net.DnsHelper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.SdkException;
import com.q1.sdk.common.mender.Q1MenderManager;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.strategy.thinking.ThinkingDelegateService;
import com.q1.sdk.common.ui.CommonDialogFactory;
import com.q1.sdk.common.ui.DialogFactory;
import com.q1.sdk.common.usecase.ApkUpdateUseCase;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.mender.MenderUtils;
import com.q1.sdk.plugin.PluginManager;

import java.util.Collections;
import java.util.List;

/**
 * Startup initializer of the core, the dependency of the module initializers (UserInit,
 * PayInitializer): it opens the SDK's cache, sets the DNS strategy, registers the report chain (ReportManager.init) and
 * the core's activity callback, starts the X5 web core and the core's hotfix. The core's application listener (CoreApplicationListener) is created by
 * PluginManager.onAppAttachBaseContext.
 */
public class CoreInitializer implements Initializer<String> {
    private static final String TAG = "CoreInitializer";

    @Override
    public String create(Context context) {
        // first: every repository reads and writes through the cache
        Q1CacheUtils.init(context);
        // the SDK's checks of the game's calls report through it
        Q1ExceptionManager.getInstance().setExceptionListener(new SdkException());
        // DNS strategy (developer config, else the Q1_DNS_TYPE meta-data): the resolver of the
        // SDK's OkHttp client, which then carries HttpUtils' requests too; the HTTP DNS services
        // resolve the backend's domains ahead
        int dnsType = DnsHelper.initDnsType(context);
        if (dnsType != DnsHelper.DNS_DISABLE) {
            OkHttpUtils okHttp = OkHttpUtils.getInstance();
            okHttp.setOkHttpClient(okHttp.getOkHttpClient().newBuilder().dns(dnsType == DnsHelper.DNS_FIXED_INTERVAL
                    ? new DNSFixedInterval() : new DNSOnFailure()).build());
            HttpUtils.switchOkHttp();
        }
        DnsHelper.initHttpDns(context);
        // the report chain: interceptors and strategies of every target, and the properties of
        // each thinking target's analytics SDK
        InitConfig reportConfig = ReportRepository.getInstance().getConfig();
        ReportManager.getInstance().addThinkingDelegate(ReportTarget.THINKING_SDK, new ThinkingDelegateService(reportConfig));
        ReportManager.getInstance().addThinkingDelegate(ReportTarget.THINKING_GAME, new ThinkingDelegateService(reportConfig));
        ReportManager.getInstance().init(context);
        PluginManager.sharedInstance().registerActivityCallback(new CoreActivityCallback());
        // records the game's login and pay results for automated tests (q1_auto_test "1")
        AutoTestQ1Callback.setCallback();
        X5SdkHelper.initX5SDK();
        // the core's windows (CommonUIWindow), before the modules add theirs
        DialogFactory.addObtain(new CommonDialogFactory());
        // the game's update requests (Q1Sdk.showUpdateApkDialog) open the update dialog
        CacheFactory.obtainUseCase(ApkUpdateUseCase.class).init();
        // the core's hotfix, as the modules' initializers start theirs
        Q1MenderManager.initQ1Mender((Application) context, MenderUtils.MENDER_ID_CORE);
        return TAG;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}

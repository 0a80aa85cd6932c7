/*
 * Process-wide registry, created lazily with double-checked locking. It holds the report
 * InitConfig, the interceptors in registration order and at most one strategy per ReportTarget.
 * ReportCall and ReportChain read interceptors by platform and strategies by target; registration
 * and those lookups synchronize on the instance.
 */
package com.q1.common.reporter;

import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 上报配置，以及已注册的拦截器（按注册顺序）和策略（每个上报目标一个）
 */
public class ReportRepository {
    private static volatile ReportRepository sInstance;

    /**
     * Starts as a default InitConfig; setConfig ignores null, so this field is never null.
     */
    private InitConfig config = new InitConfig();
    private final List<ReportInterceptor> interceptors = new ArrayList<>();
    private final Map<ReportTarget, ReportStrategy> strategies = new EnumMap<>(ReportTarget.class);

    ReportRepository() {
    }

    public static ReportRepository getInstance() {
        if (sInstance == null) {
            synchronized (ReportRepository.class) {
                if (sInstance == null) {
                    sInstance = new ReportRepository();
                }
            }
        }
        return sInstance;
    }

    public InitConfig getConfig() {
        return config;
    }

    public void setConfig(InitConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public synchronized void addInterceptor(ReportInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    /**
     * 同一上报目标只保留最后注册的策略
     */
    public synchronized void addStrategy(ReportStrategy strategy) {
        if (strategy != null) {
            strategies.put(strategy.getReportTarget(), strategy);
        }
    }

    /**
     * Returns a new filtered list, so a registration made while a chain runs does not change that
     * chain.
     */
    synchronized List<ReportInterceptor> getInterceptors(ReportTarget.Platform platform) {
        List<ReportInterceptor> result = new ArrayList<>();
        for (ReportInterceptor interceptor : interceptors) {
            if (interceptor.targetPlatform() == platform) {
                result.add(interceptor);
            }
        }
        return result;
    }

    synchronized ReportStrategy getStrategy(ReportTarget target) {
        return strategies.get(target);
    }
}

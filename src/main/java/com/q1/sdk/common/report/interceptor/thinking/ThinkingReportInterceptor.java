/*
 * Lets a single report opt out of the Thinking platform. If the request's ext map has a
 * reportOnlyBc key, intercept stops the chain and returns a code -1 response instead of
 * proceeding. Otherwise the request passes through untouched.
 */
package com.q1.sdk.common.report.interceptor.thinking;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class ThinkingReportInterceptor implements ReportInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ext-map key checked by existReportOnlyBcExt; only its presence matters, so even a null or
     * false value blocks the Thinking upload.
     */
    public static String reportOnlyBcExt = "reportOnlyBc";

    private boolean existReportOnlyBcExt(ReportRequest reportRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reportRequest}, this, changeQuickRedirect, false, 1326, new Class[]{ReportRequest.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return reportRequest.getReportExtMaps().containsKey(reportOnlyBcExt);
    }

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1325, new Class[]{Chain.class}, ReportResponse.class);
        if (result.isSupported) {
            return (ReportResponse) result.result;
        }
        ReportRequest reportRequest = chain.request();
        if (existReportOnlyBcExt(reportRequest)) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "当前事件只上报冰川，不上报数数，event=" + reportRequest.getAction());
            // Returning without chain.proceed means later interceptors and the Thinking strategy
            // never see this event; the response carries code -1 and a message saying the event
            // goes only to BC.
            return new ReportResponse.ReportResponseBuilder()
                    .request(reportRequest)
                    .msg("当前事件只上报冰川，不再上报数数")
                    .code(-1)
                    .build();
        }
        return chain.proceed(reportRequest);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.THINKING;
    }
}

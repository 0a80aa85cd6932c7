/*
 * Defines the interceptor hook and the chain it receives; ReportRepository selects interceptors by
 * targetPlatform, and ReportChain calls intercept in registration order.
 */
package com.q1.common.reporter.interceptor;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;

/**
 * 上报拦截器：只处理 targetPlatform() 平台的请求。调用 chain.proceed 继续传递，不调用则该平台的上报到此为止。
 */
public interface ReportInterceptor {

    ReportResponse intercept(Chain chain) throws RuntimeException;

    ReportTarget.Platform targetPlatform();

    interface Chain {

        ReportRequest request();

        ReportResponse proceed(ReportRequest request);
    }
}

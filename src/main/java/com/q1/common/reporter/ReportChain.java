/*
 * Implements the per-platform interceptor chain: each proceed call creates the next link with
 * index plus one and hands it to the interceptor at the current index. Once the index passes the
 * last interceptor, the request goes to the strategy of each target on this platform. The
 * strategies' codes are merged into one ReportResponse.
 */
package com.q1.common.reporter;

import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;

import java.util.List;

/**
 * 一个平台的上报链：依次执行该平台的拦截器，最后交给请求中属于该平台的每个目标的策略
 */
class ReportChain implements ReportInterceptor.Chain {
    private final ReportTarget.Platform platform;
    private final List<ReportInterceptor> interceptors;
    private final ReportRepository repository;
    private final int index;
    private final ReportRequest request;

    ReportChain(ReportTarget.Platform platform, List<ReportInterceptor> interceptors,
                ReportRepository repository, int index, ReportRequest request) {
        this.platform = platform;
        this.interceptors = interceptors;
        this.repository = repository;
        this.index = index;
        this.request = request;
    }

    @Override
    public ReportRequest request() {
        return request;
    }

    @Override
    public ReportResponse proceed(ReportRequest request) {
        if (index < interceptors.size()) {
            // The next link carries the request passed in here, so an interceptor can pass a
            // modified request on to the rest of the chain.
            ReportChain next = new ReportChain(platform, interceptors, repository, index + 1, request);
            return interceptors.get(index).intercept(next);
        }
        return reportToStrategies(request);
    }

    private ReportResponse reportToStrategies(ReportRequest request) {
        // The result stays 0 only if every matching target had a strategy that returned 0;
        // otherwise the last nonzero code wins. For example, codes 0, then 3, then 0 give 3, and a
        // missing strategy gives -1 unless a later target fails with another code. With no
        // matching target the result is 0 and msg is empty.
        int code = 0;
        StringBuilder msg = new StringBuilder();
        for (ReportTarget target : request.getReportTargets()) {
            if (target.getPlatform() != platform) {
                continue;
            }
            ReportStrategy strategy = repository.getStrategy(target);
            if (strategy == null) {
                code = -1;
                msg.append(target.name()).append(": no strategy; ");
                continue;
            }
            StrategyResponse response = strategy.report(request);
            // A null strategy response counts as -1.
            int strategyCode = response == null ? -1 : response.getCode();
            if (strategyCode != 0) {
                code = strategyCode;
            }
            msg.append(target.name()).append(": ").append(strategyCode).append("; ");
        }
        return new ReportResponse.ReportResponseBuilder()
                .request(request)
                .code(code)
                .msg(msg.toString())
                .build();
    }
}

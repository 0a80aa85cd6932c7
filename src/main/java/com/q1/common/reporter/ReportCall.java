/*
 * Runs one report request. It groups the request's targets by platform and, for each platform in
 * first-seen order, runs that platform's interceptor chain on a fresh copy of the request. A
 * RuntimeException from a chain is logged and turned into a code -1 response, so the remaining
 * platforms still run. enqueue posts the same work to the main-thread pool.
 */
package com.q1.common.reporter;

import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 一次上报：请求的每个目标平台各走一条上报链，每条链拿到请求的一份副本，
 * 一个平台的拦截器改动不会影响另一个平台。
 */
public class ReportCall {
    private final ReportRequest request;
    private final ReportRepository repository;

    ReportCall(ReportRequest request, ReportRepository repository) {
        this.request = request;
        this.repository = repository;
    }

    public ReportRequest request() {
        return request;
    }

    /**
     * 在当前线程执行，返回每个平台的结果
     */
    public List<ReportResponse> execute() {
        // The LinkedHashSet keeps each platform once, in the order its first target appears; for
        // example, targets BC_START, THINKING_SDK, BC_USER give BC, then THINKING.
        Set<ReportTarget.Platform> platforms = new LinkedHashSet<>();
        for (ReportTarget target : request.getReportTargets()) {
            platforms.add(target.getPlatform());
        }
        List<ReportResponse> responses = new ArrayList<>();
        for (ReportTarget.Platform platform : platforms) {
            // The copy gets new maps and a new target set, so interceptors may change it without
            // touching other platforms, but map values are shared. It keeps every target; the
            // chain skips targets of other platforms.
            ReportRequest copy = new ReportRequest.Builder()
                    .action(request.getAction())
                    .params(request.getParamsMaps())
                    .ext(request.getReportExtMaps())
                    .target(request.getReportTargets())
                    .build();
            ReportResponse response;
            try {
                response = new ReportChain(platform, repository.getInterceptors(platform), repository, 0, copy)
                        .proceed(copy);
            } catch (RuntimeException e) {
                Log.e(Q1Tag.Q1_REPORT.name(), platform + " report failed, action = " + request.getAction(), e);
                // msg goes through String.valueOf, so a null exception message becomes the text
                // null.
                response = new ReportResponse.ReportResponseBuilder()
                        .request(copy)
                        .code(-1)
                        .msg(String.valueOf(e.getMessage()))
                        .build();
            }
            responses.add(response);
        }
        return responses;
    }

    /**
     * 投递到主线程执行（冰川拦截器会在主线程发送事件）
     */
    public void enqueue() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }
}

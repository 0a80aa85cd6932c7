/*
 * Fluent entry point that collects an action name, params, ext fields and report targets into a
 * ReportRequest.Builder. It turns them into a ReportCall bound to the shared ReportRepository.
 */
package com.q1.common.reporter;

import com.q1.common.reporter.entity.ReportRequest;

import java.util.Collection;
import java.util.Map;

/**
 * 上报入口：ReportApi.action(..).ext(..).target(..).newCall()
 */
public class ReportApi {
    private final ReportRequest.Builder builder = new ReportRequest.Builder();

    private ReportApi(String action) {
        builder.action(action);
    }

    public static ReportApi action(String action) {
        return new ReportApi(action);
    }

    public ReportApi params(Map<String, ?> params) {
        builder.params(params);
        return this;
    }

    public ReportApi ext(Map<String, ?> ext) {
        builder.ext(ext);
        return this;
    }

    public ReportApi target(ReportTarget... targets) {
        builder.target(targets);
        return this;
    }

    public ReportApi target(Collection<ReportTarget> targets) {
        builder.target(targets);
        return this;
    }

    /**
     * Each call builds a fresh request from the builder's current state, so calling it twice gives
     * two independent calls.
     */
    public ReportCall newCall() {
        return new ReportCall(builder.build(), ReportRepository.getInstance());
    }
}

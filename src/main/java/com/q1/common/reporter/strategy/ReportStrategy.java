/*
 * Final sender for one target; ReportRepository keys strategies by getReportTarget, and
 * ReportChain calls report with that platform's request.
 */
package com.q1.common.reporter.strategy;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;

/**
 * 上报策略：把请求真正发送到 getReportTarget() 目标
 */
public interface ReportStrategy {

    StrategyResponse report(ReportRequest reportRequest);

    ReportTarget getReportTarget();
}

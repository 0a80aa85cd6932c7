package com.q1.sdk.common.report.strategy.thinking;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * Reports to THINKING_SDK, the SDK's own analytics project, using its app id from Q1Meta.
 */
public class ThinkingSdkApiStrategy extends ThinkingApiStrategy {

    @Override
    public String appId() {
        return Q1MetaUtils.thinkingSdkAppId();
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_SDK;
    }
}

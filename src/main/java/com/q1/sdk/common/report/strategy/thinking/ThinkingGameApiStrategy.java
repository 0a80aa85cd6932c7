/*
 * Supplies the game-side Thinking settings: the app id read through Q1MetaUtils and the
 * THINKING_GAME report target.
 */
package com.q1.sdk.common.report.strategy.thinking;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.utils.Q1MetaUtils;

public class ThinkingGameApiStrategy extends ThinkingApiStrategy {

    @Override
    public String appId() {
        return Q1MetaUtils.thinkingAppId();
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_GAME;
    }
}

package com.q1.sdk.plugin.manager;

/**
 * The plugin layer's name of the SDK's report manager: getInstance() and report(...) are those of
 * com.q1.sdk.common.report.ReportManager, which serves both names.
 */
public class ReportManager extends com.q1.sdk.common.report.ReportManager {

    private ReportManager() {
    }
}

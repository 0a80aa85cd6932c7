package com.q1.sdk.report;

/**
 * Report configuration of the old ReportDataHelper.init(List); that init is deprecated and ignores
 * it (the reporter is configured from the manifest).
 */
@Deprecated
public class InitConfig {
}

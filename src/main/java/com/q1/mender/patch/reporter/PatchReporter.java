/*
 * Callbacks that MenderPatch calls on its IO thread, each with a ReportParams code. When a check
 * finds a new patch, onUpdateCheck gets CODE_OK before the download starts.
 */
package com.q1.mender.patch.reporter;

import com.q1.mender.patch.entity.ReportParams;

/**
 * 补丁检查、下载、解析、安装、卸载各步骤的结果回调，在执行该步骤的线程回调
 */
public interface PatchReporter {

    void onUpdateCheck(ReportParams params);

    void onDownloadSucceed(ReportParams params);

    void onDownloadFailed(ReportParams params);

    void onParseSucceed(ReportParams params);

    void onParseFailed(ReportParams params);

    void onInstallSucceed(ReportParams params);

    void onInstallFailed(ReportParams params);

    void onUnInstall();
}

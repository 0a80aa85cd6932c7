package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.report.HttpUploadEntity;
import com.q1.sdk.common.usecase.interf.IUseCase;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads of the SDK's own analytics: the UI actions of a screen (page id + action id, queued
 * until the screen is done and then sent as one event) and the record of a failed HTTP request.
 */
public class AnalyticsReportUseCase implements IUseCase {
    private final List<String> mUiActions = new ArrayList<>();

    public synchronized void addUiAction(String action) {
        if (!TextUtils.isEmpty(action)) {
            mUiActions.add(action);
        }
    }

    /**
     * Sends the queued UI actions as one event named code, in their order, and empties the queue.
     */
    public void uploadSdkActions(String code) {
        String actions;
        synchronized (this) {
            if (mUiActions.isEmpty()) {
                return;
            }
            actions = TextUtils.join(",", mUiActions);
            mUiActions.clear();
        }
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action(code)
                .params("actions", actions)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    public void actionsUploadHttp(HttpUploadEntity entity) {
        if (entity == null) {
            return;
        }
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_HTTP)
                .action("httpRequest")
                .params("request", entity)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }
}

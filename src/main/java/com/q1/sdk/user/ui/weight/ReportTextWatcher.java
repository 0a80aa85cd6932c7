/*
 * Text watcher that sends one tracking event, named by the constructor's string, the first time
 * the watched text holds a non-blank character.
 */
package com.q1.sdk.user.ui.weight;

import android.text.Editable;
import android.text.TextWatcher;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.usecase.ReportTraceUseCase;

/**
 * @Description 埋点，检测输入框的输入
 */
public class ReportTextWatcher implements TextWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final String reportEvent;
    /**
     * Set on the first report and never cleared, so one instance reports at most once; a new
     * instance is needed to report again.
     */
    private boolean hasReportChangeFirst;

    public ReportTextWatcher(String reportEvent) {
        this.reportEvent = reportEvent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 2168,
                new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (hasReportChangeFirst) {
            return;
        }

        // Whitespace alone does not count: typing " " reports nothing, then typing "a" makes the
        // trimmed length 1 and sends the event.
        if (s.toString().trim().length() > 0) {
            hasReportChangeFirst = true;
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(reportEvent));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

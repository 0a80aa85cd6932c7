package com.q1.common.logsys.entity;

import android.util.Log;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 一条上报日志：来源、模块、事件名、参数、扩展字段和上报目标
 */
public class LogRequest {
    private final ReportFrom from;
    private final Q1Tag tag;
    private final String action;
    private final HashMap<String, Object> params;
    private final HashMap<String, Object> ext;
    private final Set<ReportTarget> targets;

    private LogRequest(ReportBuilder builder) {
        this.from = builder.from;
        this.tag = builder.tag;
        this.action = builder.action;
        this.params = builder.params;
        this.ext = builder.ext;
        this.targets = builder.targets;
    }

    @Override
    public String toString() {
        return "[" + from + "] action = " + action + ", params = " + params + ", ext = " + ext
                + ", targets = " + targets;
    }

    public static class ReportBuilder {
        private final ReportFrom from;
        private final Q1Tag tag;
        private String action;
        private final HashMap<String, Object> params = new HashMap<>();
        private final HashMap<String, Object> ext = new HashMap<>();
        private final Set<ReportTarget> targets = new LinkedHashSet<>();

        public ReportBuilder(ReportFrom from, Q1Tag tag) {
            this.from = from;
            this.tag = tag;
        }

        public ReportBuilder action(String action) {
            this.action = action;
            return this;
        }

        public ReportBuilder params(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public ReportBuilder params(Map<String, ?> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public ReportBuilder ext(String key, Object value) {
            ext.put(key, value);
            return this;
        }

        public ReportBuilder ext(Map<String, ?> ext) {
            if (ext != null) {
                this.ext.putAll(ext);
            }
            return this;
        }

        public ReportBuilder target(ReportTarget... targets) {
            if (targets != null) {
                target(Arrays.asList(targets));
            }
            return this;
        }

        public ReportBuilder target(Collection<ReportTarget> targets) {
            if (targets != null) {
                for (ReportTarget target : targets) {
                    if (target != null) {
                        this.targets.add(target);
                    }
                }
            }
            return this;
        }

        /**
         * 记录日志并交给上报器；没有上报目标时只记录日志
         */
        public void track() {
            LogRequest request = new LogRequest(this);
            String logTag = tag == null ? Q1Tag.Q1_REPORT.name() : tag.name();
            if (targets.isEmpty()) {
                Log.w(logTag, "track without target: " + request);
                return;
            }
            Log.i(logTag, "track " + request);
            ReportApi.action(action)
                    .params(params)
                    .ext(ext)
                    .target(targets)
                    .newCall()
                    .enqueue();
        }
    }
}

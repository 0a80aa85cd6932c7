/*
 * Holds one report: action, params, ext fields and an ordered set of targets. The Builder merges
 * every map passed to params or ext into its own maps, with later keys overwriting earlier ones,
 * and drops null targets. The constructor then copies these into fresh collections, so a request
 * shares no map or target set with its builder or with other requests built from it.
 */
package com.q1.common.reporter.entity;

import com.q1.common.reporter.ReportTarget;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 上报请求：事件名、参数、扩展字段和上报目标。Builder 复制传入的 map，请求持有自己的 map。
 */
public class ReportRequest {
    private final String action;
    private final HashMap<String, Object> paramsMaps;
    private final HashMap<String, Object> reportExtMaps;
    private final Set<ReportTarget> reportTargets;

    private ReportRequest(Builder builder) {
        this.action = builder.action;
        this.paramsMaps = new HashMap<>(builder.params);
        this.reportExtMaps = new HashMap<>(builder.ext);
        this.reportTargets = new LinkedHashSet<>(builder.targets);
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns the live map rather than a copy; changes made through it alter this request.
     */
    public HashMap<String, Object> getParamsMaps() {
        return paramsMaps;
    }

    public HashMap<String, Object> getReportExtMaps() {
        return reportExtMaps;
    }

    public Set<ReportTarget> getReportTargets() {
        return reportTargets;
    }

    @Override
    public String toString() {
        return "ReportRequest{action='" + action + "', params=" + paramsMaps
                + ", ext=" + reportExtMaps + ", targets=" + reportTargets + "}";
    }

    public static class Builder {
        private String action;
        private final HashMap<String, Object> params = new HashMap<>();
        private final HashMap<String, Object> ext = new HashMap<>();
        /**
         * The LinkedHashSet ignores duplicate targets and keeps first-insertion order, which sets
         * the platform order in ReportCall.
         */
        private final Set<ReportTarget> targets = new LinkedHashSet<>();

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        /**
         * Repeated calls accumulate and a null map is ignored; for example, params({a=1}) then
         * params({a=2,b=3}) leaves a=2, b=3.
         */
        public Builder params(Map<String, ?> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder ext(Map<String, ?> ext) {
            if (ext != null) {
                this.ext.putAll(ext);
            }
            return this;
        }

        /**
         * A null array is ignored; otherwise this delegates to the collection form, which skips
         * null elements.
         */
        public Builder target(ReportTarget... targets) {
            if (targets != null) {
                return target(Arrays.asList(targets));
            }
            return this;
        }

        public Builder target(Collection<ReportTarget> targets) {
            if (targets != null) {
                for (ReportTarget target : targets) {
                    if (target != null) {
                        this.targets.add(target);
                    }
                }
            }
            return this;
        }

        public ReportRequest build() {
            return new ReportRequest(this);
        }
    }
}

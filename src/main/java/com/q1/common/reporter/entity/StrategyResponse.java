/*
 * Carries one result code from a strategy; the builder leaves code at 0, which ReportChain treats
 * as success, unless code is called.
 */
package com.q1.common.reporter.entity;

/**
 * 策略上报结果，code 为 0 表示成功
 */
public class StrategyResponse {
    private final int code;

    private StrategyResponse(StrategiesResponseBuilder builder) {
        this.code = builder.code;
    }

    public int getCode() {
        return code;
    }

    public static class StrategiesResponseBuilder {
        private int code;

        public StrategiesResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public StrategyResponse build() {
            return new StrategyResponse(this);
        }
    }
}

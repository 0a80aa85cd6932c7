/*
 * Stand-in for the Douyin host SDK's init config (see GBCommonSDK); toString shows it in
 * GBCommonSDK.calls.
 */
package com.bytedance.ttgame.tob.common.host.api.config;

public class InitConfig {
    private String packageChannel;

    @Override
    public String toString() {
        return "packageChannel=" + packageChannel;
    }

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder packageChannel(String packageChannel) {
            config.packageChannel = packageChannel;
            return this;
        }

        public InitConfig build() {
            return config;
        }
    }
}

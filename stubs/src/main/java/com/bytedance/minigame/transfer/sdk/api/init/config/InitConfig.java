/*
 * Stand-in for the Douyin mini-game SDK's start settings (the SDK is not served by any registry): the app id, client key, orientation and debug mode.
 */
package com.bytedance.minigame.transfer.sdk.api.init.config;

public class InitConfig {
    public enum Orientation {
        PORTRAIT,
        LANDSCAPE
    }

    private final String appId;
    private final String clientKey;
    private final Orientation orientation;
    private final boolean debugMode;

    private InitConfig(Builder builder) {
        appId = builder.appId;
        clientKey = builder.clientKey;
        orientation = builder.orientation;
        debugMode = builder.debugMode;
    }

    public String getAppId() {
        return appId;
    }

    public String getClientKey() {
        return clientKey;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    @Override
    public String toString() {
        return appId + ", " + orientation + ", debug " + debugMode;
    }

    public static class Builder {
        private final String appId;
        private final String clientKey;
        private final Orientation orientation;
        private boolean debugMode;

        public Builder(String appId, String clientKey, Orientation orientation) {
            this.appId = appId;
            this.clientKey = clientKey;
            this.orientation = orientation;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}

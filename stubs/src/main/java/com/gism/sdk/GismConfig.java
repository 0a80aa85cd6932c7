/*
 * Stand-in for the UC Gism SDK's init config (see GismSDK). Keeps the values UcAdManagerImpl
 * sets; toString shows them in GismSDK.calls.
 */
package com.gism.sdk;

import android.content.Context;

public class GismConfig {
    private String appID;
    private String appName;
    private String appChannel;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public String toString() {
        return "appID=" + appID + ", appName=" + appName + ", appChannel=" + appChannel;
    }

    public static class Builder {
        private final GismConfig config = new GismConfig();

        public Builder appID(String appID) {
            config.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return config;
        }
    }
}

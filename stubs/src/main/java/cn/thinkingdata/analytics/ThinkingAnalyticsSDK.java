/*
 * Stand-in for the ThinkingData analytics SDK instance (the vendor SDK is not served by any
 * registry). It keeps the distinct id that identify() sets.
 */
package cn.thinkingdata.analytics;

public class ThinkingAnalyticsSDK {
    private String distinctId;

    public void identify(String identity) {
        this.distinctId = identity;
    }
}

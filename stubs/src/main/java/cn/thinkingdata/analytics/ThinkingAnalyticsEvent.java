/*
 * Stand-in for the ThinkingData analytics SDK's special event type (the vendor SDK is not served
 * by any registry). The SDK's code only passes it to IThinkingDelegate.trackOther.
 */
package cn.thinkingdata.analytics;

public class ThinkingAnalyticsEvent {
}

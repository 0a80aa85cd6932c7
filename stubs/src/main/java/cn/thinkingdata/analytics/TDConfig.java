/*
 * Stand-in for the ThinkingData analytics SDK's per-project configuration (the vendor SDK is not
 * served by any registry). The SDK's code only passes it to IThinkingDelegate.customTDConfig.
 */
package cn.thinkingdata.analytics;

public class TDConfig {
}

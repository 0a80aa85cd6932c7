/*
 * Contract for one analytics target. init receives the context, the report config and the target.
 * customTDConfig receives the TDConfig, and onInitSuc receives the created SDK instance. The
 * property getters supply static and per-report data. The remaining methods carry account, user,
 * super-property and event calls to that target.
 */
package com.q1.common.biz.report.interf;

import android.content.Context;

import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.biz.report.entity.PropertiesThinking;
import com.q1.common.reporter.ReportTarget;

import org.json.JSONObject;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

/**
 * 一个数数上报目标的属性与初始化代理
 */
public interface IThinkingDelegate {

    void init(Context context, InitConfig config, ReportTarget reportTarget);

    void customTDConfig(TDConfig tdConfig);

    PropertiesThinking.AppStaticProperties getAppStaticProperties();

    void onInitSuc(ThinkingAnalyticsSDK sdkInstance);

    PropertiesThinking.DynamicProperties getDynamicProperties();

    String getDistinctId();

    String getPresetProperties();

    String getThinkingDeviceId();

    void login(String accountId);

    void logout();

    void userSet(JSONObject properties);

    void userSetOnce(JSONObject properties);

    void userAdd(String name, Number value);

    void trackOther(ThinkingAnalyticsEvent event);

    void setSuperProperties(JSONObject properties);

    void clearSuperProperties();

    /**
     * 初始化成功后上报的事件名
     */
    String getInitSucEvent();

    void thinkingSDKCustomConfig();
}

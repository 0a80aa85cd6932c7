/*
 * Holds the ad callback configuration: a retention rules object and a map of custom rules keyed by
 * rule name. setCallbackConfig persists the entity to SharedPreferences and rebuilds both. onStart
 * restores them from that cache only while no config has been set, so a config set before onStart
 * is not replaced by the stored one.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.sdk.common.entity.CallbackConfigEntity;
import com.q1.sdk.common.platform.ad.constants.ThirdAdEventEnum;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

import java.util.HashMap;
import java.util.List;

public class AdReportRepository extends AbsRepository {
    private final static String TAG = "AdReportRepository.";
    private final static String KEY_PRE = "AdReportRepository_";
    // SP
    private final static String SP_KEY_CALLBACK_CONFIG_ENTITY = KEY_PRE + "CallbackConfigEntity";

    // 缓存数据
    // 是否初始化了服务端配置
    private boolean isServerConfigInit = false;

    // 留存信息服务端配置
    private CallbackConfigEntity.RetentionRulesBean dataRetentionRules;
    // 事件集合 编程自定义的
    private final HashMap<String, CallbackConfigEntity.CustomRulesBean.RulesBean> customRulesMap = new HashMap<>();

    /**
     * Only a null bean, null rules or an empty list clear the map. Otherwise rules are put by name
     * without clearing first: a later duplicate name replaces the earlier one, names from earlier
     * calls stay, and null beans or empty names are skipped. For example, rules A, B and then A
     * again leave one A, the last.
     */
    private void parseCustomRulesList(CallbackConfigEntity.CustomRulesBean data) {
        if (data == null) {
            customRulesMap.clear();
            return;
        }
        List<CallbackConfigEntity.CustomRulesBean.RulesBean> customRules = data.getRules();
        if (customRules == null || customRules.isEmpty()) {
            customRulesMap.clear();
            return;
        }
        for (CallbackConfigEntity.CustomRulesBean.RulesBean customRulesBean : customRules) {
            if (customRulesBean == null || TextUtils.isEmpty(customRulesBean.getRuleName())) {
                continue;
            }
            customRulesMap.put(customRulesBean.getRuleName(), customRulesBean);
        }
    }

    /**
     * Looks up by the event's obtainEvent() name; a null event or an unknown name gives null.
     */
    public CallbackConfigEntity.CustomRulesBean.RulesBean getCustomRulesBean(ThirdAdEventEnum event) {
        if (event == null) {
            return null;
        }
        String eventName = event.obtainEvent();
        if (!customRulesMap.containsKey(eventName)) {
            // 事件集合中无此事件
            return null;
        }
        return customRulesMap.get(eventName);
    }

    /**
     * Returns the live map, so changes made by callers alter what getCustomRulesBean finds.
     */
    public HashMap<String, CallbackConfigEntity.CustomRulesBean.RulesBean> getCustomRulesMap() {
        return customRulesMap;
    }

    public CallbackConfigEntity.RetentionRulesBean getDataRetentionRules() {
        return dataRetentionRules;
    }

    /**
     * Persists first, null included, then rebuilds memory; setting the flag makes later onStart
     * calls skip the cached copy.
     */
    public void setCallbackConfig(CallbackConfigEntity callbackConfigEntity) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CALLBACK_CONFIG_ENTITY, callbackConfigEntity);
        if (callbackConfigEntity == null) {
            dataRetentionRules = null;

            parseCustomRulesList(null);
        } else {
            dataRetentionRules = callbackConfigEntity.getDataRetentionRules();

            parseCustomRulesList(callbackConfigEntity.getCustomRules());
        }
        isServerConfigInit = true;
    }

    @Override
    public void onStart() {
        // Does nothing without a cached entity, and the flag check keeps a config from
        // setCallbackConfig from being replaced.
        CallbackConfigEntity callbackConfigEntity = Q1CacheUtils.getSPreferencesData(SP_KEY_CALLBACK_CONFIG_ENTITY, CallbackConfigEntity.class);
        if (callbackConfigEntity == null) {
            return;
        }
        if (isServerConfigInit) {
            // 已有服务端配置，不用缓存覆盖
            return;
        }
        dataRetentionRules = callbackConfigEntity.getDataRetentionRules();
        CallbackConfigEntity.CustomRulesBean customRulesBean = callbackConfigEntity.getCustomRules();

        parseCustomRulesList(customRulesBean);
    }
}

/*
 * Gathers analytics attributes in four JSON objects and a login id, then applies them on request
 * to the started SDKs of the chosen targets. Setters only fill local state, and nothing reaches an
 * SDK until an apply method such as userSet or login runs. Each apply call looks the SDKs up again
 * through ReportManager.getThinkingSdk, so a target that starts later is reached by a later call.
 * Setters and the user-property apply methods return the builder for chaining, while login, logout
 * and the super-property calls end the chain.
 */
package com.q1.sdk.common.report;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

/**
 * Collects user properties, super properties and a login id, then applies them to the analytics
 * SDK of each added thinking target. A target whose SDK has not started (no privacy consent yet,
 * or no app id) is skipped.
 * <p>
 * ReportManager.getInstance().thinkingAttributesBuilder().setUserSet(k, v).addThinking(target).userSet()
 */
public class ThinkingAttributesBuilder {
    private final ReportManager mReportManager;
    /**
     * Targets in the order they were added; this order decides which SDK the two getters read,
     * since they take the first target whose SDK has started.
     */
    private final List<ReportTarget> mTargets = new ArrayList<>();
    /**
     * Pending properties: a repeated key overwrites the earlier value, and nothing is cleared
     * after an apply call, so calling userSet twice sends the same set twice.
     */
    private final JSONObject mUserSet = new JSONObject();
    private final JSONObject mUserSetOnce = new JSONObject();
    private final JSONObject mUserAdd = new JSONObject();
    private final JSONObject mSuperProperties = new JSONObject();
    private String mLoginId;

    ThinkingAttributesBuilder(ReportManager reportManager) {
        this.mReportManager = reportManager;
    }

    public ThinkingAttributesBuilder addThinking(ReportTarget target) {
        // Non-THINKING targets and repeats are dropped, so each target is looked up at most once
        // per apply call.
        if (target != null && target.getPlatform() == ReportTarget.Platform.THINKING && !mTargets.contains(target)) {
            mTargets.add(target);
        }
        return this;
    }

    public ThinkingAttributesBuilder setLoginData(String loginId) {
        this.mLoginId = loginId;
        return this;
    }

    public ThinkingAttributesBuilder setUserSet(String key, Object value) {
        put(mUserSet, key, value);
        return this;
    }

    public ThinkingAttributesBuilder setUserSetOnce(String key, Object value) {
        put(mUserSetOnce, key, value);
        return this;
    }

    public ThinkingAttributesBuilder setUserAdd(String key, Number value) {
        put(mUserAdd, key, value);
        return this;
    }

    /**
     * The fields of a JSON object text; text that is not a JSON object is logged and ignored.
     */
    public ThinkingAttributesBuilder setUserSetJson(String json) {
        putJson(mUserSet, json);
        return this;
    }

    public ThinkingAttributesBuilder setUserSetOnceJson(String json) {
        putJson(mUserSetOnce, json);
        return this;
    }

    public ThinkingAttributesBuilder setUserAddJson(String json) {
        putJson(mUserAdd, json);
        return this;
    }

    public ThinkingAttributesBuilder setSetSuperPropertiesJson(String json) {
        putJson(mSuperProperties, json);
        return this;
    }

    /**
     * Logs in the login id given with setLoginData (nothing when it is empty).
     */
    public void login() {
        if (TextUtils.isEmpty(mLoginId)) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "ThinkingAttributesBuilder login() loginId is empty");
            return;
        }
        for (ThinkingAnalyticsSDK sdk : sdks("login")) {
            sdk.login(mLoginId);
        }
    }

    public void logout() {
        for (ThinkingAnalyticsSDK sdk : sdks("logout")) {
            sdk.logout();
        }
    }

    public ThinkingAttributesBuilder userSet() {
        // An empty object is not sent, so userSet with no values makes no SDK call;
        // setSuperProperties below has no such check and sends even an empty object.
        if (mUserSet.length() > 0) {
            for (ThinkingAnalyticsSDK sdk : sdks("userSet")) {
                sdk.userSet(mUserSet);
            }
        }
        return this;
    }

    public ThinkingAttributesBuilder userSetOnce() {
        if (mUserSetOnce.length() > 0) {
            for (ThinkingAnalyticsSDK sdk : sdks("userSetOnce")) {
                sdk.userSetOnce(mUserSetOnce);
            }
        }
        return this;
    }

    public ThinkingAttributesBuilder userAdd() {
        if (mUserAdd.length() > 0) {
            for (ThinkingAnalyticsSDK sdk : sdks("userAdd")) {
                sdk.userAdd(mUserAdd);
            }
        }
        return this;
    }

    public void setSuperProperties() {
        for (ThinkingAnalyticsSDK sdk : sdks("setSuperProperties")) {
            sdk.setSuperProperties(mSuperProperties);
        }
    }

    public void clearSuperProperties() {
        for (ThinkingAnalyticsSDK sdk : sdks("clearSuperProperties")) {
            sdk.clearSuperProperties();
        }
    }

    /**
     * The distinct id of the first added target's SDK; "" when it has not started.
     */
    public String getThinkingDistinctId() {
        List<ThinkingAnalyticsSDK> sdks = sdks("getThinkingDistinctId");
        // With no started target this returns "" rather than null; e.g. targets THINKING_SDK then
        // THINKING_GAME, with only THINKING_GAME started, give THINKING_GAME's distinct id.
        return sdks.isEmpty() ? "" : sdks.get(0).getDistinctId();
    }

    /**
     * The preset properties (JSON text) of the first added target's SDK; "" when it has not
     * started.
     */
    public String getThinkingPresetProperties() {
        List<ThinkingAnalyticsSDK> sdks = sdks("getThinkingPresetProperties");
        return sdks.isEmpty() ? "" : sdks.get(0).getPresetProperties().toString();
    }

    private List<ThinkingAnalyticsSDK> sdks(String operation) {
        // Rebuilds the list on every call, in target order, logging each skipped target with the
        // operation name; it is empty when no target was added or none has started.
        List<ThinkingAnalyticsSDK> sdks = new ArrayList<>();
        for (ReportTarget target : mTargets) {
            ThinkingAnalyticsSDK sdk = mReportManager.getThinkingSdk(target);
            if (sdk == null) {
                Q1LogUtils.w(Q1Tag.Q1_REPORT, "ThinkingAttributesBuilder " + operation + "() skipped, " + target.name() + " not started");
            } else {
                sdks.add(sdk);
            }
        }
        return sdks;
    }

    private static void put(JSONObject json, String key, Object value) {
        // A null or empty key is dropped silently; a value JSONObject rejects, such as a NaN
        // double, is logged and dropped while earlier entries stay.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "ThinkingAttributesBuilder put " + key + " failed: " + e.getMessage());
        }
    }

    private static void putJson(JSONObject json, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            // Only top-level fields are copied: a nested object goes in as one value, replacing
            // any field of the same name already collected.
            JSONObject source = new JSONObject(text);
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                json.put(key, source.get(key));
            }
        } catch (JSONException e) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "ThinkingAttributesBuilder not a json object: " + text);
        }
    }
}

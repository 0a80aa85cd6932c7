package com.q1.sdk.common.report.strategy.thinking;

import android.content.Context;

import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.biz.report.interf.IThinkingDelegate;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

/**
 * Reports a target's events through the ThinkingData analytics SDK, once the player agreed to
 * the privacy policy. The delegate supplies the project's properties: the static ones become
 * super properties at start, the dynamic ones are added to each event.
 */
public class ThinkingAnalyticsStrategy implements ReportStrategy {
    private final ReportTarget mReportTarget;
    private final IThinkingDelegate mDelegate;
    private volatile ThinkingAnalyticsSDK mSdk;

    public ThinkingAnalyticsStrategy(ReportTarget reportTarget, IThinkingDelegate delegate) {
        this.mReportTarget = reportTarget;
        this.mDelegate = delegate;
    }

    /**
     * Starts the SDK instance of the project appId and reports the delegate's init event.
     */
    public void init(Context context, InitConfig config, String appId, String serverUrl) {
        mDelegate.init(context, config, mReportTarget);
        TDConfig tdConfig = TDConfig.getInstance(context, appId, serverUrl);
        mDelegate.customTDConfig(tdConfig);
        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsSDK.sharedInstance(tdConfig);
        sdk.setSuperProperties(toJson(mDelegate.getAppStaticProperties()));
        mDelegate.onInitSuc(sdk);
        mDelegate.thinkingSDKCustomConfig();
        mSdk = sdk;
        Q1LogUtils.i(Q1Tag.Q1_REPORT, mReportTarget.name() + "[ThinkingAnalyticsStrategy] started, appId = " + appId);
        track(mDelegate.getInitSucEvent(), null, null);
    }

    /**
     * null before init.
     */
    public ThinkingAnalyticsSDK getSdk() {
        return mSdk;
    }

    @Override
    public StrategyResponse report(ReportRequest reportRequest) {
        if (mSdk == null) {
            return new StrategyResponse.StrategiesResponseBuilder().code(-1).build();
        }
        track(reportRequest.getAction(), reportRequest.getParamsMaps(), reportRequest.getReportExtMaps());
        return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
    }

    @Override
    public ReportTarget getReportTarget() {
        return mReportTarget;
    }

    /**
     * Dynamic properties first, then params, then ext (the later wins on a shared key).
     */
    private void track(String action, Map<String, Object> params, Map<String, Object> ext) {
        JSONObject properties = toJson(mDelegate.getDynamicProperties());
        put(properties, params);
        put(properties, ext);
        mSdk.track(action, properties);
    }

    private static void put(JSONObject target, Map<String, Object> values) {
        if (values == null) {
            return;
        }
        JSONObject json = GsonUtils.mapToJson(values);
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, json.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * The public fields of a properties object as JSON (null fields left out).
     */
    private static JSONObject toJson(Object properties) {
        try {
            return new JSONObject(GsonUtils.toJson(properties));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}

/*
 * Sends one event straight to the Thinking HTTP API as a JSON post, with subclasses supplying the
 * project app id through appId(). report calls requestApi and returns code 0 at once, so its
 * result does not reflect the upload outcome. requestApi builds three layers: properties (device
 * and app info merged with the request's params, ext map and public ids), data (the event envelope
 * holding those properties) and the outer params body. Uploads that fail in certain ways are
 * handed, with the same url and params, to ReportRetry for a later attempt.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.biz.report.entity.PropertiesBc;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.builder.PostJsonBuilder;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ThinkingConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ThinkingResponseBean;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;

public abstract class ThinkingApiStrategy implements ReportStrategy {
    /**
     * Shared by every PatchProxy.proxy check here, including the anonymous callback's; a supported
     * check returns its result in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Thinking app id written to the outer request body; a null or empty value makes requestApi
     * log and send nothing.
     */
    public abstract String appId();

    /**
     * Event envelope with the old uuid as distinct id, type track and the current time converted
     * by TimeUtils; requestApi then adds the event name and properties to this fresh map.
     */
    private HashMap<String, Object> getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1330, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, Object> params = new HashMap<>();
        DeviceUseCase deviceUseCase = CacheFactory.obtainUseCase(DeviceUseCase.class);
        params.put(ThinkingConstants.DISTINCT_ID, deviceUseCase.getOldUuid());
        params.put(ThinkingConstants.TYPE, "track");
        params.put(ThinkingConstants.TIME, TimeUtils.conversionTimestamp(System.currentTimeMillis()));
        return params;
    }

    /**
     * Device and app properties built fresh on each call; they are the lowest layer, so any
     * later-merged key of the same name replaces them.
     */
    private HashMap<String, Object> getProperties() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1329, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, Object> properties = new HashMap<>();
        properties.put(ThinkingConstants.OS_VERSION, Build.VERSION.RELEASE);
        properties.put(ThinkingConstants.ZONE_OFFSET, TimeUtils.timeZoneOffset());
        properties.put(ThinkingConstants.BUNDLE_ID, AppUtils.getPackName());
        properties.put(ThinkingConstants.INSTALL_TIME, TimeUtils.conversionTimestamp(Q1Utils.getPackageFirstInstallTime()));
        properties.put(ThinkingConstants.APP_VERSION, AppUtils.getVersionName(CacheFactory.obtainRepository(ContextRepository.class).getApplication()));
        properties.put(ThinkingConstants.OS, "Android");
        return properties;
    }

    /**
     * Identity fields from the config, app and device repositories. requestApi merges them last,
     * so they win over request params and ext values with the same key. Their APP_ID comes from
     * GameConfigRepository, separate from the appId() used in the outer body.
     */
    private HashMap<String, Object> getPublicParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1331, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, Object> publics = new HashMap<>();
        publics.put(ThinkingConstants.APP_ID, CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
        publics.put(ThinkingConstants.PID, CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        publics.put(ThinkingConstants.DEVICE_MODEL, CacheFactory.obtainRepository(AppRepository.class).getModel());
        publics.put(ThinkingConstants.OLD_UUID, CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid());
        publics.put(ThinkingConstants.UUID, CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        publics.put(ThinkingConstants.SDK_VER, AppUtils.getVersion());
        return publics;
    }

    /**
     * 数数
     */
    private void requestApi(ReportRequest reportRequest) {
        if (PatchProxy.proxy(new Object[]{reportRequest}, this, changeQuickRedirect, false, 1328, new Class[]{ReportRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both checks return before any map is built; report still answers code 0 in these cases.
        String action = reportRequest.getAction();
        if (TextUtils.isEmpty(action)) {
            CommLogUtils.w(Q1Tag.Q1_REPORT, getReportTarget().name() + "[ThinkingApiStrategy] requestApi failed, action is null.");
            return;
        }
        String appId = appId();
        if (TextUtils.isEmpty(appId)) {
            CommLogUtils.w(Q1Tag.Q1_REPORT, getReportTarget().name() + "[ThinkingApiStrategy] requestApi failed, appId is null. action = " + action);
            return;
        }
        String url = ReportManager.getInstance().getThinkingApiUrl();
		//properties
        HashMap<String, Object> properties = getProperties();
        HashMap<String, Object> reportExtMaps = reportRequest.getReportExtMaps();
        // When AppRepository holds a non-empty check id, it is added to the ext map taken from the
        // request before that map is merged.
        if (!TextUtils.isEmpty(CacheFactory.obtainRepository(AppRepository.class).getCheckId())){
            reportExtMaps.put(PropertiesBc.ExtProperties.checkid, CacheFactory.obtainRepository(AppRepository.class).getCheckId());
        }
        // Merge order sets precedence: device properties, then request params, then ext values,
        // then public params. For example, an ext entry whose key equals the PID constant is
        // overwritten by the configured pid.
        properties.putAll(reportRequest.getParamsMaps());
        properties.putAll(reportExtMaps);
        properties.putAll(getPublicParams());
		//data
        HashMap<String, Object> data = getData();
        // EVENT_NAME carries the raw action string, so the Thinking event name equals the SDK
        // action, for example login.
        data.put(ThinkingConstants.EVENT_NAME, action);
        data.put(ThinkingConstants.PROPERTIES, properties);
		//params
        HashMap<String, Object> params = new HashMap<>();
        params.put(ThinkingConstants.APP_ID, appId);
        //0 直接上传
        params.put(ThinkingConstants.DEBUG, "0");
        // The same params map is reused for every retry, so what ReportRetry resends is exactly
        // this body.
        params.put(ThinkingConstants.DATA, data);
        ((PostJsonBuilder) OkHttpUtils.postJson()
                .url(url))
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(ThinkingResponseBean.class))
                .execute(new ResponseCallback<ThinkingResponseBean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final ThinkingResponseBean responseBean) {
                        if (PatchProxy.proxy(new Object[]{responseBean}, this, changeQuickRedirect, false, 1332, new Class[]{ThinkingResponseBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A delivered response counts as success only with code 0; any other code
                        // logs the serialized response and queues a retry.
                        if (responseBean.getCode() == 0) {
                        	Q1LogUtils.i(Q1Tag.Q1_REPORT,"同意隐私前数数API上报, ["+ reportRequest.getAction()+ "], 上报成功");
                        } else {
                        	Log.i("Q1SDK_THINKING","同意隐私前数数API上报, ["+ reportRequest.getAction() + "], 上报失败, msg = " + GsonUtils.toJson(responseBean));
							//如果请求数数失败,则重新接入请求队列
                            ReportRetry.getInstance().addEvent(url, params);

                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(final int code, Throwable e) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), e}, this, changeQuickRedirect, false, 1333, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        e.printStackTrace();
						//只有超时或404,服务端异常,才重新接入队列
                        if (code == -10000 || code == 404 || code == 502) {
                            ReportRetry.getInstance().addEvent(url, params);
                        }
                        Log.i("Q1SDK_THINKING","同意隐私前数数API上报, ["+ reportRequest.getAction() + "], 上报失败, onFailure code = " + code  + " , exception msg =" + e.getMessage());
                    }
                });
    }

    @Override
    public StrategyResponse report(ReportRequest reportRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reportRequest}, this, changeQuickRedirect, false, 1327, new Class[]{ReportRequest.class}, StrategyResponse.class);
        if (result.isSupported) {
            return (StrategyResponse) result.result;
        }
        // requestApi's early returns and failures do not change this response; code 0 is built
        // unconditionally.
        requestApi(reportRequest);
        return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
    }
}

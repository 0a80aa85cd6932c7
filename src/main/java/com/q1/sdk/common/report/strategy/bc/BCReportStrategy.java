/*
 * Sends the events of one BC report target to the backend. report rejects a request that has no
 * action or whose path has no host. Otherwise it builds the body from three layers: public fields
 * read from the repositories and GameDataManager, then the request's params (which replace public
 * fields with the same key), then a copy of the request's ext plus the stored check id under
 * "ext". The POST is handed to OkHttpUtils, and report returns code 0 without waiting for the
 * answer. RoleParamsInterceptor runs earlier in the BC chain; because it fills role, user and time
 * into the request's params, those values also reach this body.
 */
package com.q1.sdk.common.report.strategy.bc;

import android.text.TextUtils;

import com.q1.common.biz.report.entity.PropertiesBc;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.StringResponseCallback;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts each request of a BC target as JSON to its report path on the backend: the event, the
 * device, game and role fields, the params, and the ext fields under "ext". The send is
 * asynchronous; a failed send goes to ReportRetry with the same url and body.
 */
public class BCReportStrategy implements ReportStrategy {
    /**
     * Its name prefixes every log line, and getReportTarget returns it.
     */
    private final ReportTarget mReportTarget;
    /**
     * Used both to build the post url and to check that a host is configured.
     */
    private final String mCmd;

    /**
     * @param cmd the Router.Cmd report path of the target
     */
    public BCReportStrategy(ReportTarget reportTarget, String cmd) {
        this.mReportTarget = reportTarget;
        this.mCmd = cmd;
    }

    /**
     * Built fresh for each report, so the role fields show what GameDataManager holds when report
     * runs. The map has fifteen keys; serverName and vipLevel are not among them.
     */
    private HashMap<String, Object> getPublicParams(String action) {
        HashMap<String, Object> publics = new HashMap<>();
        GameConfigRepository gameConfig = CacheFactory.obtainRepository(GameConfigRepository.class);
        DeviceRepository device = CacheFactory.obtainRepository(DeviceRepository.class);
        GameDataManager gameData = GameDataManager.getInstance();
        publics.put("action", action);
        publics.put("time", TimeUtils.currentTime());
        publics.put("appid", gameConfig.getAppId());
        publics.put("pid", gameConfig.getPid());
        // getUuid creates and stores a random id on its first call. old_uuid falls back to that
        // same uuid when the device has no Android id.
        publics.put("uuid", device.getUuid());
        publics.put("old_uuid", device.getOldUuid());
        publics.put("device_model", CacheFactory.obtainRepository(AppRepository.class).getModel());
        publics.put("sdk_ver", AppUtils.getVersion());
        publics.put("userid", UserData.getInstance().getUserIdOrEmpty());
        publics.put("serverId", gameData.getServerId());
        publics.put("roleId", gameData.getRoleId());
        publics.put("roleName", gameData.getRoleName());
        publics.put("roleLevel", gameData.getRoleLevel());
        publics.put("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
        publics.put("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid());
        return publics;
    }

    @Override
    public StrategyResponse report(final ReportRequest reportRequest) {
        String action = reportRequest.getAction();
        // Computed before the check so that the warning can log the url even when the request is
        // rejected.
        final String url = Router.makeUrl(mCmd);
        // Without an action or a backend domain nothing is sent; the chain reports the failure.
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(Router.getHost(mCmd))) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, mReportTarget.name() + "[BCReportStrategy] not sent, action = " + action + ", url = " + url);
            // Code -1 marks the request as not sent; nothing is passed to ReportRetry in this
            // case.
            return new StrategyResponse.StrategiesResponseBuilder().code(-1).build();
        }
        // A copy, so adding the check id does not change the map held by the request.
        HashMap<String, Object> ext = new HashMap<>(reportRequest.getReportExtMaps());
        String checkId = CacheFactory.obtainRepository(AppRepository.class).getCheckId();
        if (!TextUtils.isEmpty(checkId)) {
            // Replaces any checkid the request's ext already carried, and is added only when a
            // non-empty one is stored.
            ext.put(PropertiesBc.ExtProperties.checkid, checkId);
        }
        // Public fields first, params over them, ext kept apart.
        final HashMap<String, Object> body = getPublicParams(action);
        // Example: params {"roleId":"r9"} replace the roleId taken from GameDataManager. A param
        // named "ext" would itself be overwritten by the next line.
        body.putAll(reportRequest.getParamsMaps());
        body.put("ext", ext);
        OkHttpUtils.postJson()
                .url(url)
                .params(body)
                .build()
                .execute(new StringResponseCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        Q1LogUtils.d(Q1Tag.Q1_REPORT, mReportTarget.name() + " [" + reportRequest.getAction() + "] sent");
                    }

                    @Override
                    public void onFailure(int code, Throwable e) {
                        Q1LogUtils.w(Q1Tag.Q1_REPORT, mReportTarget.name() + " [" + reportRequest.getAction()
                                + "] failed, code = " + code + ", " + (e == null ? "" : e.getMessage()));
                        // The retry receives the same url and the same body map that was posted,
                        // so the resent event carries the original time and role fields.
                        ReportRetry.getInstance().addEvent(url, body);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
        // Code 0 only means the post was queued; the HTTP outcome is handled solely by the
        // callbacks above.
        return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
    }

    @Override
    public ReportTarget getReportTarget() {
        return mReportTarget;
    }

    /**
     * Registered ahead of BCActionDispatchInterceptor: puts the game's saved role, the user and the
     * time into the params of each BC request (where the game's call gave none), where the role
     * event listeners (UserReceiver, for the ad platforms) read them.
     */
    public static class RoleParamsInterceptor implements ReportInterceptor {
        @Override
        public ReportResponse intercept(Chain chain) {
            ReportRequest request = chain.request();
            GameDataManager gameData = GameDataManager.getInstance();
            Map<String, Object> params = request.getParamsMaps();
            // putIfAbsent also fills a key that maps to null, but keeps any non-null value from
            // the game's call. Example: with no actor id in params, the saved roleId is written
            // in; an explicit "r9" stays.
            params.putIfAbsent(ActionConstants.ACTOR_ID, gameData.getRoleId());
            params.putIfAbsent(ActionConstants.ACTOR_NAME, gameData.getRoleName());
            params.putIfAbsent(ActionConstants.ACTOR_LEVEL, gameData.getRoleLevel());
            params.putIfAbsent(ActionConstants.USER, UserData.getInstance().getUserIdOrEmpty());
            // The time at which the request passes this interceptor, used only when the game
            // supplied no login time.
            params.putIfAbsent(ActionConstants.LOGIN_TIME, TimeUtils.getNowTimeStamp());
            return chain.proceed(request);
        }

        @Override
        public ReportTarget.Platform targetPlatform() {
            // Limits this interceptor to BC-platform targets.
            return ReportTarget.Platform.BC;
        }
    }
}

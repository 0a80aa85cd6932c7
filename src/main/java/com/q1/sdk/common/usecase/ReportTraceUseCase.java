package com.q1.sdk.common.usecase;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.enums.EventFromTypeEnum;
import com.q1.sdk.common.constants.enums.EventReportEnum;
import com.q1.sdk.common.constants.enums.HttpApiEnum;
import com.q1.sdk.common.constants.enums.HttpStatusEnum;
import com.q1.sdk.common.constants.enums.ILoginTypeUIEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.repository.ReportTraceRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Traces a user flow (the game's login, or a flow the SDK starts: real-name, bind phone) step by
 * step: each step goes to the SDK's analytics project as one "eventStream" event with the flow's
 * stream id, the login page it runs on and what started it (EventStatusEntity).
 */
public class ReportTraceUseCase implements IUseCase {
    private static final String TRACE_EVENT = "eventStream";

    private ReportTraceRepository getRepository() {
        return CacheFactory.obtainRepository(ReportTraceRepository.class);
    }

    /**
     * A login flow the game started (login or switch account).
     */
    public void startGameLoginTrace(EventFromTypeEnum fromType) {
        ReportTraceRepository repository = getRepository();
        repository.newStream();
        repository.setCurEventFromType(fromType);
        repository.setCurLoginType("");
    }

    /**
     * The login way the SDK chose for the running flow.
     */
    public void startSdkLoginTypeTrace(ILoginTypeUIEnum loginType) {
        setCurLoginType(loginType);
    }

    /**
     * The login page the player is on now.
     */
    public void setCurLoginType(ILoginTypeUIEnum loginType) {
        getRepository().setCurLoginType(loginType == null ? "" : loginType.getLoginTypeUI());
    }

    /**
     * A flow the SDK started by itself; its name stands where a login page would.
     */
    public void startTraceEventFlow(EventReportEnum flow) {
        ReportTraceRepository repository = getRepository();
        repository.newStream();
        repository.setCurLoginType(flow == null ? "" : flow.name());
    }

    /**
     * The game's login flow ended (logged in or cancelled): later steps belong to a new flow.
     */
    public void endGameLoginReportTrace() {
        ReportTraceRepository repository = getRepository();
        repository.newStream();
        repository.setCurLoginType("");
        repository.setCurEventFromType(EventFromTypeEnum.from_game_login);
    }

    public void reportTraceEvent(EventStatusEntity entity) {
        if (entity == null) {
            return;
        }
        HashMap<String, Object> params;
        try {
            params = toMap(new JSONObject(GsonUtils.toJson(entity)));
        } catch (JSONException e) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "reportTraceEvent " + entity.getStreamEvent() + " failed: " + e.getMessage());
            return;
        }
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action(TRACE_EVENT)
                .params(params)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * One stage of an HTTP request (sent, succeeded, failed) as a step, with the request's API.
     */
    public void reportHttpAction(String url, HashMap<String, Object> params, HttpStatusEnum status) {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("api", HttpApiEnum.getHttpApi(url));
        if (params != null) {
            ext.putAll(params);
        }
        reportTraceEvent(new EventStatusEntity(status.name(), ext));
    }

    private static HashMap<String, Object> toMap(JSONObject json) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value;
    }
}

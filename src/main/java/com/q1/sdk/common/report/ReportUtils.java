package com.q1.sdk.common.report;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportCall;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the SDK's own reports.
 */
public class ReportUtils {
    private static final int RETRY_TIMES = 3;
    private static final long RETRY_DELAY_MILLIS = 5_000L;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The properties of a request result: its message and code.
     */
    public static HashMap<String, Object> getPropertiesMap(String msg, int code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.MSG, msg);
        map.put(ReportConstants.CODE, code);
        return map;
    }

    /**
     * The game's extra of an old-style event as a map: the fields of a JSON object, else the text
     * under "extra". Empty gives an empty map.
     */
    public static Map<String, Object> decomposeExtra(String action, String extra) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(extra)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(extra);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "decomposeExtra [" + action + "] extra is not json, sent as text");
            map.put("extra", extra);
        }
        return map;
    }

    /**
     * Sends a report now (on the main thread). The targets of a platform whose chain failed (for
     * example no strategy yet) are sent again later, at most RETRY_TIMES times in all.
     */
    public static void retryReport(ReportCall call) {
        if (call == null) {
            return;
        }
        retryReport(call, 1);
    }

    private static void retryReport(final ReportCall call, final int times) {
        MAIN_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                ReportRequest request = call.request();
                List<ReportResponse> responses = call.execute();
                // execute answers once per platform, in the order the targets name them
                List<ReportTarget.Platform> platforms = new ArrayList<>();
                for (ReportTarget target : request.getReportTargets()) {
                    if (!platforms.contains(target.getPlatform())) {
                        platforms.add(target.getPlatform());
                    }
                }
                List<ReportTarget> failed = new ArrayList<>();
                for (int i = 0; i < responses.size() && i < platforms.size(); i++) {
                    if (responses.get(i).getCode() == 0) {
                        continue;
                    }
                    for (ReportTarget target : request.getReportTargets()) {
                        if (target.getPlatform() == platforms.get(i)) {
                            failed.add(target);
                        }
                    }
                }
                if (failed.isEmpty()) {
                    return;
                }
                Q1LogUtils.w(Q1Tag.Q1_REPORT, "retryReport [" + request.getAction() + "] " + failed + " failed, times = " + times);
                if (times < RETRY_TIMES) {
                    retryReport(ReportApi.action(request.getAction())
                            .params(request.getParamsMaps())
                            .ext(request.getReportExtMaps())
                            .target(failed)
                            .newCall(), times + 1);
                }
            }
        }, times == 1 ? 0 : RETRY_DELAY_MILLIS);
    }

    /**
     * A mistake of the game's integration (a bad parameter of an SDK call), reported to the SDK's
     * analytics project.
     */
    public static void reportGameDevError(String error) {
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("gameDevError")
                .params(ReportConstants.MESSAGE, error)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }
}

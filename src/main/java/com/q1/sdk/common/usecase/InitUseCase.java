/*
 * Runs the start-up network steps through CommonApiRequest and writes their results into the
 * repositories. requestConfig asks for the settings version first and then either answers with the
 * stored ConfigEntity or hands over to fetchConfig, which calls itself at most once more with
 * isRetry set. Every step outcome is also tracked as an initStream event through reportInitStep,
 * with the player's privacy consent attached. requestServerTime and reportInitError do not touch
 * the config path and can be called in any order.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * The requests of the start: the app settings (with their version), the server time, and the
 * report of init errors.
 * <p>
 * The settings are fetched when their version differs from the stored one (or the last fetch
 * failed); a failed fetch is tried once more. The result is stored in ConfigRepository.
 */
public class InitUseCase implements IUseCase {
    /**
     * Names of the two initStream events: one for the version request, one for the settings
     * request.
     */
    private static final String EVENT_CONFIG_VERSION = "getConfigVersion";
    private static final String EVENT_CONFIG = "getConfig";

    /**
     * Log tag from Q1Object.Q1InitObject, also used by the initError and initStream events.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * Gets the app settings and answers the callback once: onSuccess with the settings, or
     * onFailure with the code and message of the last failed request.
     */
    public void requestConfig(final InnerCallback<ConfigEntity> callback) {
        // The version request itself is not retried here; both of its outcomes continue to either
        // the stored settings or fetchConfig.
        CommonApiRequest.getInstance().getConfigVersion(false, new InnerCallback<String>() {
            @Override
            public void onSuccess(String version, String msg) {
                // Reported as a success even when the version text is empty.
                reportInitStep(EVENT_CONFIG_VERSION, true, version);
                ConfigRepository repository = CacheFactory.obtainRepository(ConfigRepository.class);
                // Both the version match and a successful last fetch are needed. Example: stored
                // "12", configSuc true and a reply of "12" use the stored settings; a reply of
                // "13", an empty reply, or configSuc false leads to a fetch.
                if (!TextUtils.isEmpty(version) && version.equals(repository.getConfigVersion())
                        && repository.getConfigSuc()) {
                    Q1LogUtils.i(getTag(), "config version unchanged (" + version + "), use the stored config");
                    // On this path the host type and domain are not written; they keep the values
                    // stored by an earlier fetch.
                    repository.setConfigFinish(true);
                    callback.onSuccess(repository.getInitConfigEntity(), msg);
                    return;
                }
                // The new version is passed along and stored only after the settings arrive. A
                // failed fetch leaves the old version and sets configSuc false, so the next start
                // fetches again.
                fetchConfig(version, false, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                reportInitStep(EVENT_CONFIG_VERSION, false, code + ":" + msg);
                // With no version, fetched settings are still stored, but the stored version stays
                // as it was.
                fetchConfig(null, false, callback);
            }
        });
    }

    /**
     * isRetry goes to the request and also ends the chain, so one requestConfig call makes at most
     * two settings requests.
     */
    private void fetchConfig(final String version, final boolean isRetry, final InnerCallback<ConfigEntity> callback) {
        CommonApiRequest.getInstance().getConfig(isRetry, new InnerCallback<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity configEntity, String msg) {
                // A null body is sent through onFailure with code -1, so it gets the same report
                // and retry as a failed request.
                if (configEntity == null) {
                    onFailure(-1, "config is empty");
                    return;
                }
                reportInitStep(EVENT_CONFIG, true, msg);
                ConfigRepository repository = CacheFactory.obtainRepository(ConfigRepository.class);
                repository.setInitConfigEntity(configEntity);
                // An empty version leaves the stored one, so the next comparison is made against
                // the last version known to match stored settings.
                if (!TextUtils.isEmpty(version)) {
                    repository.setConfigVersion(version);
                }
                // Host type and domain are copied out of the entity into their own repository
                // fields.
                repository.setHostType(configEntity.getHostType());
                repository.setDomain(configEntity.getDomain());
                // Both flags are set before the callback, so code run from onSuccess already sees
                // the finished state.
                repository.setConfigSuc(true);
                repository.setConfigFinish(true);
                callback.onSuccess(configEntity, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                reportInitStep(EVENT_CONFIG, false, code + ":" + msg);
                // First failure: one more attempt with isRetry true, and the callback is not
                // answered yet.
                if (!isRetry) {
                    Q1LogUtils.w(getTag(), "get config failed (" + code + ", " + msg + "), retry once");
                    fetchConfig(version, true, callback);
                    return;
                }
                Q1LogUtils.e(getTag(), "get config failed after retry: " + code + ", " + msg);
                ConfigRepository repository = CacheFactory.obtainRepository(ConfigRepository.class);
                // configSuc false stops the next requestConfig from using the stored settings even
                // when the version then matches. configFinish is still set to true, so "finished"
                // means settled, not succeeded.
                repository.setConfigSuc(false);
                repository.setConfigFinish(true);
                // The callback gets the code and message of the second failure only; the first is
                // only logged and reported.
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * Stores the server time (AppRepository.getServerTime) and calibrates the report times with
     * it; a failure leaves it 0.
     */
    public void requestServerTime() {
        CommonApiRequest.getInstance().getTime(new InnerCallback<Long>() {
            @Override
            public void onSuccess(Long time, String msg) {
                // A null time is ignored, and the stored server time and report calibration stay
                // unchanged.
                if (time != null) {
                    CacheFactory.obtainRepository(AppRepository.class).setServerTime(time);
                    // The report times are calibrated with the same value that was just stored.
                    ReportManager.getInstance().calibrateTime(time);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure is only logged; nothing retries the time request.
                Q1LogUtils.w(getTag(), "get server time failed: " + code + ", " + msg);
            }
        });
    }

    public void reportInitError(String errorCode, String errorMsg) {
        // One initError event goes to both the BC_START and THINKING_SDK targets, with the message
        // and the error code as extras.
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("initError")
                .ext("message", errorMsg)
                .ext("error_code", errorCode)
                .target(ReportTarget.BC_START)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    private void reportInitStep(String event, boolean status, String msg) {
        // Consent is read each time a step is reported, so each event carries the consent state at
        // the moment of that step.
        boolean agreePrivacy = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacy();
        InitModuleEntity entity = new InitModuleEntity(event, status, msg, agreePrivacy);
        // The values go through InitModuleEntity and are read back from it as the four stream_
        // extras.
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("initStream")
                .ext("stream_event", entity.getStreamEvent())
                .ext("stream_status", entity.isStreamStatus())
                .ext("stream_message", entity.getStreamMessage())
                .ext("agree_privacy", entity.isAgreePrivacy())
                .target(ReportTarget.THINKING_SDK)
                .track();
    }
}

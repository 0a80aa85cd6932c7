/*
 * Keeps the developer config up to date with two requests. The first asks the backend for the
 * config version for this SDK version and build type. A full config is fetched and stored only
 * when that version is empty or differs from the stored one, or when no config is stored yet.
 * isOpenServiceFeedback reads one switch from the stored custom parameters.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.enums.DevelopCustomEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.utils.PluginTools;

/**
 * The developer config: fetched at start when its version changed, then read from
 * DeveloperConfigRepository.
 */
public class DevelopConfigUseCase implements IUseCase {

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * The build type the config is made for: the Q1 SDK, a channel build or the DouYin cloud
     * build (PluginManager's plugin types).
     */
    private int getSdkType() {
        // The channel check comes first, so a build that matches both checks counts as a channel
        // build.
        if (PluginTools.isChannelSDK()) {
            return PluginManager.CHANNEL_PLUGIN_TYPE;
        }
        if (PluginTools.isDouYinCloudSDK()) {
            return PluginManager.CLOUD_PLUGIN_TYPE;
        }
        return PluginManager.Q1_PLUGIN_TYPE;
    }

    /**
     * Asks for the config's version and fetches the config when it differs from the stored one.
     */
    public void requestDeveloperConfig() {
        // These are final so that both nested callbacks send the same SDK version and build type.
        final String sdkVer = AppUtils.getVersion();
        final int sdkType = getSdkType();
        CommonApiRequest.getInstance().getDeveloperConfigVersion(sdkVer, sdkType, new InnerCallback<String>() {
            @Override
            public void onSuccess(final String version, String msg) {
                final DeveloperConfigRepository repository = CacheFactory.obtainRepository(DeveloperConfigRepository.class);
                // The step is skipped only for a non-empty version equal to the stored one with a
                // config present. For example, stored "3" and server "3" skip the fetch, while an
                // empty server version always fetches again.
                if (!TextUtils.isEmpty(version) && version.equals(repository.getDeveloperConfigVersion())
                        && repository.getDeveloperConfigEntity() != null) {
                    Q1LogUtils.d(getTag(), "developer config unchanged, version " + version);
                    return;
                }
                CommonApiRequest.getInstance().getDeveloperConfig(sdkVer, sdkType, new InnerCallback<DeveloperConfigEntity>() {
                    @Override
                    public void onSuccess(DeveloperConfigEntity entity, String msg) {
                        // The config is saved before its version. A failed fetch changes neither,
                        // so the next call retries.
                        repository.setDeveloperConfigEntity(entity);
                        repository.setDeveloperConfigVersion(version);
                        Q1LogUtils.d(getTag(), "developer config updated, version " + version);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The stored config and version stay as they were.
                        Q1LogUtils.w(getTag(), "get developer config failed: " + code + ", " + msg);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                // Nothing is fetched this time, and any stored config remains in use.
                Q1LogUtils.w(getTag(), "get developer config version failed: " + code + ", " + msg);
            }
        });
    }

    public boolean isOpenServiceFeedback() {
        Object value = CacheFactory.obtainRepository(DeveloperConfigRepository.class)
                .getCustomParamsMapByKey(DevelopCustomEnum.KEY_NAME_SERVICE_FEEDBACK.getKey());
        // The repository stores values as text, so only "1" turns the switch on. An absent key, a
        // JSON null or any other value gives false.
        return value != null && "1".equals(String.valueOf(value));
    }
}

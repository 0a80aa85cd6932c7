package com.q1.sdk.common.usecase;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;

/**
 * What the login screens print about the SDK.
 */
public class SdkInfoUseCase implements IUseCase {

    /**
     * "V" and the SDK version; in a test environment followed by "-env" and its number, e.g.
     * "V1.0.0-env4".
     */
    public String getVersionAndEnv() {
        GameConfigRepository repository = CacheFactory.obtainRepository(GameConfigRepository.class);
        String version = "V" + AppUtils.getVersion();
        if (repository.isDebugEnvironment()) {
            version += "-env" + repository.getEnvironment();
        }
        return version;
    }
}

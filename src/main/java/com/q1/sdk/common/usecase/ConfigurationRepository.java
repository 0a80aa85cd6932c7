package com.q1.sdk.common.usecase;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.entity.Q1Configuration;

/**
 * Keeps the configuration object handed to the game (getConfiguration); one per process.
 */
public class ConfigurationRepository extends AbsRepository {
    private final Q1Configuration mConfiguration = new Q1Configuration();

    public Q1Configuration getConfiguration() {
        return mConfiguration;
    }
}

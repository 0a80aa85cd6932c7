package com.q1.sdk.common.repository;

import com.q1.sdk.common.repository.base.AbsRepository;

/**
 * Whether the game runs in Douyin's cloud-game environment, as the Douyin SDK tells it at start.
 */
public class CloudGameRepository extends AbsRepository {
    private volatile boolean mCloudGameEnv;

    public void setCloudGameEnv(boolean cloudGameEnv) {
        mCloudGameEnv = cloudGameEnv;
    }
}

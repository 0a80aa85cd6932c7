package com.q1.sdk.common.report;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.repository.base.AbsRepository;

/**
 * State of the SDK's reporting, in memory: whether the analytics SDK has started for the SDK's
 * own project, and whether report times are calibrated with the server time.
 */
public class ReportRepository extends AbsRepository {
    private volatile boolean mThinkingInit;
    private volatile boolean mCalibrateTime;

    public void setThinkingInit(boolean thinkingInit) {
        mThinkingInit = thinkingInit;
    }

    public boolean isCalibrateTime() {
        return mCalibrateTime;
    }

    public void setCalibrateTime(boolean calibrateTime) {
        mCalibrateTime = calibrateTime;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1ReportObject.getTag();
    }
}

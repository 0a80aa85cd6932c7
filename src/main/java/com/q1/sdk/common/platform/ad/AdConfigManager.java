/*
 * Decides, through AdReportUseCase, whether the ad platform should start and which third-party
 * events may be reported. needInitAdPlatform stores its answer in needInitReport, and every event
 * check returns false while that is false. Callers should therefore run needInitAdPlatform first.
 * Until then the gate holds the default true.
 */
package com.q1.sdk.common.platform.ad;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.platform.ad.constants.ThirdAdEventEnum;
import com.q1.sdk.common.platform.ad.interf.IAdConfigManager;
import com.q1.sdk.common.usecase.AdReportUseCase;

public class AdConfigManager implements IAdConfigManager {

    /**
     * These are the limit types passed to AdReportUseCase. Type 1 governs platform initialisation,
     * and type 2 governs login reporting when retention rules apply.
     */
    private static final int LIMIT_TYPE_INIT = 1;
    private static final int LIMIT_TYPE_REPORT = 2;


    /**
     * reporter default
     */
    private static final boolean DEFAULT_REPORT = true;
    /**
     * This is the gate shared by every event check. It stays true until needInitAdPlatform runs.
     */
    private boolean needInitReport = DEFAULT_REPORT;



    @Override
    public boolean needInitAdPlatform() {
        AdReportUseCase useCase = CacheFactory.obtainUseCase(AdReportUseCase.class);
        // The gate is overwritten on each call, so a later false here switches off every event
        // report that follows.
        needInitReport = useCase.parseNeedReport(LIMIT_TYPE_INIT, DEFAULT_REPORT);
        return needInitReport;
    }

    @Override
    public boolean needRegisterReport() {
        if (!needInitReport) {
            return false;
        }
        return CacheFactory.obtainUseCase(AdReportUseCase.class).isEventReport(ThirdAdEventEnum.Q1_THIRD_REGISTER, DEFAULT_REPORT);
    }

    @Override
    public boolean needLoginReport() {
        if (!needInitReport) {
            return false;
        }
        // Login is the only event with two paths. If retention rules are used for type 2,
        // parseNeedReport decides. Otherwise the per-event flag decides, as it does for the other
        // events.
        if (CacheFactory.obtainUseCase(AdReportUseCase.class).useDataRetentionRules(LIMIT_TYPE_REPORT)) {
            return CacheFactory.obtainUseCase(AdReportUseCase.class).parseNeedReport(LIMIT_TYPE_REPORT, DEFAULT_REPORT);
        }
        return CacheFactory.obtainUseCase(AdReportUseCase.class).isEventReport(ThirdAdEventEnum.Q1_THIRD_LOGIN, DEFAULT_REPORT);
    }

    @Override
    public boolean needCreateRoleReport() {
        if (!needInitReport) {
            return false;
        }
        return CacheFactory.obtainUseCase(AdReportUseCase.class).isEventReport(ThirdAdEventEnum.Q1_THIRD_CREATE_ROLE, DEFAULT_REPORT);
    }

    @Override
    public boolean needRoleLoginReport() {
        if (!needInitReport) {
            return false;
        }
        return CacheFactory.obtainUseCase(AdReportUseCase.class).isEventReport(ThirdAdEventEnum.Q1_THIRD_ROLE_LOGIN, DEFAULT_REPORT);
    }

    @Override
    public boolean needLevelUpReport() {
        if (!needInitReport) {
            return false;
        }
        return CacheFactory.obtainUseCase(AdReportUseCase.class).isEventReport(ThirdAdEventEnum.Q1_THIRD_LEVEL_UP, DEFAULT_REPORT);
    }

    @Override
    public boolean needPayReport() {
        if (!needInitReport) {
            return false;
        }
        return CacheFactory.obtainUseCase(AdReportUseCase.class).isEventReport(ThirdAdEventEnum.Q1_THIRD_PURCHASE, DEFAULT_REPORT);
    }

    @Override
    public boolean needSetUserUniqueId() {
        if (!needInitReport) {
            return false;
        }
        return CacheFactory.obtainUseCase(AdReportUseCase.class).isEventReport(ThirdAdEventEnum.Q1_THIRD_USER_UNIQUE_ID, DEFAULT_REPORT);
    }
}

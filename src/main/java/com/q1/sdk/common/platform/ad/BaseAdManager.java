/*
 * Connects one ad or attribution platform to the SDK. Account, payment and lifecycle events are
 * turned into calls on platform hooks such as initPlatform, loginPlatform and purchasePlatform,
 * and into reports built with Q1Logger. init must run first: it sets mInit, and the event and
 * lifecycle entry points return early while mInit is false. For each event, an AdConfigManager
 * flag decides whether the platform hook runs; the matching report is sent either way and records
 * that flag. Purchases can instead be split by PayPurchaseUseCase into several amounts, and only
 * the non-negative ones reach the platform.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.platform.ad.interf.AdManager;
import com.q1.sdk.common.platform.ad.interf.IAdPlatfromManager;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.ThirdReportParams;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.usecase.AdReportUseCase;
import com.q1.sdk.common.usecase.PayPurchaseUseCase;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1Utils;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Subclasses supply the platform identity (adName, adSDKId, adSDKName, adSDKType,
 * getADInitStateKey) and the *More hooks. The public entry points here are mostly final, so the
 * mInit gate and the reporting order cannot be bypassed.
 */
public abstract class BaseAdManager implements AdManager, IAdPlatfromManager {
    /**
     * Each method passes this static field to PatchProxy.proxy together with its own method
     * number. When the proxy reports isSupported, the method returns, or returns the proxy's
     * result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built per instance from the runtime class, so log lines carry the concrete subclass name
     * rather than BaseAdManager.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Set only by init, from AdInitResultEntity.isAdInitSuc. It stays false when initPlatform
     * returns null, and that silences every gated entry point.
     */
    private boolean mInit;
    /**
     * Supplies the need* flags read by init, login, register, createRole, roleLogin, levelUp,
     * setUserUniqueId and the normal purchase path.
     */
    private final AdConfigManager mAdConfigManager;/*해야하는가 아닌가 통제가 이루어진다*/

    /**
     * Holds the most recent split from getPayNum and starts as {-2.0}. purchaseReport always sends
     * it under Q1_THIRD_SPLIT_PAYNUMS, so a normal-path report made before any split carries
     * "[-2.0]".
     */
    private double[] thirdAppRandomPayNum = new double[]{-2.0};

    public BaseAdManager() {
        mInit = false;
        mAdConfigManager = new AdConfigManager();
    }

    public abstract String adName();

    public abstract String adSDKId();

    public abstract String adSDKName();

    public abstract AdTypeEnum adSDKType();


    /**
     * The needInitAdPlatform flag is passed into initPlatform, so the subclass decides what to
     * skip. A null result leaves mInit false and sends nothing. Otherwise the state report to
     * THINKING_SDK is sent on every init, and trackSdkInit may additionally send the deduplicated
     * initReport.
     */
    @Override
    public final void init(Application context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1042, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        AdInitResultEntity initResultEntity =
                initPlatform(context, mAdConfigManager.needInitAdPlatform());
        if(initResultEntity == null){
            return;
        }
        mInit = initResultEntity.isAdInitSuc();
        initReportToThinking(mInit, initResultEntity.getAdInitAction(), initResultEntity.getAdInitMsg());
        trackSdkInit(mInit, initResultEntity);
    }

    /**
     * This has no mInit check and never changes mInit, so it can run before or without init. It
     * only reports, through initChannelReport, when the channel result is non-null.
     */
    @Override
    public final void initChannel(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 1058, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        AdInitResultEntity initResultEntity =
                initChannelPlatform(application);
        if(initResultEntity == null){
            return;
        }
        initChannelReport(initResultEntity.getAdInitAction(), initResultEntity.getAdInitMsg());
    }


    /**
     * Order matters here. The platform hook runs only when needLoginReport is true, then the
     * report is sent with that flag. loginMore receives the same flag, so a subclass can tell
     * whether the platform was already called.
     */
    @Override
    public final void login(AdParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1045, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        boolean login = mAdConfigManager.needLoginReport();
        if (login) {
            loginPlatform(params);
        }
        loginReport(params, login);
        loginMore(params, login);
    }

    /**
     * Same pattern as login: the registerPlatform hook is gated by needRegisterReport, while
     * registerReport and registerMore always run with the flag.
     */
    @Override
    public final void register(AdParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1046, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, TAG + " ad register");
        boolean registerReport = mAdConfigManager.needRegisterReport();
        if (registerReport) {
            registerPlatform(params);
        }
        registerReport(params, registerReport);
        registerMore(params, registerReport);
    }

    /**
     * createRolePlatform runs only when needCreateRoleReport is true. createRoleReport and
     * createRoleMore always run and receive the flag.
     */
    @Override
    public final void createRole(AdParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1048, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, TAG + " ad createRole");
        boolean createRole = mAdConfigManager.needCreateRoleReport();
        if (createRole) {
            createRolePlatform(params);
        }
        createRoleReport(params, createRole);
        createRoleMore(params, createRole);
    }

    /**
     * Unlike login, register and createRole, there is no *More hook, so subclasses only see role
     * logins through roleLoginPlatform, and only when the flag allows it.
     */
    @Override
    public final void roleLogin(AdParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1047, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, TAG + " ad roleLogin");
        boolean roleLogin = mAdConfigManager.needRoleLoginReport();
        if (roleLogin) {
            roleLoginPlatform(params);
        }
        roleLoginReport(params, roleLogin);
    }

    /**
     * levelUpPlatform is gated by needLevelUpReport, and levelUpReport always records whether it
     * ran.
     */
    @Override
    public final void levelUp(AdParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1049, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, TAG + " ad levelUp");
        boolean levelUp = mAdConfigManager.needLevelUpReport();
        if (levelUp) {
            levelUpPlatform(params);
        }
        levelUpReport(params, levelUp);
    }

    /**
     * The uniqueId is passed through unchanged. The report is sent even when the platform call is
     * skipped by needSetUserUniqueId.
     */
    @Override
    public final void setUserUniqueId(String uniqueId) {
        if (PatchProxy.proxy(new Object[]{uniqueId}, this, changeQuickRedirect, false, 1050, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, TAG + " ad setUserUniqueId");
        boolean setUserUniqueId = mAdConfigManager.needSetUserUniqueId();
        if (setUserUniqueId) {
            setUserUniqueIdPlatform(uniqueId);
        }
        setUserUniqueIdReport(uniqueId, setUserUniqueId);
    }

    /**
     * Two paths. With the pay report rule on, the amount is split and needPayReport is not
     * consulted at all. Otherwise the full payNum goes to the platform only when needPayReport is
     * true.
     */
    @Override
    public final void purchase(AdParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1044, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        AdReportUseCase adReportUseCase = CacheFactory.obtainUseCase(AdReportUseCase.class);
        if (adReportUseCase.usePayReportRule()) {
            //假数据上报
            double[] randomPayNums = getPayNum(params.payNum);
            // Example: if getPayNum returned {30.0, -1.0}, purchasePlatform is called once with
            // 30.0, and purchaseReport is sent twice, once with 30.0 and once with -1.0.
            for (double randomPayNum : randomPayNums) {
                Q1LogUtils.d(Q1Tag.Q1_AD,
                        TAG + " setPurchase： " + params.payNum + ",random Purchase:" + randomPayNum);
                //只有真数据才上报到第三方sdk
                if (randomPayNum >= 0) {
                    Q1LogUtils.i(Q1Tag.Q1_AD,
                            "setPurchase 满足上报条件： " + params.payNum + ",random Purchase:" + randomPayNum);
                    purchasePlatform(params, randomPayNum);
                }
                // Reported for every entry, negative ones included, so the report stream shows the
                // whole split while the platform sees only the non-negative part.
                purchaseReport(params, randomPayNum);
            }
        } else {
            // 正常上报
            boolean purchase = mAdConfigManager.needPayReport();
            if (purchase) {
                purchasePlatform(params, params.payNum);
            }
            purchaseReport(params, params.payNum);
        }
    }

    /**
     * Empty default, called from onResume only after a successful init.
     */
    public void onResumeMore() {
        // override this
    }

    public void onPauseMore() {
        // override this
    }

    public void onCreateMore() {
        // override this
    }


    /**
     * The default delegates to the no-argument version, so a subclass that overrides only
     * onCreateMore() still runs for both onCreate variants. This method has no mInit check of its
     * own; onCreate(Activity) performs it.
     */
    public void onCreateMore(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1055, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        onCreateMore();
    }

    public void onDestroyMore() {
        // override this
    }

    /**
     * Receives every custom event passed to track once init has succeeded. The default drops them.
     */
    public void trackMore(String event, HashMap<String, Object> properties) {
        // override this
    }

    /**
     * useThirdReport is the needCreateRoleReport flag, so it tells the subclass whether
     * createRolePlatform was called just before.
     */
    public void createRoleMore(AdParams params, boolean useThirdReport) {
        // override this
    }

    public void loginMore(AdParams params, boolean useThirdReport) {
        // override this
    }

    public void registerMore(AdParams params, boolean useThirdReport) {
        // override this
    }

    /**
     * The key under which trackSdkInit stores and looks up this platform's last init action in
     * Q1SpUtils, so each platform needs a distinct key.
     */
    public abstract String getADInitStateKey();

    /**
     * Besides returning the split, this stores it in thirdAppRandomPayNum. That way each
     * purchaseReport for the same purchase can include the full split list.
     */
    private double[] getPayNum(double originPayNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(originPayNum)}, this, changeQuickRedirect, false, 1070, new Class[]{Double.TYPE}, double[].class);
        if (proxyResult.isSupported) {
            return (double[]) proxyResult.result;
        }
        thirdAppRandomPayNum =
                CacheFactory.obtainUseCase(PayPurchaseUseCase.class).getPayNum(originPayNum);
        return thirdAppRandomPayNum;
    }

    /**
     * Sent to BC_USER and THINKING_SDK with the role name and id. The flag under
     * Q1_THIRD_RANDOM_CREATE_ROLE records whether createRolePlatform ran.
     */
    private void createRoleReport(AdParams params, boolean useThirdReport) {
        if (PatchProxy.proxy(new Object[]{params, new Byte(useThirdReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1066, new Class[]{AdParams.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogRequest.ReportBuilder reportBuilder =
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD).action(ActionConstants.Q1_THIRD_CREATE_ROLE)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()
                                .thirdAppName(adName())
                                .thirdAppId(adSDKId())
                                .thirdSdkName(adSDKName())
                                .thirdAppRoleName(params.roleName)
                                .thirdAppRoleId(params.roleId)
                                .build()
                                .toMap())
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_CREATE_ROLE, useThirdReport);
        reportBuilder.track();
    }

    /**
     * Carries params.loginResult and records under Q1_THIRD_RANDOM_LOGIN whether loginPlatform was
     * called.
     */
    private void loginReport(AdParams params, boolean useThirdReport) {
        if (PatchProxy.proxy(new Object[]{params, new Byte(useThirdReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1064, new Class[]{AdParams.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogRequest.ReportBuilder reportBuilder =
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD).action(ActionConstants.Q1_THIRD_LOGIN)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()
                                .thirdAppName(adName())
                                .thirdAppId(adSDKId())
                                .thirdSdkName(adSDKName())
                                .thirdAppLoginSuccess(params.loginResult)
                                .build()
                                .toMap())
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_LOGIN, useThirdReport);
        reportBuilder.track();
    }

    /**
     * Carries params.registerResult, with the needRegisterReport flag stored under
     * Q1_THIRD_RANDOM_REGISTER.
     */
    private void registerReport(AdParams params, boolean useThirdReport) {
        if (PatchProxy.proxy(new Object[]{params, new Byte(useThirdReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1065, new Class[]{AdParams.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogRequest.ReportBuilder reportBuilder =
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD).action(ActionConstants.Q1_THIRD_REGISTER)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()
                                .thirdAppName(adName())
                                .thirdAppId(adSDKId())
                                .thirdSdkName(adSDKName())
                                .thirdAppRegisterSuccess(params.registerResult)
                                .build()
                                .toMap())
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_REGISTER, useThirdReport);
        reportBuilder.track();
    }

    /**
     * Unlike the login and register reports, this one omits thirdAppName and thirdAppId and sends
     * only the SDK name with the role name and id.
     */
    private void roleLoginReport(AdParams params, boolean useThirdReport) {
        if (PatchProxy.proxy(new Object[]{params, new Byte(useThirdReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1067, new Class[]{AdParams.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogRequest.ReportBuilder reportBuilder =
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD).action(ActionConstants.Q1_THIRD_ROLE_LOGIN)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()
                                .thirdSdkName(adSDKName())
                                .thirdAppRoleName(params.roleName)
                                .thirdAppRoleId(params.roleId)
                                .build()
                                .toMap())
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_ROLE_LOGIN, useThirdReport);
        reportBuilder.track();
    }

    /**
     * Carries params.level, with the needLevelUpReport flag under Q1_THIRD_RANDOM_LEVEL_UP.
     */
    private void levelUpReport(AdParams params, boolean useThirdReport) {
        if (PatchProxy.proxy(new Object[]{params, new Byte(useThirdReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1068, new Class[]{AdParams.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogRequest.ReportBuilder reportBuilder =
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD).action(ActionConstants.Q1_THIRD_LEVEL_UP)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()
                                .thirdAppName(adName())
                                .thirdAppId(adSDKId())
                                .thirdSdkName(adSDKName())
                                .thirdAppLevel(params.level)
                                .build()
                                .toMap())
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_LEVEL_UP, useThirdReport);
        reportBuilder.track();
    }

    /**
     * Like roleLoginReport, this sends only the SDK name, not the app name or id, plus the unique
     * id as given.
     */
    private void setUserUniqueIdReport(String uniqueId, boolean useThirdReport) {
        if (PatchProxy.proxy(new Object[]{uniqueId, new Byte(useThirdReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1069, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogRequest.ReportBuilder reportBuilder =
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD).action(ActionConstants.Q1_THIRD_USER_UNIQUE_ID)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()
                                .thirdSdkName(adSDKName())
                                .userUniqueId(uniqueId)
                                .build()
                                .toMap())
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_UNIQUE_ID, useThirdReport);
        reportBuilder.track();
    }

    /**
     * Both the original payNum and this entry's amount are sent as strings, so 30.0 becomes
     * "30.0". The order ids are read from PayPurchaseRepository at the moment of reporting, so
     * they reflect whatever that repository holds then.
     */
    private void purchaseReport(AdParams params, double randomPayNum) {
        if (PatchProxy.proxy(new Object[]{params, new Double(randomPayNum)}, this, changeQuickRedirect, false, 1063, new Class[]{AdParams.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD).action(ActionConstants.Q1_THIRD_PURCHASE)
                .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .thirdAppPayNum("" + params.payNum)
                        .thirdAppRandomPayNum("" + randomPayNum)
                        .sdkOrderId(CacheFactory.obtainRepository(PayPurchaseRepository.class).getSdkOrderId())
                        .orderId(CacheFactory.obtainRepository(PayPurchaseRepository.class).getOrderId())
                        .build()
                        .toMap())
                .ext(ActionConstants.Q1_THIRD_SPLIT_PAYNUMS, Arrays.toString(thirdAppRandomPayNum))
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * Lifecycle calls before a successful init are dropped rather than queued.
     */
    @Override
    public final void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        onResumeMore();
    }

    @Override
    public final void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        onPauseMore();
    }

    /**
     * Final and empty, so subclasses cannot react to start or stop.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    /**
     * Not final, unlike onResume and onPause, so a subclass may override it. An override drops the
     * mInit check unless it calls super.
     */
    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        onCreateMore();
    }


    /**
     * Also overridable. The mInit gate applies only if this body runs, and it passes the Activity
     * on to onCreateMore(Activity).
     */
    @Override
    public void onCreate(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1054, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        onCreateMore(activity);
    }

    /**
     * onDestroyMore runs only after a successful init, so a subclass never tears down a platform
     * that init did not bring up.
     */
    @Override
    public final void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        onDestroyMore();
    }

    /**
     * Final no-op, so permission results are never forwarded to subclasses.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Custom events before a successful init are discarded. Afterwards, the event and properties
     * go to trackMore as received.
     */
    @Override
    public final void track(String event, HashMap<String, Object> properties) {
        if (PatchProxy.proxy(new Object[]{event, properties}, this, changeQuickRedirect, false, 1059, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        trackMore(event, properties);
    }

    /**
     * Privacy status set before a successful init is dropped, so callers must set it again after
     * init if the platform needs it.
     */
    @Override
    public final void setPrivacyStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 1057, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        setPrivacyStatusPlatform(status);
    }

    /**
     * A null or empty action sends nothing. Otherwise the report goes to BC_START and THINKING_SDK
     * through ReportUtils.retryReport on a ReportApi call, unlike the Q1Logger reports elsewhere
     * in this class.
     */
    private void initChannelReport(String action, String msg) {
        if (PatchProxy.proxy(new Object[]{action, msg}, this, changeQuickRedirect, false, 1062, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }
        ReportUtils.retryReport(
                ReportApi.action(action)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()
                                .thirdAppName(adName())
                                .thirdAppId(adSDKId())
                                .thirdSdkName(adSDKName())
                                .msg(msg)
                                .build()
                                .toMap())
                        .target(ReportTarget.BC_START)
                        .target(ReportTarget.THINKING_SDK)
                        .newCall());
    }

    /**
     * Public and without an mInit check. Inside this class it is reached only from trackSdkInit.
     * An empty action sends nothing; otherwise the success flag is stored under
     * Q1_THIRD_RANDOM_INIT.
     */
    public void initReport(boolean useThirdReport, String action, String msg) {
        if (PatchProxy.proxy(new Object[]{new Byte(useThirdReport ? (byte) 1 : (byte) 0), action, msg}, this, changeQuickRedirect, false, 1060, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }
        LogRequest.ReportBuilder reportBuilder =
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD).action(action)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()
                                .thirdAppName(adName())
                                .thirdAppId(adSDKId())
                                .thirdSdkName(adSDKName())
                                .msg(msg)
                                .build()
                                .toMap())
                        .target(ReportTarget.BC_START)
                        .target(ReportTarget.THINKING_SDK);
        reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_INIT, useThirdReport);
        reportBuilder.track();
    }

    /**
     * Sent on every init with a non-null result, only to THINKING_SDK. There is no empty-action
     * check here, so it is sent even when the action is empty, with the action under the
     * "adAction" key.
     */
    private void initReportToThinking(boolean adInitSuc, String actionName, String adInitMsg) {
        if (PatchProxy.proxy(new Object[]{new Byte(adInitSuc ? (byte) 1 : (byte) 0), actionName, adInitMsg}, this, changeQuickRedirect, false, 1061, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
       LogRequest.ReportBuilder  reportBuilder =
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD).action(ActionConstants.Q1_THIRD_INIT_STATE)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()
                                .thirdAppName(adName())
                                .thirdAppId(adSDKId())
                                .thirdSdkName(adSDKName())
                                .msg(adInitMsg)
                                .build()
                                .toMap())
                        .target(ReportTarget.THINKING_SDK);
       reportBuilder.ext("adAction",actionName);
       reportBuilder.ext(ActionConstants.Q1_THIRD_RANDOM_INIT, adInitSuc);
        reportBuilder.track();
    }

    /**
     * Deduplicates the init report per platform key. A null result or an empty action sends
     * nothing.
     */
    private void trackSdkInit(boolean adInitSuc, AdInitResultEntity initResultEntity) {
        if (PatchProxy.proxy(new Object[]{new Byte(adInitSuc ? (byte) 1 : (byte) 0), initResultEntity}, this, changeQuickRedirect, false, 1043, new Class[]{Boolean.TYPE, AdInitResultEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == initResultEntity || TextUtils.isEmpty(initResultEntity.getAdInitAction())) {
            return;
        }
        String initStateKey = getADInitStateKey();
        // Returns only when both checks return true. If either returns false, the action is stored
        // under the key and initReport runs.
        if (Q1SpUtils.isNeedReporterADInitState(initStateKey, initResultEntity.getAdInitAction())
                && Q1Utils.checkIdIsNull())
            return;
        // The action is stored before reporting, so it is recorded even though initReport itself
        // may still skip on an empty action.
        Q1SpUtils.saveReporterAdInitState(initStateKey, initResultEntity.getAdInitAction());
        String adInitAction = initResultEntity.getAdInitAction();
        String adInitMsg = initResultEntity.getAdInitMsg();
        initReport(adInitSuc, adInitAction, adInitMsg);
    }
}

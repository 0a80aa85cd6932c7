/*
 * Connects the SDK's ad reporting layer to the Douyin GBCommonSDK, from startup through reporting
 * of account, role and payment events. Startup runs in two stages: ensureSDKAvailable (or
 * initPlatform as a fallback) checks by reflection that GBCommonSDK exists, runs its
 * Application-level onCreate and stores the cloud-game flag, and only then sets hasSDK. After
 * that, douyinInit starts the Activity-level init on the UI thread. Its success callback sets the
 * static isDouYinInit flag, posts on the LiveDataBus, reports the init result and, the first time
 * only, sends the game-active event. The reporting methods fill an empty userId or roleId from
 * UserData or GameDataManager and pass the values to IDataLinkService.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1Utils;

/**
 * @ClassName: DouYinAdManager
 * @Description 抖音接入管理类
 */
public class DouYinAdManager extends BaseAdManager {


    /**
     * Static, so it is shared by every instance of this manager. Only the init success callback
     * sets it, and it stops douyinInit from starting a second GBCommonSDK.init after a success.
     */
    private static boolean isDouYinInit;
    /**
     * Per instance. Only ensureSDKAvailable or initPlatform set it to true, and only after
     * GBCommonSDK.onCreate has returned. douyinInit refuses to run while it is false, and
     * trackDouYinSdkInit passes it on to initReport.
     */
    private boolean hasSDK = false; // SDK 是否已打包集成

    @Override
    public String adName() {
        // No ad name is supplied for this channel; adSDKName carries the identifier instead.
        return null;
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_DOUYIN;
    }

    /**
     * 获取广告类型
     */
    @Override
    public AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_DOUYIN;
    }

    /**
     * 获取日志标签
     */
    private Q1Tag getTag() {
        return Q1Object.Q1AdObject.getTag();
    }

    /**
     * 获取广告ID
     */
    @Override
    public String adSDKId() {
        // No ad id is supplied; the init config built in douyinInit only sets the package channel.
        return null;
    }

    @Override
    public String getADInitStateKey() {
        // trackDouYinSdkInit uses the same literal as its preference key, so the two must be
        // changed together.
        return "q1_ad_douyin_init_reporter";
    }

    /**
     * 确保 SDK 可用，如果未加载则尝试加载
     */
    private void ensureSDKAvailable() {
        // Once loaded, repeated onCreate calls return here, so GBCommonSDK.onCreate runs once per
        // instance.
        if (hasSDK) {
            return; // 已经加载过了
        }

        // Class.forName throws ClassNotFoundException when the Douyin SDK is not packaged. Control
        // then jumps to the catch before any GBCommonSDK call.
        try {
            // 检测 GBCommonSDK 类是否存在
            Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");

            // 执行 Application 级别的初始化（GBCommonSDK 的初始化入口）
            Application application =
                    com.q1.sdk.common.data.cache.CacheFactory.obtainRepository(com.q1.sdk.common.repository.ContextRepository.class).getApplication();
            // The Application comes from ContextRepository and must already be set before onCreate
            // is called.
            if (application != null) {
                GBCommonSDK.onCreate(application);

                // 初始化成功后获取云游戏标识，避免 initPlatform 早退导致标识字段未赋值
                com.q1.sdk.common.repository.CloudGameRepository cloudGameRepository =
                        com.q1.sdk.common.data.cache.CacheFactory.obtainRepository(com.q1.sdk.common.repository.CloudGameRepository.class);
                // The cloud flag is stored here because initPlatform returns early when hasSDK is
                // already true and would then skip its own setCloudGameEnv.
                cloudGameRepository.setCloudGameEnv(GBCommonSDK.isRunningCloud());
                
                com.q1.sdk.common.utils.log.Q1LogUtils.d(getTag(), "抖音SDK Application级别初始化成功（GBCommonSDK.onCreate）");
            } else {
                com.q1.sdk.common.utils.log.Q1LogUtils.e(getTag(), "抖音SDK Application级别初始化失败：Application为空");
                // Returning before hasSDK is set leaves it false. The next onCreate therefore
                // tries again, and douyinInit skips in the meantime.
                return;
            }

            // 能找到类，说明 SDK 已打包集成
            hasSDK = true;
            com.q1.sdk.common.utils.log.Q1LogUtils.d(getTag(), "抖音SDK检测成功，SDK已集成");
        } catch (Exception e) {
            // ClassNotFoundException 说明 SDK 未打包
            hasSDK = false;
            // Any exception thrown by onCreate or isRunningCloud also ends here, and hasSDK is
            // left false in every such case.
            com.q1.sdk.common.utils.log.Q1LogUtils.w(getTag(), "抖音SDK检测失败，SDK未集成：" + e.getMessage());
        }
    }

    /**
     * 无参创建回调：从 ContextRepository 获取 Activity 后完成抖音SDK初始化
     */
    @Override
    public final void onCreate() {
        // 确保 SDK 可用
        ensureSDKAvailable();
        
        // The no-argument variant relies on an Activity that was cached earlier in
        // ContextRepository.
        com.q1.sdk.common.repository.ContextRepository contextRepository =
                com.q1.sdk.common.data.cache.CacheFactory.obtainRepository(com.q1.sdk.common.repository.ContextRepository.class);
        Activity activity = contextRepository.getActivity();
        if (activity != null) {
            // Reached only with a non-null Activity, but douyinInit still checks hasSDK and
            // isDouYinInit.
            douyinInit(activity);
        } else {
            com.q1.sdk.common.utils.log.Q1LogUtils.w(getTag(),
                    "抖音SDK初始化被跳过：Activity为空，建议使用 onCreate(Activity) 方法传入 Activity 对象");
        }
    }

    /**
     * 传入 Activity 完成抖音SDK初始化及 GameActivity 设置
     */
    @Override
    public final void onCreate(Activity activity) {
        // 确保 SDK 可用
        ensureSDKAvailable();
        
        // A null Activity is rejected inside douyinInit with an error log.
        douyinInit(activity);
    }

    private void douyinInit(Activity activity) {
        // Guards run in order: a null Activity, then a missing SDK, then an init that already
        // succeeded. Only when all three pass is the init posted.
        if (activity == null) {
            com.q1.sdk.common.utils.log.Q1LogUtils.e(getTag(), "抖音SDK初始化失败：Activity为空");
            return;
        }
        if (!hasSDK) {
            com.q1.sdk.common.utils.log.Q1LogUtils.w(getTag(), "抖音SDK初始化跳过：SDK未集成或 initPlatform 尚未执行");
            return;
        }
        if (isDouYinInit) {
            com.q1.sdk.common.utils.log.Q1LogUtils.d(getTag(), "抖音SDK已初始化，跳过重复初始化");
            return;
        }

        // GBCommonSDK.init and setGameActivity run on the UI thread. The caller returns before
        // init finishes.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The only setting built into the init config is the package channel "douyin".
                InitConfig initConfig = new InitConfig.Builder()
                        .packageChannel("douyin")
                        .build();

                GBCommonSDK.init(activity, new InitCallback() {
                    @Override
                    public void onFailed(int error, String msg) {
                        // On failure isDouYinInit stays false, so a later onCreate starts
                        // GBCommonSDK.init again.
                        String failedReporter = ActionConstants.Q1_THIRD_INIT_FAILED;
                        String failedMsg = "[抖音 SDK初始化失败]code = " + error + " msg = " + msg;
                        trackDouYinSdkInit(failedReporter, failedMsg);
                        com.q1.sdk.common.utils.log.Q1LogUtils.d(getTag(), failedMsg);
                    }

                    @Override
                    public void onSuccess() {
                        // The flag is set before the bus post, so observers of
                        // BusForeverConstant.User.douyinInit read isDouyinInit() as true.
                        isDouYinInit = true;
                        com.q1.sdk.common.data.livedata.LiveDataBus.get().with(BusForeverConstant.User.douyinInit, Boolean.class).postValue(true);

                        String successReporter = ActionConstants.Q1_THIRD_INIT_SUC;
                        String successMsg = "[抖音 SDK初始化成功]";
                        trackDouYinSdkInit(successReporter, successMsg);
                        com.q1.sdk.common.utils.log.Q1LogUtils.d(getTag(), "抖音SDK初始化成功");

                        // 上报游戏激活事件
                        com.q1.sdk.common.repository.AppRepository appRepository =
                            com.q1.sdk.common.data.cache.CacheFactory.obtainRepository(com.q1.sdk.common.repository.AppRepository.class);
                        // The persisted AdActive flag limits the game-active event to the first
                        // successful report across app launches.
                        if (appRepository.getAdActive()) {
                            com.q1.sdk.common.utils.log.Q1LogUtils.d(getTag(), "游戏激活事件上报过了，只有首次需要上报");
                            return;
                        }
                        boolean isSuccess =
                                GBCommonSDK.getService(IDataLinkService.class).onGameActive();
                        // The flag is saved only when onGameActive returns true. A false result is
                        // therefore tried again on the next successful init.
                        if (isSuccess) {
                            com.q1.sdk.common.utils.log.Q1LogUtils.d(getTag(), "游戏激活事件上报");
                            com.q1.sdk.common.data.cache.CacheFactory.obtainRepository(com.q1.sdk.common.repository.AppRepository.class).setAdActive(true);
                        }
                    }
                }, initConfig);

                // Runs right after init is started, without waiting for either callback.
                GBCommonSDK.setGameActivity(activity);
            }
        });
    }

    /**
     * Reads the shared static flag, which becomes true only after some instance receives
     * onSuccess.
     */
    public static boolean isDouyinInit() {
        return isDouYinInit;
    }

    /**
     * 上报初始化状态
     */
    private void trackDouYinSdkInit(String reporter, String msg) {
        // Reporting is skipped only when both checks return true. Otherwise the state is saved
        // under the key from getADInitStateKey and reported together with the current hasSDK.
        if ((Q1SpUtils.isNeedReporterADInitState("q1_ad_douyin_init_reporter", reporter) && Q1Utils.checkIdIsNull())) {
            return;
        }
        Q1SpUtils.saveReporterAdInitState("q1_ad_douyin_init_reporter", reporter);
        initReport(hasSDK, reporter, msg);
    }

    @Override
    public void onResumePlatform() {

    }

    @Override
    public AdInitResultEntity initChannelPlatform(Application application) {
        // The channel-level init step returns no result for Douyin.
        return null;
    }

    @Override
    public AdInitResultEntity initPlatform(Application application, boolean isDebug) {
        // 注意：GBCommonSDK.onCreate(application) 和 isRunningCloud() 可能已经在 ensureSDKAvailable() 中执行
        // 已加载时这里不再重复执行，避免重复初始化

        String key = "";
        // key stays empty on both success paths and is set only when loading fails.
        String extInfo = "";

        // 如果 ensureSDKAvailable() 已经加载成功，直接返回
        if (hasSDK) {
            com.q1.sdk.common.utils.log.Q1LogUtils.d(Q1Tag.Q1_AD, "抖音SDK已加载（通过 onCreate 提前加载）");
            extInfo = "抖音SDK已加载（通过 onCreate 提前加载）";
            AdInitResultEntity entity = new AdInitResultEntity(key, extInfo, true);
            return entity;
        }

        // 兜底：如果 ensureSDKAvailable() 没有执行或失败，再次尝试加载
        try {
            // 检测 GBCommonSDK 类是否存在
            Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            // 如果能找到类，说明 SDK 已打包集成
            GBCommonSDK.onCreate(application);
            // 使用抖音官方 API 获取云游戏环境标识
            com.q1.sdk.common.repository.CloudGameRepository cloudGameRepository =
                    com.q1.sdk.common.data.cache.CacheFactory.obtainRepository(com.q1.sdk.common.repository.CloudGameRepository.class);
            // Same cloud-flag step as in ensureSDKAvailable, for when this path is the first to
            // load the SDK.
            cloudGameRepository.setCloudGameEnv(GBCommonSDK.isRunningCloud());
            hasSDK = true;
            com.q1.sdk.common.utils.log.Q1LogUtils.d(Q1Tag.Q1_AD, "抖音SDK加载成功");
            extInfo = "抖音SDK加载成功";
            AdInitResultEntity entity = new AdInitResultEntity(key, extInfo, true);
            return entity;
        } catch (Exception e) {
            // ClassNotFoundException 说明 SDK 未打包
            e.printStackTrace();

            // The failure result has the third-party init-failed key and a false state, and hasSDK
            // stays false.
            key = ActionConstants.Q1_THIRD_INIT_FAILED;
            com.q1.sdk.common.utils.log.Q1LogUtils.d(getTag(), "抖音SDK初始化失败,抖音SDK未集成");
            extInfo = "抖音SDK初始化失败,抖音SDK未集成";

            AdInitResultEntity entity = new AdInitResultEntity(key, extInfo, false);
            return entity;
        }
    }

    @Override
    public void loginPlatform(AdParams params) {
        // 抖音登录上报
        String userId = TextUtils.isEmpty(params.userId) ?
                com.q1.sdk.plugin.data.UserData.getInstance().getUserIdOrEmpty() : params.userId;
        // The userId is taken from params, or from UserData when it is null or empty. The second
        // argument is always 0L.
        boolean isSuccess = GBCommonSDK.getService(IDataLinkService.class).onAccountLogin(userId, 0L);
        com.q1.sdk.common.utils.log.Q1LogUtils.d(getTag(), "douyin login 登录上报结果：" + isSuccess);
    }

    @Override
    public void registerPlatform(AdParams params) {
        // 抖音注册上报
        String userId = TextUtils.isEmpty(params.userId) ?
                com.q1.sdk.plugin.data.UserData.getInstance().getUserIdOrEmpty() : params.userId;
        // Uses the same userId fallback as loginPlatform.
        boolean isSuccess = GBCommonSDK.getService(IDataLinkService.class).onAccountRegister(userId);
        com.q1.sdk.common.utils.log.Q1LogUtils.d(getTag(), "douyin register 注册上报结果：" + isSuccess);
    }

    @Override
    public void createRolePlatform(AdParams params) {
        // 抖音创建角色上报
        String userId = TextUtils.isEmpty(params.userId) ?
                com.q1.sdk.plugin.data.UserData.getInstance().getUserIdOrEmpty() : params.userId;
        // A null or empty roleId falls back to the role id held by GameDataManager.
        String roleId = TextUtils.isEmpty(params.roleId) ?
                com.q1.sdk.common.report.data.GameDataManager.getInstance().getRoleId() : params.roleId;

        boolean isSuccess = GBCommonSDK.getService(IDataLinkService.class).onRoleRegister(userId, roleId);
        com.q1.sdk.common.utils.log.Q1LogUtils.d(getTag(), "douyin createRole 上报结果：" + isSuccess);
    }

    @Override
    public void roleLoginPlatform(AdParams params) {
        // 抖音角色登录上报
        String userId = TextUtils.isEmpty(params.userId) ?
                com.q1.sdk.plugin.data.UserData.getInstance().getUserIdOrEmpty() : params.userId;
        String roleId = TextUtils.isEmpty(params.roleId) ?
                com.q1.sdk.common.report.data.GameDataManager.getInstance().getRoleId() : params.roleId;
        // The last login time from params is passed through unchanged.
        long loginTime = params.gameRoleLastLoginTime;

        boolean isSuccess = GBCommonSDK.getService(IDataLinkService.class).onRoleLogin(userId, roleId, loginTime);
        com.q1.sdk.common.utils.log.Q1LogUtils.d(getTag(), "douyin roleLogin 上报结果：" + isSuccess);
    }

    @Override
    public void levelUpPlatform(AdParams params) {

    }

    @Override
    public void purchasePlatform(AdParams params, double money) {
        // 参数非空，减少崩溃率
        if (params == null) {
            // A null params returns here, before any field is read.
            Q1LogUtils.d(getTag(), "douyin purchase AdParams is null");
            return;
        }

        // 抖音付费上报
        String userId = TextUtils.isEmpty(params.userId) ?
                com.q1.sdk.plugin.data.UserData.getInstance().getUserIdOrEmpty() : params.userId;
        String roleId = TextUtils.isEmpty(params.roleId) ?
                com.q1.sdk.common.report.data.GameDataManager.getInstance().getRoleId() : params.roleId;
        // Null or empty order and product fields are sent as "" rather than null.
        String orderId = TextUtils.isEmpty(params.orderId) ? "" : params.orderId;
        String productId = TextUtils.isEmpty(params.productId) ? "" : params.productId;
        String productName = TextUtils.isEmpty(params.productName) ? "" : params.productName;
        String productDesc = TextUtils.isEmpty(params.productDesc) ? "" : params.productDesc;

        // 金额换算为分，四舍五入避免浮点误差
        long fen = Math.round(money * 100.0);

        // The amount is sent in fen. money 19.99 times 100 is 1998.9999999999998 in double: a
        // plain cast would give 1998, while Math.round gives 1999.
        boolean isSuccess = GBCommonSDK.getService(IDataLinkService.class).onPay(
                userId,
                roleId,
                orderId,
                fen,
                productId,
                productName,
                productDesc
        );
        com.q1.sdk.common.utils.log.Q1LogUtils.d(getTag(), "douyin purchase 付费上报结果：" + isSuccess);
    }

    @Override
    public void setPrivacyStatusPlatform(int isAuthorization) {
    }

    @Override
    public void setUserUniqueIdPlatform(String uniqueId) {
    }

}

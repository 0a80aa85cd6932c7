/*
 * Supplies the ThinkingAnalytics SDK with this SDK's reporting properties and reacts to its
 * initialisation. init stores the report target, and that target picks the branch in onInitSuc,
 * getDynamicProperties and thinkingSDKCustomConfig. THINKING_GAME gets game-account properties and
 * a conditional identify; other targets get the SDK property set and always identify. onInitSuc
 * keeps the SDK instance that thinkingSDKCustomConfig later calls identify on, so init must run
 * before the branching methods and onInitSuc before thinkingSDKCustomConfig. Static and dynamic
 * property objects are rebuilt on every call from the cached repositories, GameDataManager,
 * UserData, MenderUtils and SensorHelper.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.biz.report.entity.PropertiesThinking;
import com.q1.common.biz.report.interf.IThinkingDelegate;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ZXIDEntity;
import com.q1.sdk.common.report.ReportRepository;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.mender.MenderUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.SensorHelper;

import org.json.JSONObject;

public class ThinkingDelegateService implements IThinkingDelegate {
    private InitConfig mConfig;
    /**
     * Set only by onInitSuc and null until then, which thinkingSDKCustomConfig depends on.
     */
    private ThinkingAnalyticsSDK thinkingAnalyticsSDK;
    /**
     * Set by init; every target-based branch dereferences it, so it must be set before those
     * calls.
     */
    private ReportTarget mReportTarget;
    private Context context;

    /**
     * Only keeps the config; the context and report target arrive later through init.
     */
    public ThinkingDelegateService(InitConfig config) {
        this.mConfig = config;
    }

    /**
     * Stores the context and the report target that later chooses the game or SDK branches.
     */
    @Override
    public void init(Context context, InitConfig config, ReportTarget reportTarget) {
        this.context = context;
        this.mReportTarget = reportTarget;
    }

    @Override
    public void customTDConfig(TDConfig tdConfig) {

    }

    /**
     * Builds a fresh static property object on each call from the game config, device and app
     * repositories plus AppUtils.
     */
    @Override
    public PropertiesThinking.AppStaticProperties getAppStaticProperties() {
        PropertiesThinking.AppStaticProperties properties = new PropertiesThinking.AppStaticProperties();
        GameConfigRepository gameConfigRepository = CacheFactory.obtainRepository(GameConfigRepository.class);
        // 设置 sdk app id
        properties.appid = gameConfigRepository.getAppId();
        // 设置 父渠道号
        properties.pid = gameConfigRepository.getPid();
        // 区号
        properties.area_id = 100;
        // q1 uuid
        properties.old_uuid = CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid();
        // 设置 sdk version
        properties.sdk_version = AppUtils.getVersion();
        // 设置 sdk 包名
        properties.packageName = AppUtils.getPackName();
        // 设置 sdk版本，与 sdk_version 参数保持一致
        properties.sdkVer = AppUtils.getVersion();

        // check_id 不为空时才上传
        String checkId = CacheFactory.obtainRepository(AppRepository.class).getCheckId();
        // A null or empty check id leaves checkid unassigned instead of sending an empty string.
        if (!TextUtils.isEmpty(checkId)) {
            properties.checkid = checkId;
        }

        return properties;
    }


    @Override
    public void onInitSuc(ThinkingAnalyticsSDK sdkInstance) {
        thinkingAnalyticsSDK = sdkInstance;

        // 仅 SDK 上报目标记录初始化结果
        if (mReportTarget.equals(ReportTarget.THINKING_SDK)) {
            // Only THINKING_SDK records success and posts true on the thinkingInitSuc bus key;
            // THINKING_GAME keeps the instance without either side effect.
            CacheFactory.obtainRepository(ReportRepository.class).setThinkingInit(true);
            LiveDataBus.get().with(BusForeverConstant.Report.thinkingInitSuc, Boolean.class).postValue(true);
        }
    }


    /**
     * Game-target properties: account and role ids are parsed to long, and role name, level,
     * server, VIP level, both ad ids, drm id, zxid fields and the calibrate flag are copied from
     * the caches.
     */
    private PropertiesThinking.DynamicProperties getGameDynamicProperties() {
        DynamicProperties properties = new DynamicProperties();
        //设定游戏帐号id
        String gameUserIdStr = GameDataManager.getInstance().getGameUserId();
        // Ids start at 0 and are parsed only when the string is non-empty; for example "" gives 0
        // and "12345" gives 12345, with 0 passed to stringToLong as its fallback.
        long gameUserId = 0;
        if (!TextUtils.isEmpty(gameUserIdStr)) {
            gameUserId = ParseUtils.stringToLong(gameUserIdStr, 0);
        }
        //设定当前角色id
        String roleIdStr = GameDataManager.getInstance().getRoleId();
        long roleId = 0;
        if (!TextUtils.isEmpty(roleIdStr)) {
            roleId = ParseUtils.stringToLong(roleIdStr, 0);
        }

        DeviceRepository deviceRepository = CacheFactory.obtainRepository(DeviceRepository.class);
        properties.uuid = deviceRepository.getUuid();
        properties.game_user_id = gameUserId;
        properties.role_id = roleId;
        properties.role_name = GameDataManager.getInstance().getRoleName();
        properties.role_level = GameDataManager.getInstance().getRoleLevel();
        properties.server_id = GameDataManager.getInstance().getServerId();
        properties.role_vip_level = GameDataManager.getInstance().getVipLevel();
        properties.radid = CacheFactory.obtainRepository(AdInfoRepository.class).getRadid();
        properties.rsid = CacheFactory.obtainRepository(AdInfoRepository.class).getRsid();
        properties.drmid = CacheFactory.obtainRepository(DeviceRepository.class).getDrmId();

        // zxid 相关参数
        ZXIDEntity zxidEntity = CacheFactory.obtainRepository(DeviceRepository.class).getZXIDEntity();
        // Without a ZXID entity the four zx_ fields keep their Java defaults: null strings and a 0
        // expiry.
        if (null != zxidEntity) {
            properties.zx_id = zxidEntity.getZxid();
            properties.zx_aaid = zxidEntity.getAaid();
            properties.zx_vaid = zxidEntity.getVaid();
            properties.zx_expired_time = zxidEntity.getExpiredTime();
        }
        properties.calibrateTime = CacheFactory.obtainRepository(ReportRepository.class).isCalibrateTime();
        return properties;
    }

    /**
     * SDK-target properties: the role id stays a raw string instead of a parsed long, and local
     * time, user id, patch state and sensor attitudes are added, but there is no game user id,
     * rsid or VIP level.
     */
    private PropertiesThinking.DynamicProperties getSDKDynamicProperties() {
        DynamicProperties properties = new DynamicProperties();
        properties.uuid = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        properties.localTime = TimeUtils.currentTime();
        properties.roleId = GameDataManager.getInstance().getRoleId();
        properties.roleName = GameDataManager.getInstance().getRoleName();
        properties.roleLevel = GameDataManager.getInstance().getRoleLevel();
        properties.serverid = GameDataManager.getInstance().getServerId();
        properties.userid = UserData.getInstance().getUserIdOrEmpty();
        properties.radid = CacheFactory.obtainRepository(AdInfoRepository.class).getRadid();
        properties.patch_version = MenderUtils.patchVersion();
        // Sent as the text "true" or "false" produced by String.valueOf.
        properties.patchInstalled = String.valueOf(MenderUtils.isMenderInstalled());
        properties.drmid = CacheFactory.obtainRepository(DeviceRepository.class).getDrmId();

        // zxid 相关参数
        ZXIDEntity zxidEntity = CacheFactory.obtainRepository(DeviceRepository.class).getZXIDEntity();
        if (null != zxidEntity) {
            properties.zx_id = zxidEntity.getZxid();
            properties.zx_aaid = zxidEntity.getAaid();
            properties.zx_vaid = zxidEntity.getVaid();
            properties.zx_expired_time = zxidEntity.getExpiredTime();
        }

        // Reads the last and current gyroscope and accelerometer attitudes from the SensorHelper
        // singleton at the moment of the call.
        properties.lastGyroAttitude = SensorHelper.getInstance().getLastGyroAttitude();
        properties.lastAccAttitude = SensorHelper.getInstance().getLastAccAttitude();
        properties.nowAccAttitude = SensorHelper.getInstance().getNowAccAttitude();
        properties.nowGyroAttitude = SensorHelper.getInstance().getNowGyroAttitude();
        properties.calibrateTime = CacheFactory.obtainRepository(ReportRepository.class).isCalibrateTime();
        return properties;
    }

    /**
     * Only THINKING_GAME gets the game set; every other target, THINKING_SDK included, falls
     * through to the SDK set.
     */
    @Override
    public PropertiesThinking.DynamicProperties getDynamicProperties() {
        if (mReportTarget.equals(ReportTarget.THINKING_GAME)) {
            return getGameDynamicProperties();
        }
        return getSDKDynamicProperties();
    }


    /**
     * This getter and the next two return an empty string without reading anything from the SDK.
     */
    @Override
    public String getDistinctId() {
        return "";
    }

    @Override
    public String getPresetProperties() {
        return "";
    }

    @Override
    public String getThinkingDeviceId() {
        return "";
    }

    @Override
    public void login(String accountId) {

    }

    @Override
    public void logout() {

    }


    @Override
    public void userSet(JSONObject properties) {

    }

    @Override
    public void userSetOnce(JSONObject properties) {

    }

    @Override
    public void userAdd(String name, Number value) {

    }

    @Override
    public void trackOther(ThinkingAnalyticsEvent event) {

    }

    @Override
    public void setSuperProperties(JSONObject properties) {

    }

    @Override
    public void clearSuperProperties() {

    }

    @Override
    public String getInitSucEvent() {
        return "initThinkingData";
    }


    /**
     * 游戏上报目标按 Q1Meta 配置决定是否 identify，其余上报目标总是 identify。
     */
    @Override
    public void thinkingSDKCustomConfig() {
        // identify is called on the instance stored by onInitSuc, so that call must come first;
        // for THINKING_GAME the meta value must be 1 or 2, so 0 or 3 skips identify.
        boolean isNeedIdentify = false;
        if (mReportTarget == ReportTarget.THINKING_GAME) {
            isNeedIdentify = Q1MetaUtils.getThinkingIdentify() == 1 ||
                    Q1MetaUtils.getThinkingIdentify() == 2;
        } else {
            isNeedIdentify = true;
        }

        if (isNeedIdentify) {
            DeviceRepository deviceRepository = CacheFactory.obtainRepository(DeviceRepository.class);
            // Identifies with the old uuid, the same value sent as old_uuid in the static
            // properties.
            thinkingAnalyticsSDK.identify(deviceRepository.getOldUuid());
        }

    }

    /**
     * Adds four zxid fields to the base dynamic properties; both builders create this subtype and
     * return it as the base type.
     */
    public static class DynamicProperties extends PropertiesThinking.DynamicProperties {
        public String zx_id;
        public String zx_aaid;
        public String zx_vaid;
        public long zx_expired_time;

        /**
         * Private, so only this service can create instances.
         */
        private DynamicProperties() {
        }
    }

}

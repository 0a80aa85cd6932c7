/*
 * Connects the SDK's ad-tracking hooks to the AppLog analytics library, plus BDConvert conversion
 * tracking and HumeSDK channel reading. initPlatform must run first: it stores the Application
 * that pause and resume later use, starts AppLog, and resolves a GameReportHelper class that the
 * login, register and purchase hooks call by reflection. Generic events pass through onEventTrack,
 * which maps the event name, turns the parameters into JSON, sends them to AppLog only when the
 * total switch is on, and logs the outcome to the SDK's own reporter. initChannelPlatform
 * separately reads the sub-package channel through HumeSDK and stores it in AdInfoRepository.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.MetaUtils;
import com.q1.common.util.ReflectUtils;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.platform.ad.constants.AdTrackEnum;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 头条广告投放
 *
 */
public class ToutiaoAdManagerImpl extends BaseAdManager {

  /**
   * Candidate helper class names, tried in this order by initGameReportHelper: the newer package
   * path first, then the older one.
   */
  private static final String GameReportHelperName = "com.bytedance.applog.game.GameReportHelper";
  private static final String GameReportHelperName2 = "com.bytedance.applog.GameReportHelper";
  /**
   * Set only by a successful initPlatform; loginPlatform, registerPlatform and purchasePlatform
   * invoke methods on it reflectively.
   */
  private Class<?> mGameReportHelper;
  /**
   * Written by initGameReportHelper to say which helper path was found, then returned as the init
   * result message.
   */
  private String mMessage;
  /**
   * Loaded from the manifest flag Q1_AD_GAME_REPORT during init; when true, createRoleMore sends
   * nothing.
   */
  private boolean isGameReport = false;

  public static final String TAG = "Q1SDK-Toutiao";

  /**
   * Memory-cache key under which initPlatform stores the AppLog SDK version; the trailing space is
   * part of the key, so readers must use this constant.
   */
  public static final String M_KEY_TOUTIAO_VERSION = "TOUTIAO_VERSION ";

  /**
   * 初始化
   */
  private Class<?> initGameReportHelper() throws ClassNotFoundException {
    Class<?> name;
    try {
      // If the newer class is absent, the exception is caught and the older path is tried instead.
      name = Class.forName(GameReportHelperName);
      mMessage = "头条初始化成功, " + AppLog.getSdkVersion();

    } catch (Exception e) {
      // 旧版本 SDK 的类路径
      name = Class.forName(GameReportHelperName2);
      // The older path reports fixed version text rather than asking AppLog for its version.
      mMessage = "头条初始化成功, 5.4.0 ";
    }
    return name;
  }

  private Application mApplication;// 上下文

  @Override
  public String adName() {
    return "";
  }

  @Override
  public String adSDKId() {
    return Q1MetaUtils.toutiaoAppId();
  }

  @Override
  public String adSDKName() {
    return ActionConstants.Q1_NAME_TOUTIAO;
  }

  @Override
  public AdTypeEnum adSDKType() {
    return AdTypeEnum.Q1_AD_TYPE_TOUTIAO;
  }

  /**
   * 获取事件名称
   *
   * @param eventName 预设事件类型
   * @return 头条对应的事件名称
   */
  public String getAdSdkTrackEvent(String eventName) {
    return AdTrackEnum.obtainAdSdkEvent(eventName, adSDKType());
  }

  /**
   * Failure counterpart of adTrackSuc, carrying the exception message; both send to the same two
   * report targets.
   */
  public void adTrackFail(String state, String params, String msg) {
    Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD)
            .action(ActionConstants.Q1_THIRD_SDK_AD_TRACK_FAIL)
            .ext("gametype", "app")
            .ext("adType", adSDKType().getAdType())
            .ext("state", state)
            .ext("params", params)
            .ext("msg", msg)
            .target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER)
            .track();
  }

  public void adTrackSuc(String state, String params) {
    Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD)
            .action(ActionConstants.Q1_THIRD_SDK_AD_TRACK_SUCCESS)
            .ext("gametype", "app")
            .ext("adType", adSDKType().getAdType())
            .ext("state", state)
            .ext("params", params)
            .target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER)
            .track();
  }

  @Override
  public void createRoleMore(AdParams adParams, boolean inTotalSwitch) {
    // With game reporting enabled, role creation is not sent through this path at all.
    if (isGameReport) {
      return;
    }

    HashMap<String, Object> map = new HashMap<>();
    map.put("gamerole_id", adParams.roleId);
    map.put("gamerole_sum", 1);
    // mon is true, so a successful send is also logged through adTrackSuc.
    onEventTrack(AdTrackEnum.create.name(), map, true, inTotalSwitch);
  }

  @Override
  public void createRolePlatform(AdParams adParams) {
  }


  @Override
  public String getADInitStateKey() {
    return "q1_ad_toutiao_init_reporter";
  }

  @Override
  public AdInitResultEntity initChannelPlatform(Application application) {
    String state;
    String msg;
    try {
      // Checks that the HumeSDK class is present; if it is missing, the exception goes to the
      // catch and a failure state is returned.
      Class.forName("com.bytedance.hume.readapk.HumeSDK");
      String channel = HumeSDK.getChannel(application);
      String version = HumeSDK.getVersion();

      Q1LogUtils.d(Q1Tag.Q1_AD, "getHumeSdkChannelInfo ,radid-->" + channel + ",version-->" + version);
      // Only the channel is stored; the second value is set to an empty string.
      CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(channel, "");

      state = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_SUC;
      msg = "头条SDK广告子包初始化成功";
    } catch (Exception e) {
      state = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_FAIL;
      msg = "头条SDK广告子包初始化失败,头条子包HumeSDK没有集成";
      Q1LogUtils.w(Q1Tag.Q1_AD, "Report Toutiao ChannelId fail. exception msg:" + e.getMessage());
    }
    return new AdInitResultEntity(state, msg);
  }

  @Override
  public AdInitResultEntity initPlatform(Application application, boolean inTotalSwitch) {
    this.mApplication = application;// 广告接入上下文

    String state;
    String msg;

    String aid = Q1MetaUtils.toutiaoAppId();

    try {
      Class.forName("com.bytedance.applog.InitConfig");
      // An empty or missing app id fails early, before any library setup, with the third flag
      // false.
      if (TextUtils.isEmpty(aid)) {
        state = ActionConstants.Q1_THIRD_INIT_FAILED;
        msg = "未在AndroidManifest配置 Q1_TOUTIAO_APPID";
        Q1LogUtils.d(Q1Tag.Q1_AD, msg);
        return new AdInitResultEntity(state, msg, false);
      }

      Q1LogUtils.d(Q1Tag.Q1_AD, "initTouTiao aid:" + aid);

      // With the total switch off, AppLog is never started, and the same failure state is
      // returned.
      if (!inTotalSwitch) {
        state = ActionConstants.Q1_THIRD_INIT_FAILED;
        msg = "[头条 SDK不需要初始化]";
        Q1LogUtils.d(Q1Tag.Q1_AD, msg);
        return new AdInitResultEntity(state, msg, false);
      }

      final InitConfig config = new InitConfig(aid, "toutiao");
      config.setUriConfig(0);
      config.setLogger(
              new ILogger() {
                @Override
                public void log(String msg, Throwable t) {
                  Q1LogUtils.d(Q1Tag.Q1_AD, "[AppLog]->" + msg + ", " + t);
                }
              });
      config.setEnablePlay(true);
      config.setAbEnable(true);
      config.setAutoStart(true);
      config.setMacEnable(false);
      // MAC and IMEI collection are both turned off.
      config.setImeiEnable(false);

      // BDConvert is handed the AppLog instance before AppLog.init runs with the config built
      // above.
      BDConvert.getInstance().init(mApplication, AppLog.getInstance());
      AppLog.init(mApplication, config);

      Q1CacheUtils.setMemoryData(M_KEY_TOUTIAO_VERSION, AppLog.getSdkVersion());

      // Resolved after AppLog is started, so if neither helper class exists, AppLog stays
      // initialized even though the result reports failure.
      mGameReportHelper = initGameReportHelper();
      state = ActionConstants.Q1_THIRD_INIT_SUC;
      // The flag is read only on this success path; every early return leaves isGameReport false.
      isGameReport = MetaUtils.getBoolean("Q1_AD_GAME_REPORT");
      Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
      msg = mMessage;

    } catch (Exception | Error e) {
      state = ActionConstants.Q1_THIRD_INIT_FAILED;
      msg = "头条[toutiao SDK] 没有集成, " + e.getMessage();
      Q1LogUtils.d(Q1Tag.Q1_AD, msg);
      return new AdInitResultEntity(state, msg, false);
    }
    return new AdInitResultEntity(state, msg, true);
  }

  @Override
  public void levelUpPlatform(AdParams adParams) {
  }

  private void onEventTrack(String event, HashMap<String, Object> param, boolean mon,
          boolean inTotalSwitch) {
    // A null or empty event name is logged and dropped, with no success or failure report.
    if (TextUtils.isEmpty(event)) {
      Q1LogUtils.e(Q1Tag.Q1_AD, "toutiao onEventTrack event is empty.");
      return;
    }

    String sdkEvent = getAdSdkTrackEvent(event);

    // A null map, or a conversion that yields null, falls back to an empty JSON object, so js is
    // never null below.
    JSONObject js = null;
    if (param != null) {
      js = GsonUtils.mapToJson(param);
    }

    if (js == null) {
      js = new JSONObject();
    }

    try {
      Q1LogUtils.d(Q1Tag.Q1_AD, "toutiao onEventTrack：" + sdkEvent + "; param：" + js);
      // The success report does not depend on this switch: registerMore with the switch off sends
      // nothing to AppLog but still calls adTrackSuc.
      if (inTotalSwitch) {
        AppLog.onEventV3(sdkEvent, js);
      }

      if (mon) {
        adTrackSuc(event, js.toString());
      }
    } catch (Exception e) {
      // Reached only if onEventV3 or adTrackSuc throws; the original event name, not the mapped
      // one, is reported.
      adTrackFail(event, js.toString(), e.getMessage());
    }
  }

  @Override
  public void loginMore(AdParams adParams, boolean inTotalSwitch) {
    // mon is false here, so a login produces no success report.
    onEventTrack(AdTrackEnum.sdkLogin.name(), null, false, inTotalSwitch);
  }

  @Override
  public void loginPlatform(AdParams adParams) {
    try {
      // Calls the helper's onEventRegister with "sdkLogin" and the login result taken from
      // adParams.
      ReflectUtils.reflect(mGameReportHelper)
              .method("onEventRegister", "sdkLogin", adParams.loginResult);
    } catch (Exception e) {
      // Reflection failures are passed to the shared exception listener rather than thrown to the
      // caller.
      Q1ExceptionManager.getInstance()
              .getExceptionListener()
              .onSdkUnknownException(UnknownEnum.AdModule.Toutiao,
                      "GameReportHelper.onEventRegister(sdkLogin): " + e.toString());
    }
  }

  @Override
  public void onPauseMore() {
    // Uses the Application stored by initPlatform.
    AppLog.onPause(mApplication);
  }

  @Override
  public void onResumeMore() {
    AppLog.onResume(mApplication);
  }

  @Override
  public void onResumePlatform() {
  }

  @Override
  public void purchasePlatform(AdParams adParams, double randomPurchase) {
    Q1LogUtils.d(Q1Tag.Q1_AD,
            "setPurchase 满足上报条件： " + adParams.payNum + ",random Purchase:" + randomPurchase);
    try {
      // Only the amount varies: the other fields are empty strings, a count of 1, the "¥" currency
      // and true. The double is truncated to an int, so 12.9 becomes 12.
      ReflectUtils.reflect(mGameReportHelper).method("onEventPurchase", "", "", "", 1, "", "¥",
              true, (int) randomPurchase);
    } catch (Exception e) {
      Q1ExceptionManager.getInstance()
              .getExceptionListener()
              .onSdkUnknownException(UnknownEnum.AdModule.Toutiao,
                      "GameReportHelper.onEventPurchase(): " + e.toString());
    }
  }

  @Override
  public void registerMore(AdParams adParams, boolean inTotalSwitch) {
    onEventTrack(AdTrackEnum.sdkRegister.name(), null, true, inTotalSwitch);
  }

  @Override
  public void registerPlatform(AdParams adParams) {
    try {
      // Same call as loginPlatform, but with "sdkRegister" and the register result.
      ReflectUtils.reflect(mGameReportHelper)
              .method("onEventRegister", "sdkRegister", adParams.registerResult);
    } catch (Exception e) {
      Q1ExceptionManager.getInstance()
              .getExceptionListener()
              .onSdkUnknownException(UnknownEnum.AdModule.Toutiao,
                      "GameReportHelper.onEventRegister(sdkRegister): " + e.toString());
    }
  }

  @Override
  public void roleLoginPlatform(AdParams adParams) {
  }

  @Override
  public void setPrivacyStatusPlatform(int switchValue) {
  }

  @Override
  public void setUserUniqueIdPlatform(String userUniqueId) {
    try {
      // Any exception is passed to the exception listener instead of reaching the caller.
      AppLog.setUserUniqueID(userUniqueId);
    } catch (Exception e) {
      Q1ExceptionManager.getInstance()
              .getExceptionListener()
              .onSdkUnknownException(UnknownEnum.AdModule.Toutiao,
                      "AppLog.setUserUniqueID(): " + e.toString());
    }
  }

  @Override
  public void trackMore(String eventName, HashMap<String, Object> eventParam) {
    // Both flags are true, so every custom event is sent to AppLog and its success is reported.
    onEventTrack(eventName, eventParam, true, true);
  }
}
